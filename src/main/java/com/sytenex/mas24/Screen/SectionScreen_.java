/*
 * Wires intent extras, layout views, click handlers and thread switching into SectionScreen
 * through the AndroidAnnotations runtime. onCreate makes this activity's own notifier current and
 * reads the extras into the inherited fields. It then runs the superclass onCreate and restores
 * the previous notifier; setContentView fires the notifier, and onViewChanged binds views,
 * attaches listeners and calls afterViews. Overrides that touch views send the superclass call to
 * the main thread, while the three loading and notification overrides run it on
 * BackgroundExecutor. IntentBuilder_ writes the same extra keys that injectExtras_ reads, so
 * callers fill the screen's fields with typed setters.
 */
package com.sytenex.mas24.Screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytenex.mas24.Adapter.SectionItemAdapter;
import com.sytenex.mas24.Adapter.Tablet.MyNewsRecyclerViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.SectionFragmentRecyclerViewAdapter;
import com.sytenex.mas24.ParseObjects.Scraper.Section;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Views.AudioPlayer;
import com.sytenex.mas24.Wrapper.ApartadosWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SectionScreen_
    extends SectionScreen
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_, which writes them, and injectExtras_, which reads them.
     * Editing a string here changes both sides at once, but an Intent built with the old literal
     * key would no longer be read.
     */
    public final static String M_SECCIONES_REF_EXTRA = "com.sytenex.mas24.KEY_SECTION_CONTENT_SECTIONS_URL";
    public final static String M_APARTADOS_EXTRA = "com.sytenex.mas24.KEY_SECTION_APARTADOS";
    public final static String M_SECTION_URL_EXTRA = "com.sytenex.mas24.KEY_SECTION_SECTION_URL";
    public final static String M_SECTION_TITLE_EXTRA = "com.sytenex.mas24.KEY_SECTION_SECTION_TITLE";
    public final static String M_OPENED_FROM_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";
    public final static String M_SECTION_ITEM_EXTRA = "com.sytenex.mas24.KEY_SECTION_SECTION";
    public final static String M_MESSAGE_ID_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_NOTIFICATION_ID";
    public final static String M_SECTION_TYPE_EXTRA = "com.sytenex.mas24.KEY_SECTION_SECTION_TYPE";
    public final static String M_MESSAGE_BACKEND_SEND_DATE_EXTRA = "com.sytenex.mas24.KEY_BACKEND_SEND_DATE";
    /**
     * This activity's own notifier. init_ registers the activity on it while it is the current
     * notifier, and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for getBean/putBean, holding one bean per Class key. A second putBean for the
     * same class replaces the first, and getBean returns null for a class never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be swapped in before init_, because the static registration in init_
        // attaches this activity to whichever notifier is current at that moment. The previous one
        // is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the inherited fields already hold the
        // intent values when the superclass onCreate runs. View fields are still null at that
        // point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires the notifier, which leads to onViewChanged and then afterViews.
        // View fields are therefore bound only from this line on.
        setContentView(R.layout.section_screen);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through HasViews; it returns null when the id is not in the
        // inflated layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the superclass has inflated. Calling any of
        // them again rebinds all view fields and runs afterViews again.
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

    /**
     * Entry point for callers. For example, intent(ctx).mSectionTitle(t).mSectionUrl(u).start()
     * stores two extras that injectExtras_ copies into mSectionTitle and mSectionUrl.
     */
    public static SectionScreen_.IntentBuilder_ intent(Context context) {
        return new SectionScreen_.IntentBuilder_(context);
    }

    /**
     * Keeps the fragment so that startForResult delivers the result to that fragment rather than
     * to its activity.
     */
    public static SectionScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new SectionScreen_.IntentBuilder_(fragment);
    }

    @Override
    public<T> T getBean(Class<T> clazz) {
        // Unchecked cast; putBean's signature keeps each stored value matched to its Class key,
        // and a missing key yields null.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from the layout. A view of a different type
        // than the cast throws ClassCastException here.
        mAudioPlayer = ((AudioPlayer) hasViews.internalFindViewById(R.id.audio_player));
        mTitle = ((TextView) hasViews.internalFindViewById(R.id.title));
        mNoContent = ((View) hasViews.internalFindViewById(R.id.no_content));
        mSwipe = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe));
        mSwipeRecyclerView = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRecyclerView));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.grid));
        mList = ((ListView) hasViews.internalFindViewById(R.id.list));
        mFilter = ((View) hasViews.internalFindViewById(R.id.filter));
        mFooterShadow = ((View) hasViews.internalFindViewById(R.id.footer_shadow));
        mFooterGrid = ((View) hasViews.internalFindViewById(R.id.grid_footer));
        mMediaRouteButton = ((MediaRouteButton) hasViews.internalFindViewById(R.id.mediaRouteButton));
        mCastViewStub = ((ViewStub) hasViews.internalFindViewById(R.id.castMiniController));
        // The back view has no field; it is looked up only to forward its clicks to clickBack, and
        // it is skipped when the layout lacks it.
        View view_to_bind_1 = hasViews.internalFindViewById(R.id.back);
        if (view_to_bind_1 != null) {
            view_to_bind_1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SectionScreen_.this.clickBack(view);
                }

            }
            );
        }
        // mFilter was assigned just above, so a listener is attached only when the layout contains
        // the filter view.
        if (mFilter!= null) {
            mFilter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SectionScreen_.this.clickFilter(view);
                }

            }
            );
        }
        // afterViews runs last, after every field above is set and both listeners are attached.
        afterViews();
    }

    private void injectExtras_() {
        // Extras can be null. Each field is overwritten only when its key is present, so a missing
        // key leaves whatever value the field already holds.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(M_MESSAGE_ID_NOTIFICATION_EXTRA)) {
                mMessageIdNotification = ((String) extras_.getString(M_MESSAGE_ID_NOTIFICATION_EXTRA));
            }
            if (extras_.containsKey(M_MESSAGE_BACKEND_SEND_DATE_EXTRA)) {
                mMessageBackendSendDate = ((String) extras_.getString(M_MESSAGE_BACKEND_SEND_DATE_EXTRA));
            }
            if (extras_.containsKey(M_OPENED_FROM_NOTIFICATION_EXTRA)) {
                // A boolean extra that is present is read directly; if it is absent, the field
                // keeps its current value.
                mOpenedFromNotification = extras_.getBoolean(M_OPENED_FROM_NOTIFICATION_EXTRA);
            }
            if (extras_.containsKey(M_SECTION_TITLE_EXTRA)) {
                mSectionTitle = ((String) extras_.getString(M_SECTION_TITLE_EXTRA));
            }
            if (extras_.containsKey(M_SECTION_URL_EXTRA)) {
                mSectionUrl = ((String) extras_.getString(M_SECTION_URL_EXTRA));
            }
            if (extras_.containsKey(M_SECTION_TYPE_EXTRA)) {
                mSectionType = ((String) extras_.getString(M_SECTION_TYPE_EXTRA));
            }
            if (extras_.containsKey(M_SECTION_ITEM_EXTRA)) {
                // The cast throws ClassCastException if another Serializable type was stored under
                // this key.
                mSectionItem = ((Section) extras_.getSerializable(M_SECTION_ITEM_EXTRA));
            }
            if (extras_.containsKey(M_APARTADOS_EXTRA)) {
                mApartados = ((ApartadosWrapper) extras_.getSerializable(M_APARTADOS_EXTRA));
            }
            if (extras_.containsKey(M_SECCIONES_REF_EXTRA)) {
                mSeccionesRef = ((String) extras_.getString(M_SECCIONES_REF_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading after setIntent refreshes the fields from the new Intent, while keys it lacks
        // keep the old values. Nothing here re-runs afterViews or redraws views.
        injectExtras_();
    }

    @Override
    public void showSnackMessage(final int message) {
        // The superclass call runs on the main thread through UiThreadExecutor with an empty id
        // and zero delay. This lets code on background threads call this method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.showSnackMessage(message);
            }

        }
        , 0);
    }

    @Override
    public void showSnackMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.showSnackMessage(message);
            }

        }
        , 0);
    }

    /**
     * Same main-thread handoff; the boolean is captured as a final local for use inside the
     * Runnable.
     */
    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.showIndeterminateProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    public void setOnScrollListenerToList() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.setOnScrollListenerToList();
            }

        }
        , 0);
    }

    @Override
    public void setFooterList(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.setFooterList(show);
            }

        }
        , 0);
    }

    /**
     * The list reference is captured and read later on the main thread. A caller that changes the
     * list afterwards can change what the superclass receives.
     */
    @Override
    public void addItemsToListAdapterPhone(final List<ListObjectUtils.SectionListObject> list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.addItemsToListAdapterPhone(list);
            }

        }
        , 0);
    }

    /**
     * The adapter is handed to the superclass on the main thread, where views may be touched.
     */
    @Override
    public void setListAdapterPhone(final SectionItemAdapter adapter) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.setListAdapterPhone(adapter);
            }

        }
        , 0);
    }

    @Override
    public void setListScraperAdapterTablet(final SectionFragmentRecyclerViewAdapter adapter) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.setListScraperAdapterTablet(adapter);
            }

        }
        , 0);
    }

    /**
     * Overload for the other adapter type. Java chooses it from the argument's static type, and
     * each overload forwards to the matching superclass overload.
     */
    @Override
    public void setListScraperAdapterTablet(final MyNewsRecyclerViewAdapter adapter) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.setListScraperAdapterTablet(adapter);
            }

        }
        , 0);
    }

    @Override
    public void addItemsToListAdapterTablet(final List<ListObjectUtils.SectionListObject> list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.addItemsToListAdapterTablet(list);
            }

        }
        , 0);
    }

    @Override
    public void setListAdapterTablet(final SectionFragmentRecyclerViewAdapter adapter) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.setListAdapterTablet(adapter);
            }

        }
        , 0);
    }

    /**
     * Refresh indicator state is applied on the main thread, whichever thread calls this.
     */
    @Override
    public void setSwipeRefresh(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.setSwipeRefresh(show);
            }

        }
        , 0);
    }

    @Override
    public void setOnScrollListenerToRecyclerView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.setOnScrollListenerToRecyclerView();
            }

        }
        , 0);
    }

    @Override
    public void setRecyclerViewVisibility(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.setRecyclerViewVisibility(show);
            }

        }
        , 0);
    }

    @Override
    public void showVisibilityNoContent(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SectionScreen_.super.showVisibilityNoContent(show);
            }

        }
        , 0);
    }

    @Override
    public void sendOpenNotification(final String idMessage, final String dateMessage) {
        // Runs the superclass call on BackgroundExecutor with an empty id and serial and no delay.
        // Any Throwable, unchecked ones included, is handed to the default uncaught exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SectionScreen_.super.sendOpenNotification(idMessage, dateMessage);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Phone list loading runs off the caller's thread; results reach views only through the
     * main-thread overrides above.
     */
    @Override
    public void loadPhoneList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SectionScreen_.super.loadPhoneList();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Tablet counterpart of loadPhoneList, with the same background execution and error handling.
     */
    @Override
    public void loadTabletList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SectionScreen_.super.loadTabletList();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Typed Intent builder for this screen. Each setter puts one extra under the key that
     * injectExtras_ reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SectionScreen_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SectionScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), SectionScreen_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment path comes first so the fragment receives the result. A plain
            // non-Activity Context cannot get results, so it falls back to startActivity and drops
            // requestCode and lastOptions.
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
         * Each setter returns this builder for chaining; setting the same key twice keeps the last
         * value.
         */
        public SectionScreen_.IntentBuilder_ mMessageIdNotification(String mMessageIdNotification) {
            return ((SectionScreen_.IntentBuilder_) super.extra(M_MESSAGE_ID_NOTIFICATION_EXTRA, mMessageIdNotification));
        }

        public SectionScreen_.IntentBuilder_ mMessageBackendSendDate(String mMessageBackendSendDate) {
            return ((SectionScreen_.IntentBuilder_) super.extra(M_MESSAGE_BACKEND_SEND_DATE_EXTRA, mMessageBackendSendDate));
        }

        /**
         * Stored as a boolean extra, matching the getBoolean read in injectExtras_.
         */
        public SectionScreen_.IntentBuilder_ mOpenedFromNotification(boolean mOpenedFromNotification) {
            return ((SectionScreen_.IntentBuilder_) super.extra(M_OPENED_FROM_NOTIFICATION_EXTRA, mOpenedFromNotification));
        }

        public SectionScreen_.IntentBuilder_ mSectionTitle(String mSectionTitle) {
            return ((SectionScreen_.IntentBuilder_) super.extra(M_SECTION_TITLE_EXTRA, mSectionTitle));
        }

        public SectionScreen_.IntentBuilder_ mSectionUrl(String mSectionUrl) {
            return ((SectionScreen_.IntentBuilder_) super.extra(M_SECTION_URL_EXTRA, mSectionUrl));
        }

        public SectionScreen_.IntentBuilder_ mSectionType(String mSectionType) {
            return ((SectionScreen_.IntentBuilder_) super.extra(M_SECTION_TYPE_EXTRA, mSectionType));
        }

        /**
         * Section and ApartadosWrapper go in as Serializable extras, matching the getSerializable
         * reads in injectExtras_.
         */
        public SectionScreen_.IntentBuilder_ mSectionItem(Section mSectionItem) {
            return ((SectionScreen_.IntentBuilder_) super.extra(M_SECTION_ITEM_EXTRA, mSectionItem));
        }

        public SectionScreen_.IntentBuilder_ mApartados(ApartadosWrapper mApartados) {
            return ((SectionScreen_.IntentBuilder_) super.extra(M_APARTADOS_EXTRA, mApartados));
        }

        public SectionScreen_.IntentBuilder_ mSeccionesRef(String mSeccionesRef) {
            return ((SectionScreen_.IntentBuilder_) super.extra(M_SECCIONES_REF_EXTRA, mSeccionesRef));
        }

    }

}
