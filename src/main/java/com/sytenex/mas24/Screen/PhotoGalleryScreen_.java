/*
 * Wires the photo gallery activity to its extras and views. onCreate injects five intent extras
 * and then sets the gallery layout, which makes the notifier call onViewChanged. onViewChanged
 * binds the pager, title and audio player, attaches the close click handler, and runs afterViews
 * last, so the gallery setup sees bound views and injected extras. UI calls are moved onto the UI
 * thread, and the open-notification request runs on a background executor. IntentBuilder_ writes
 * the same extra keys that injectExtras_ reads.
 */
package com.sytenex.mas24.Screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sytenex.mas24.R;
import com.sytenex.mas24.Views.AudioPlayer;

import java.util.ArrayList;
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

public final class PhotoGalleryScreen_
    extends PhotoGalleryScreen
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String M_OPENED_FROM_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";
    public final static String M_MESSAGE_BACKEND_SEND_DATE_EXTRA = "com.sytenex.mas24.KEY_BACKEND_SEND_DATE";
    public final static String M_MESSAGE_ID_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_NOTIFICATION_ID";
    public final static String M_TITLE_TEXT_EXTRA = "com.sytenex.mas24.KEY_PHOTO_GALLERY_SCREEN_TITLE";
    public final static String M_IMAGE_URLS_EXTRA = "com.sytenex.mas24.KEY_PHOTO_GALLERY_SCREEN_IMAGE_URLS";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so init_ registers the activity on it. The previous notifier
        // is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate and before the layout is set, so mImageUrls and mTitleText
        // are ready by the time afterViews runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This comes after the notifier is restored, but the override below fires this activity's
        // own notifier directly, so view binding still happens.
        setContentView(R.layout.photo_gallery_screen);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Each call re-binds the views and re-runs afterViews, which sets a new adapter on the
        // pager.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A wrong view type fails at the caller's assignment, and an
        // unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static PhotoGalleryScreen_.IntentBuilder_ intent(Context context) {
        return new PhotoGalleryScreen_.IntentBuilder_(context);
    }

    public static PhotoGalleryScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new PhotoGalleryScreen_.IntentBuilder_(fragment);
    }

    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public<T> void putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the first bean.
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        mAudioPlayer = ((AudioPlayer) hasViews.internalFindViewById(R.id.audio_player));
        // afterViews calls mTitle.setText with no null check, so a layout without R.id.title fails
        // there.
        mPager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        mTitle = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_close = hasViews.internalFindViewById(R.id.close);
        // A layout without a close view just gets no close handler.
        if (view_close!= null) {
            view_close.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    PhotoGalleryScreen_.this.clickClose(view);
                }

            });
        }
        // Called last so afterViews sees every field bound above.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // When the intent has no extras, all five fields keep their current values.
        if (extras_ == null) {
            return ;
        }
        // A field is overwritten only when its key is present. An absent key leaves the field's
        // earlier value in place.
        if (extras_.containsKey(M_MESSAGE_ID_NOTIFICATION_EXTRA)) {
            mMessageIdNotification = ((String) extras_.getString(M_MESSAGE_ID_NOTIFICATION_EXTRA));
        }
        if (extras_.containsKey(M_MESSAGE_BACKEND_SEND_DATE_EXTRA)) {
            mMessageBackendSendDate = ((String) extras_.getString(M_MESSAGE_BACKEND_SEND_DATE_EXTRA));
        }
        if (extras_.containsKey(M_OPENED_FROM_NOTIFICATION_EXTRA)) {
            mOpenedFromNotification = extras_.getBoolean(M_OPENED_FROM_NOTIFICATION_EXTRA);
        }
        if (extras_.containsKey(M_IMAGE_URLS_EXTRA)) {
            // Reads the list the builder's mImageUrls setter stored under this key.
            mImageUrls = ((ArrayList<String> ) extras_.getStringArrayList(M_IMAGE_URLS_EXTRA));
        }
        if (extras_.containsKey(M_TITLE_TEXT_EXTRA)) {
            mTitleText = ((String) extras_.getString(M_TITLE_TEXT_EXTRA));
        }
    }

    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow the new intent. This call does not rebuild the
        // gallery views.
        injectExtras_();
    }

    @Override
    public void showSnackMessage(final int message) {
        // Hands the call to the UI thread so background code can call it. The caller does not wait
        // for it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PhotoGalleryScreen_.super.showSnackMessage(message);
            }

        }
        , 0);
    }

    @Override
    public void showSnackMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PhotoGalleryScreen_.super.showSnackMessage(message);
            }

        }
        , 0);
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PhotoGalleryScreen_.super.showIndeterminateProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    public void sendOpenNotification(final String pPushId, final String pDate) {
        // Runs the request on a background executor, so the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    PhotoGalleryScreen_.super.sendOpenNotification(pPushId, pDate);
                } catch (Throwable e) {
                    // Sends any failure of the request to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PhotoGalleryScreen_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PhotoGalleryScreen_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because its activity becomes the builder's context.
            super(fragment.getActivity(), PhotoGalleryScreen_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment launch delivers the result to the fragment. An Activity context uses
         * ActivityCompat with any stored options. Any other context uses plain startActivity,
         * dropping requestCode, so no result returns.
         */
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

        public PhotoGalleryScreen_ .IntentBuilder_ mMessageIdNotification(String mMessageIdNotification) {
            return ((PhotoGalleryScreen_. IntentBuilder_) super.extra(M_MESSAGE_ID_NOTIFICATION_EXTRA, mMessageIdNotification));
        }

        public PhotoGalleryScreen_ .IntentBuilder_ mMessageBackendSendDate(String mMessageBackendSendDate) {
            return ((PhotoGalleryScreen_. IntentBuilder_) super.extra(M_MESSAGE_BACKEND_SEND_DATE_EXTRA, mMessageBackendSendDate));
        }

        public PhotoGalleryScreen_ .IntentBuilder_ mOpenedFromNotification(boolean mOpenedFromNotification) {
            return ((PhotoGalleryScreen_. IntentBuilder_) super.extra(M_OPENED_FROM_NOTIFICATION_EXTRA, mOpenedFromNotification));
        }

        public PhotoGalleryScreen_ .IntentBuilder_ mImageUrls(ArrayList<String> mImageUrls) {
            // Stores the list under the key that injectExtras_ reads with getStringArrayList. A
            // null or empty list leaves the gallery without an adapter.
            return ((PhotoGalleryScreen_. IntentBuilder_) super.extra(M_IMAGE_URLS_EXTRA, mImageUrls));
        }

        public PhotoGalleryScreen_ .IntentBuilder_ mTitleText(String mTitleText) {
            // Stores the title under the key that afterViews' mTitleText comes from. If it is
            // omitted, the title shows empty.
            return ((PhotoGalleryScreen_. IntentBuilder_) super.extra(M_TITLE_TEXT_EXTRA, mTitleText));
        }

    }

}
