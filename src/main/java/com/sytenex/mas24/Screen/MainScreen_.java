/*
 * Wraps MainScreen with view binding, intent-extra injection, thread dispatch and a typed
 * launcher, using AndroidAnnotations runtime classes. On creation it installs its own
 * OnViewChangedNotifier, registers itself, and copies the notification extras into fields before
 * running the superclass onCreate. It then sets the main_screen layout. Every setContentView call
 * fires onViewChanged, which looks up the views, attaches click handlers and finally calls
 * afterViews. Snackbar and progress-dialog calls are moved onto the UI thread, while sending the
 * open notification and refreshing the structure run on a background executor. IntentBuilder_
 * writes extras under the same keys that injectExtras_ reads back.
 */
package com.sytenex.mas24.Screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.navigation.NavigationView;
import com.sytenex.mas24.Menu.RTVEMenuHeaderView;
import com.sytenex.mas24.Menu.RTVEMenuLoginView;
import com.sytenex.mas24.Menu.RTVEMenuView;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Views.AudioPlayer;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainScreen_
    extends MainScreen
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_, which writes them, and injectExtras_, which reads them;
     * changing only one side would leave the matching field unset on launch.
     */
    public final static String M_MESSAGE_ID_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_NOTIFICATION_ID";
    public final static String M_MESSAGE_BACKEND_SEND_DATE_EXTRA = "com.sytenex.mas24.KEY_BACKEND_SEND_DATE";
    public final static String M_OPENED_FROM_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";
    /**
     * Per-instance notifier; onCreate makes it the current one so this activity's registration
     * lands on it, and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for BeanHolder, holding at most one object per class key.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back once superclass creation is done,
        // limiting the swap to this step.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras fields are already filled when the superclass
        // creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, but the override below still notifies
        // onViewChangedNotifier_, so views are bound and afterViews runs at this point.
        setContentView(R.layout.main_screen);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException at the caller's
        // assignment, not here, and a missing id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Static call that registers with whichever notifier is current, which is
        // onViewChangedNotifier_ because onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the layout is attached, so calling any of them again
        // re-runs onViewChanged, rebinding fields and listeners and calling afterViews once more.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainScreen_.IntentBuilder_ intent(Context context) {
        return new MainScreen_.IntentBuilder_(context);
    }

    public static MainScreen_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MainScreen_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends Object> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for the class; the cast is unchecked, but putBean's
        // signature ties each key to its bean type.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T extends Object> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled from whatever the current layout holds; an id missing from it leaves
        // the field null without error.
        mAudioPlayer = ((AudioPlayer) hasViews.internalFindViewById(R.id.audio_player));
        mDrawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer));
        mNavigationView = ((NavigationView) hasViews.internalFindViewById(R.id.navigation_view));
        mMenuView = ((RTVEMenuView) hasViews.internalFindViewById(R.id.navigation_menu_view));
        mMenuHeaderView = ((RTVEMenuHeaderView) hasViews.internalFindViewById(R.id.navigation_menu_header_view));
        mMenuLoginView = ((RTVEMenuLoginView) hasViews.internalFindViewById(R.id.navigation_menu_login_view));
        mMenuLoginViewBg = hasViews.internalFindViewById(R.id.navigation_menu_login_view_bg);
        mSearchToolbar = hasViews.internalFindViewById(R.id.ll_arrow_searcher);
        mEtSearcher = ((TextView) hasViews.internalFindViewById(R.id.et_searcher));
        mCastViewStub = ((ViewStub) hasViews.internalFindViewById(R.id.castMiniController));
        mMediaRouteButton = ((MediaRouteButton) hasViews.internalFindViewById(R.id.mediaRouteButton));
        View view_filter = hasViews.internalFindViewById(R.id.filter);
        View view_toggle = hasViews.internalFindViewById(R.id.toggle);
        View view_search = hasViews.internalFindViewById(R.id.search);
        View view_closesearch = hasViews.internalFindViewById(R.id.btn_close_search);
        View view_cleansearch = hasViews.internalFindViewById(R.id.btn_clean_search);
        // Click handlers are attached only to views present in the layout, so a layout without,
        // say, the filter button simply has no filter action.
        if (view_filter!= null) {
            view_filter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainScreen_.this.clickFilter(view);
                }

            }
            );
        }
        if (view_toggle!= null) {
            view_toggle.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainScreen_.this.clickToggle(view);
                }

            }
            );
        }
        if (view_search!= null) {
            view_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainScreen_.this.clickSearch(view);
                }

            }
            );
        }
        if (view_closesearch!= null) {
            view_closesearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainScreen_.this.clickCloseSearch(view);
                }

            }
            );
        }
        if (view_cleansearch!= null) {
            view_cleansearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainScreen_.this.clickCleanSearch(view);
                }

            }
            );
        }
        // Called last so it sees every field and listener already bound.
        afterViews();
    }

    private void injectExtras_() {
        // getExtras() is null when the intent carries no extras, in which case all three fields
        // keep their current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked separately: a key absent from the bundle leaves its field
            // unchanged rather than resetting it, so after setIntent a value from the earlier
            // intent can survive.
            if (extras_.containsKey(M_MESSAGE_ID_NOTIFICATION_EXTRA)) {
                mMessageIdNotification = extras_.getString(M_MESSAGE_ID_NOTIFICATION_EXTRA);
            }
            if (extras_.containsKey(M_MESSAGE_BACKEND_SEND_DATE_EXTRA)) {
                mMessageBackendSendDate = extras_.getString(M_MESSAGE_BACKEND_SEND_DATE_EXTRA);
            }
            if (extras_.containsKey(M_OPENED_FROM_NOTIFICATION_EXTRA)) {
                mOpenedFromNotification = extras_.getBoolean(M_OPENED_FROM_NOTIFICATION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again whenever the activity's intent is replaced.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void showSnackMessage(final int message) {
        // Hands the superclass call to UiThreadExecutor with an empty id and zero delay, so
        // callers on worker threads can still show snackbars; the argument is final so the
        // Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainScreen_.super.showSnackMessage(message);
            }

        }
        , 0L);
    }

    @Override
    public void showSnackMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainScreen_.super.showSnackMessage(message);
            }

        }
        , 0L);
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        // Same UI-thread hand-off for the progress dialog, since showing and dismissing it touches
        // views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainScreen_.super.showIndeterminateProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    public void sendOpenNotification(final String messageIdNotification, final String messageBackendSendDate) {
        // Runs the superclass network call on BackgroundExecutor with an empty id and serial and
        // no delay, so the caller's thread is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainScreen_.super.sendOpenNotification(messageIdNotification, messageBackendSendDate);
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler on the
                    // worker thread instead of ending inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void refreshEstructure() {
        // The superclass refresh is likewise moved off the caller's thread, with the same error
        // forwarding.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainScreen_.super.refreshEstructure();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch Intent for MainScreen_; each extras setter returns the builder so calls
     * chain.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainScreen_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when present, results are routed to the fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached,
            // since getActivity() returns null otherwise.
            super(fragment.getActivity(), MainScreen_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher: the fragment first so its onActivityResult receives the result,
            // then an Activity context with the stored options; a plain Context cannot receive
            // results, so it starts the activity without requestCode or options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter writes under the key injectExtras_ reads, so a value set here arrives in the
         * matching field when the screen is created.
         */
        public MainScreen_.IntentBuilder_ mMessageIdNotification(String mMessageIdNotification) {
            return super.extra(M_MESSAGE_ID_NOTIFICATION_EXTRA, mMessageIdNotification);
        }

        public MainScreen_.IntentBuilder_ mMessageBackendSendDate(String mMessageBackendSendDate) {
            return super.extra(M_MESSAGE_BACKEND_SEND_DATE_EXTRA, mMessageBackendSendDate);
        }

        public MainScreen_.IntentBuilder_ mOpenedFromNotification(boolean mOpenedFromNotification) {
            return super.extra(M_OPENED_FROM_NOTIFICATION_EXTRA, mOpenedFromNotification);
        }

    }

}
