/*
 * Extends the survey activity with its wiring. onCreate injects the notification extras and the
 * survey, then inflates survey_screen. That inflation binds the image, button text and audio
 * player, attaches the two click handlers and calls afterViews. UI methods, including
 * gotoNextScreen, are re-posted to the main thread, and open-notification reporting runs on a
 * background executor. The nested builder creates the launching Intent and carries the survey
 * under the mEncuesta key.
 */
package com.sytenex.mas24.Screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class SurveyScreen_
    extends SurveyScreen
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView fires it, so views are rebound and afterViews
     * reruns after every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * BeanHolder storage keyed by class; a second put for the same class overwrites the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping this notifier in makes the registration in init_ bind to this activity; the old
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // mEncuesta is injected here, before super.onCreate and before afterViews reads it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, which binds fields, attaches clicks and then runs
        // afterViews.
        setContentView(R.layout.survey_screen);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {

        // Unchecked cast: a mismatch with the caller's expected type shows up as a
        // ClassCastException at the assignment.
        return((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies on every call, so a later setContentView rebinds views and runs afterViews
        // again.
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

    public static SurveyScreen_.IntentBuilder_ intent(Context context) {
        return new SurveyScreen_.IntentBuilder_(context);
    }

    public static SurveyScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new SurveyScreen_.IntentBuilder_(fragment);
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
        // Any of these fields is null if the current layout lacks that id.
        mAudioPlayer = ((AudioPlayer) hasViews.internalFindViewById(R.id.audio_player));
        mSurveyImage = ((ImageView) hasViews.internalFindViewById(R.id.survey_image));
        mSurveyButtonText = ((TextView) hasViews.internalFindViewById(R.id.survey_button_text));
        View view_survey_button = hasViews.internalFindViewById(R.id.survey_button);
        View view_survey_close = hasViews.internalFindViewById(R.id.survey_close);
        // Listeners are attached only when the view exists. survey_button leads to onSurveyClick,
        // which opens the URL. survey_close leads to onCloseClick, which counts a dismissal.
        if (view_survey_button!= null) {
            view_survey_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SurveyScreen_.this.onSurveyClick();
                }

            });
        }
        if (view_survey_close!= null) {
            view_survey_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SurveyScreen_.this.onCloseClick();
                }

            });
        }
        // Called last because afterViews reads mSurveyButtonText and mSurveyImage, which must
        // already be assigned.
        afterViews();
    }

    private void injectExtras_() {
        // With no extras at all, mEncuesta stays null, and afterViews treats that as nothing to
        // show.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SurveyScreen_.M_MESSAGE_ID_NOTIFICATION_EXTRA)) {
                mMessageIdNotification = extras_.getString(M_MESSAGE_ID_NOTIFICATION_EXTRA);
            }
            if (extras_.containsKey(SurveyScreen_.M_MESSAGE_BACKEND_SEND_DATE_EXTRA)) {
                mMessageBackendSendDate = extras_.getString(M_MESSAGE_BACKEND_SEND_DATE_EXTRA);
            }
            if (extras_.containsKey(SurveyScreen_.M_OPENED_FROM_NOTIFICATION_EXTRA)) {
                mOpenedFromNotification = extras_.getBoolean(M_OPENED_FROM_NOTIFICATION_EXTRA);
            }
            if (extras_.containsKey(SurveyScreen_.M_ENCUESTA_EXTRA)) {
                // The cast throws ClassCastException if something other than an Encuesta is stored
                // under this key.
                mEncuesta = ((Encuesta) extras_.getSerializable(M_ENCUESTA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injects from the replacement intent; keys missing from it leave the current field
        // values untouched.
        injectExtras_();
    }

    public static final String M_MESSAGE_ID_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_NOTIFICATION_ID";
    public static final String M_MESSAGE_BACKEND_SEND_DATE_EXTRA = "com.sytenex.mas24.KEY_BACKEND_SEND_DATE";
    public static final String M_OPENED_FROM_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";
    /**
     * Matches the field name; the builder's mEncuesta setter writes under this same key.
     */
    public static final String M_ENCUESTA_EXTRA = "mEncuesta";

    @Override
    public void showSnackMessage(final int mensaje) {
        // Posts to the main thread with no delay, so background callers can show messages.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SurveyScreen_.super.showSnackMessage(mensaje);
            }
        }, 0L);
    }

    @Override
    public void showSnackMessage(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SurveyScreen_.super.showSnackMessage(mensaje);
            }
        }, 0L);
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SurveyScreen_.super.showIndeterminateProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    public void gotoNextScreen() {
        // afterViews, onCloseClick and the delayed onResume callback all call this method. Because
        // it is posted, navigation and finish run after the current main-thread task ends.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SurveyScreen_.super.gotoNextScreen();
            }
        }, 0L);
    }

    @Override
    public void sendOpenNotification(final String messageId, final String messageBackendSendDate) {
        // Reports the opened notification on the background executor; a Throwable goes to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SurveyScreen_.super.sendOpenNotification(messageId, messageBackendSendDate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SurveyScreen_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SurveyScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SurveyScreen_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result; an Activity context passes the request code and
            // stored options; any other context falls back to startActivity without them.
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

        public SurveyScreen_.IntentBuilder_ mMessageIdNotification(String mMessageIdNotification) {
            return super.extra(M_MESSAGE_ID_NOTIFICATION_EXTRA, mMessageIdNotification);
        }

        public SurveyScreen_.IntentBuilder_ mMessageBackendSendDate(String mMessageBackendSendDate) {
            return super.extra(M_MESSAGE_BACKEND_SEND_DATE_EXTRA, mMessageBackendSendDate);
        }

        public SurveyScreen_.IntentBuilder_ mOpenedFromNotification(boolean mOpenedFromNotification) {
            return super.extra(M_OPENED_FROM_NOTIFICATION_EXTRA, mOpenedFromNotification);
        }

        public SurveyScreen_.IntentBuilder_ mEncuesta(Encuesta mEncuesta) {
            // Example: SurveyScreen_.intent(this).mEncuesta(survey).start() stores the survey as a
            // Serializable extra, matching the getSerializable read in injectExtras_.
            return super.extra(M_ENCUESTA_EXTRA, mEncuesta);
        }

    }

}
