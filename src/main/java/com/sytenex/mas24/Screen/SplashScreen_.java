/*
 * Extends the splash activity to wire up its layout, intent extras and threading. onCreate reads
 * the notification extras, then inflates splash_screen, which binds the audio player view and
 * calls afterViews. Calls to the UI-facing methods (snack messages, progress dialog, postSync,
 * survey and next-screen navigation) are re-posted to the main thread. sync, checkSurvey,
 * loadProgramasAsync and sendOpenNotification run on a background executor. A nested builder
 * assembles the Intent that launches this activity with the three notification extras.
 */
package com.sytenex.mas24.Screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.sytenex.mas24.ParseObjects.App.Encuesta;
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

public final class SplashScreen_
    extends SplashScreen
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView fires it, so onViewChanged rebinds views after
     * each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for BeanHolder with one bean per class key: a second put for the same class
     * replaces the first, and getBean returns null for a class never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in as the current one so that the registration inside init_
        // attaches this activity to its own notifier. The previous notifier is restored right
        // after super.onCreate, so objects created later do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the superclass's onCreate already sees the
        // notification fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after super.onCreate, triggers onViewChanged, so afterViews only runs
        // once the views exist.
        setContentView(R.layout.splash_screen);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller's expected type does not match the view, a
        // ClassCastException appears at the caller's assignment.
        return((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change notifies again, so views are looked up again and afterViews runs
        // again on every call, not just the first.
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

    public static SplashScreen_.IntentBuilder_ intent(Context context) {
        return new SplashScreen_.IntentBuilder_(context);
    }

    public static SplashScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new SplashScreen_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return((T)(this.beans_.get(beanClass)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >void putBean(Class<T> beanClass, T bean) {
        this.beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field is null if the current layout has no audio_player view; afterViews runs right
        // after this binding.
        mAudioPlayer = ((AudioPlayer) hasViews.internalFindViewById(R.id.audio_player));
        afterViews();
    }

    private void injectExtras_() {
        // Each field is set only when its key is present; a missing extra leaves the value the
        // field already held.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SplashScreen_.M_MESSAGE_ID_NOTIFICATION_EXTRA)) {
                mMessageIdNotification = extras_.getString(M_MESSAGE_ID_NOTIFICATION_EXTRA);
            }
            if (extras_.containsKey(SplashScreen_.M_MESSAGE_BACKEND_SEND_DATE_EXTRA)) {
                mMessageBackendSendDate = extras_.getString(M_MESSAGE_BACKEND_SEND_DATE_EXTRA);
            }
            if (extras_.containsKey(SplashScreen_.M_OPENED_FROM_NOTIFICATION_EXTRA)) {
                mOpenedFromNotification = extras_.getBoolean(M_OPENED_FROM_NOTIFICATION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-running injection lets a replacement intent refresh the notification fields; keys
        // absent from the new intent keep their earlier values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static final String M_MESSAGE_ID_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_NOTIFICATION_ID";
    public static final String M_MESSAGE_BACKEND_SEND_DATE_EXTRA = "com.sytenex.mas24.KEY_BACKEND_SEND_DATE";
    public static final String M_OPENED_FROM_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";

    @Override
    public void showSnackMessage(final int mensaje) {
        // Posts the superclass call to the main thread with no delay, so background tasks may call
        // it; the message appears later, not before this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SplashScreen_.super.showSnackMessage(mensaje);
            }
        }, 0L);
    }

    @Override
    public void showSnackMessage(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SplashScreen_.super.showSnackMessage(mensaje);
            }
        }, 0L);
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SplashScreen_.super.showIndeterminateProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    public void postSync(final boolean success) {
        // Same main-thread hand-off, so a background sync can report its outcome here and the
        // superclass can touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SplashScreen_.super.postSync(success);
            }
        }, 0L);
    }

    @Override
    public void goToSurveyScreen(final Encuesta encuesta) {
        // Navigation is posted to the main thread, so the survey screen starts from there even
        // when a background check triggers it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SplashScreen_.super.goToSurveyScreen(encuesta);
            }
        }, 0L);
    }

    @Override
    public void gotoNextScreen() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SplashScreen_.super.gotoNextScreen();
            }
        }, 0L);
    }

    @Override
    public void sendOpenNotification(final String messageId, final String messageBackendSendDate) {
        // Runs the superclass call on the background executor and returns at once. Any Throwable
        // is handed to the default uncaught-exception handler instead of disappearing inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SplashScreen_.super.sendOpenNotification(messageId, messageBackendSendDate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void sync() {
        // Same background pattern; anything the work needs to show must go through the main-thread
        // wrappers above, such as postSync.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SplashScreen_.super.sync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void checkSurvey() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SplashScreen_.super.checkSurvey();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadProgramasAsync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SplashScreen_.super.loadProgramasAsync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * ActivityIntentBuilder holds the intent and context; the setters below add extras under the
     * same keys that injectExtras_ reads back.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SplashScreen_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SplashScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment, so a result can
            // be delivered to the fragment itself.
            super(fragment.getActivity(), SplashScreen_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three paths. A fragment starts the activity for a result so its
            // onActivityResult receives it. An Activity context goes through ActivityCompat with
            // any stored options. Any other context falls back to startActivity, which drops the
            // request code and the options.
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
         * Example: intent(ctx).mMessageIdNotification("id").mOpenedFromNotification(true).start()
         * puts both keys, and injectExtras_ then copies them into the fields.
         */
        public SplashScreen_.IntentBuilder_ mMessageIdNotification(String mMessageIdNotification) {
            return super.extra(M_MESSAGE_ID_NOTIFICATION_EXTRA, mMessageIdNotification);
        }

        public SplashScreen_.IntentBuilder_ mMessageBackendSendDate(String mMessageBackendSendDate) {
            return super.extra(M_MESSAGE_BACKEND_SEND_DATE_EXTRA, mMessageBackendSendDate);
        }

        public SplashScreen_.IntentBuilder_ mOpenedFromNotification(boolean mOpenedFromNotification) {
            return super.extra(M_OPENED_FROM_NOTIFICATION_EXTRA, mOpenedFromNotification);
        }

    }

}
