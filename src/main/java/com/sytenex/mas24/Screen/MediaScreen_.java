/*
 * Extends the media screen activity with AndroidAnnotations wiring. It reads three intent extras
 * into inherited fields, binds the audio player view once a content view is set, and moves snack,
 * progress-dialog and open-notification calls onto the proper thread. During onCreate the activity
 * registers itself with its own OnViewChangedNotifier, so each later setContentView call runs
 * onViewChanged. The static intent factories and the nested IntentBuilder_ build launch intents
 * with the same extra keys that injectExtras_ reads back.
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

public final class MediaScreen_
    extends MediaScreen
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are used by IntentBuilder_ to write extras and by injectExtras_ to read them, so
     * changing one string breaks the round trip for any intent built with the old key.
     */
    public final static String M_OPENED_FROM_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";
    public final static String M_MESSAGE_BACKEND_SEND_DATE_EXTRA = "com.sytenex.mas24.KEY_BACKEND_SEND_DATE";
    public final static String M_MESSAGE_ID_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_NOTIFICATION_ID";
    /**
     * This notifier belongs to this instance. init_ registers the activity on it, and every
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds beans keyed by their class. There is one entry per class, and a second put for the
     * same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one so the registration in init_ lands on it. The
        // previous notifier is saved and put back after super.onCreate so objects created later do
        // not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the extra-backed fields are already filled when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of another type throws ClassCastException at the caller's
        // assignment, not here, and an unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Without this notification onViewChanged never runs and mAudioPlayer is never assigned.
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
     * Starts a builder whose intent targets this activity. Chain the extra setters before
     * launching.
     */
    public static MediaScreen_.IntentBuilder_ intent(Context context) {
        return new MediaScreen_.IntentBuilder_(context);
    }

    /**
     * The fragment must be attached, because its activity becomes the builder's context.
     */
    public static MediaScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new MediaScreen_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        // Returns null when nothing was put for that class.
        return ((T) beans_.get(clazz));
    }

    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // This is null when the current layout has no view with this id.
        mAudioPlayer = ((AudioPlayer) hasViews.internalFindViewById(R.id.audio_player));
    }

    private void injectExtras_() {
        // getExtras returns null for an intent that carries no extras, hence the guard below.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // A field is overwritten only when its key is present. An absent key leaves the field
            // at its earlier value, for example a value from a previous intent after setIntent.
            if (extras_.containsKey(M_MESSAGE_ID_NOTIFICATION_EXTRA)) {
                mMessageIdNotification = ((String) extras_.getString(M_MESSAGE_ID_NOTIFICATION_EXTRA));
            }
            if (extras_.containsKey(M_MESSAGE_BACKEND_SEND_DATE_EXTRA)) {
                mMessageBackendSendDate = ((String) extras_.getString(M_MESSAGE_BACKEND_SEND_DATE_EXTRA));
            }
            if (extras_.containsKey(M_OPENED_FROM_NOTIFICATION_EXTRA)) {
                mOpenedFromNotification = extras_.getBoolean(M_OPENED_FROM_NOTIFICATION_EXTRA);
            }
        }
    }

    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow the new intent. Keys missing from it keep their
        // old values.
        injectExtras_();
    }

    @Override
    public void showSnackMessage(final int message) {
        // Hands the call to the UI thread through UiThreadExecutor so background code can call it.
        // The caller does not wait for it to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MediaScreen_.super.showSnackMessage(message);
            }

        }, 0);
    }

    @Override
    public void showSnackMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MediaScreen_.super.showSnackMessage(message);
            }

        }, 0);
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MediaScreen_.super.showIndeterminateProgressDialog(show);
            }

        }, 0);
    }

    @Override
    public void sendOpenNotification(final String pPushId, final String pDate) {
        // Runs the request on a background executor, so the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MediaScreen_.super.sendOpenNotification(pPushId, pDate);
                } catch (Throwable e) {
                    // Passes any failure of the request to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds intents that open this activity. Each extra setter returns the builder so calls can
     * be chained.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MediaScreen_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MediaScreen_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MediaScreen_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses how to launch. A fragment launches it so that its onActivityResult gets the
         * result. An Activity context goes through ActivityCompat with any stored options. Any
         * other context uses plain startActivity, where requestCode is dropped and no result comes
         * back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * Stores the value under the same key that injectExtras_ reads.
         */
        public MediaScreen_ .IntentBuilder_ mMessageIdNotification(String mMessageIdNotification) {
            return ((MediaScreen_. IntentBuilder_) super.extra(M_MESSAGE_ID_NOTIFICATION_EXTRA, mMessageIdNotification));
        }

        public MediaScreen_ .IntentBuilder_ mMessageBackendSendDate(String mMessageBackendSendDate) {
            return ((MediaScreen_. IntentBuilder_) super.extra(M_MESSAGE_BACKEND_SEND_DATE_EXTRA, mMessageBackendSendDate));
        }

        public MediaScreen_ .IntentBuilder_ mOpenedFromNotification(boolean mOpenedFromNotification) {
            return ((MediaScreen_. IntentBuilder_) super.extra(M_OPENED_FROM_NOTIFICATION_EXTRA, mOpenedFromNotification));
        }

    }

}
