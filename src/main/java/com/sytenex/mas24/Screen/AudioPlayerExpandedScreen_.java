/*
 * Hosts the expanded audio player screen: it extends AudioPlayerExpandedScreen, binds its views
 * after the layout is set, reads notification extras from the launching Intent, and sends some
 * inherited calls to the UI thread or a background thread. onCreate installs this activity's
 * view-change notifier, registers itself and injects extras before the parent's onCreate runs,
 * then sets the layout. Setting the layout fires onViewChanged, which fills the view fields, wires
 * the click handlers and finally calls afterViews. The nested IntentBuilder_ writes the same extra
 * keys that injectExtras_ reads, so callers open this screen through intent(...).
 */
package com.sytenex.mas24.Screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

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

public final class AudioPlayerExpandedScreen_ extends AudioPlayerExpandedScreen implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Per-activity notifier: each setContentView variant fires it, and it calls back onViewChanged
	 * on every registered listener, which here is this activity.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Order matters: the listener must be registered while this notifier is the installed one, and
	 * extras must be in the fields before the parent's onCreate. The previous notifier is put back
	 * afterwards, so later registrations go elsewhere. The layout is set last, which triggers view
	 * binding.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.audio_player_expanded);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
	}

	/**
	 * Every setContentView overload notifies after the parent call, so views are bound whichever
	 * variant is used.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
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
	 * Entry point for opening this screen. Chain the extra setters, then start or startForResult.
	 */
	public static AudioPlayerExpandedScreen_.IntentBuilder_ intent(Context context) {
		return new AudioPlayerExpandedScreen_.IntentBuilder_(context);
	}

	public static AudioPlayerExpandedScreen_.IntentBuilder_ intent(Fragment fragment) {
		return new AudioPlayerExpandedScreen_.IntentBuilder_(fragment);
	}

	/**
	 * Beans are keyed by their class. putBean replaces any earlier bean of the same class, and
	 * getBean returns null when none was put.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public <T> T getBean(Class<T> beanClass) {
		return (T) beans_.get(beanClass);
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	/**
	 * Runs after the content view is set. It looks up each field by id and casts it to the
	 * expected widget type, so a layout whose ids have other widget types fails with
	 * ClassCastException here.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		mAudioPlayer = ((AudioPlayer) hasViews.internalFindViewById(R.id.audio_player));
		mBtn = ((ImageView) hasViews.internalFindViewById(R.id.ape_btn));
		mImg = ((ImageView) hasViews.internalFindViewById(R.id.ape_img));
		mTitle = ((TextView) hasViews.internalFindViewById(R.id.ape_title));
		mSubtitle = ((TextView) hasViews.internalFindViewById(R.id.ape_subtitle));
		mDuration = ((TextView) hasViews.internalFindViewById(R.id.ape_duration));
		mSeekText = ((TextView) hasViews.internalFindViewById(R.id.ape_seek_text));
		mSeek = ((SeekBar) hasViews.internalFindViewById(R.id.ape_seek));
		View view_ape_close = hasViews.internalFindViewById(R.id.ape_close);
		// A layout without the close or play button gets no listener rather than a
		// NullPointerException.
		if (view_ape_close!= null) {
			view_ape_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					AudioPlayerExpandedScreen_.this.clickClose(view);
				}
			});
		}
		if (mBtn != null) {
			mBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AudioPlayerExpandedScreen_.this.clickBtn(view);
				}
			});
		}
		// Called only after every field above is assigned, so afterViews can use them.
		afterViews();
	}

	/**
	 * Extra keys. They must match the literals used by IntentBuilder_'s setters below.
	 */
	public static final String M_MESSAGE_ID_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_NOTIFICATION_ID";

	public static final String M_MESSAGE_BACKEND_SEND_DATE_EXTRA = "com.sytenex.mas24.KEY_BACKEND_SEND_DATE";

	public static final String M_OPENED_FROM_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";

	/**
	 * Only keys that are present overwrite a field. A missing key leaves the earlier value, and a
	 * null extras bundle changes nothing.
	 */
	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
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

	/**
	 * Re-reads extras for the replacement Intent. Fields whose keys are absent from the new Intent
	 * keep their old values.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		injectExtras_();
	}

	/**
	 * This and the next three overrides post the parent call to the UI thread with no delay, so
	 * they can be called from worker threads.
	 */
	@Override
	public void showSnackMessage(final int ValueId) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AudioPlayerExpandedScreen_.super.showSnackMessage(ValueId);
			}
		}, 0);
	}

	@Override
	public void showSnackMessage(final String valueReceived) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AudioPlayerExpandedScreen_.super.showSnackMessage(valueReceived);
			}
		}, 0);
	}

	@Override
	public void showIndeterminateProgressDialog(final boolean show) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AudioPlayerExpandedScreen_.super.showIndeterminateProgressDialog(show);
			}
		}, 0);
	}

	@Override
	public void setCurrentTimeAudioInfo() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				AudioPlayerExpandedScreen_.super.setCurrentTimeAudioInfo();
			}
		}, 0);
	}

	/**
	 * Runs the parent's sendOpenNotification on a background thread and returns at once. Callers
	 * get no result and no exception.
	 */
	@Override
	public void sendOpenNotification(final String messageIdNotification, final String messageIdBackendSendDate) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			public void execute() {
				try {
					AudioPlayerExpandedScreen_.super.sendOpenNotification(messageIdNotification,messageIdBackendSendDate);
				} catch (Throwable e) {
					// Any Throwable goes to the default uncaught-exception handler instead of
					// being dropped on the worker thread.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Builds the Intent that opens this activity. Both constructors target
	 * AudioPlayerExpandedScreen_.class.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<AudioPlayerExpandedScreen_.IntentBuilder_>
	{

		private Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, AudioPlayerExpandedScreen_.class);
		}

		/**
		 * Uses the fragment's host activity as context and keeps the fragment, so startForResult
		 * returns the result to the fragment.
		 */
		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), AudioPlayerExpandedScreen_.class);
			fragmentSupport_ = fragment;
		}

		/**
		 * Picks how to launch. A fragment gets the result itself, and an Activity context launches
		 * with the builder's last options.
		 */
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
				} else {
					// A non-Activity context cannot receive a result, so requestCode is ignored
					// and the screen is only started.
					context.startActivity(intent);
				}
			}
			return new PostActivityStarter(context);
		}
		/**
		 * Each setter stores one extra under the key that injectExtras_ reads into the matching
		 * field.
		 */
		public AudioPlayerExpandedScreen_.IntentBuilder_ mMessageIdNotification(String mMessageIdNotification) {
			return super.extra("com.sytenex.mas24.KEY_NOTIFICATION_ID", mMessageIdNotification);
		}

		public AudioPlayerExpandedScreen_.IntentBuilder_ mMessageBackendSendDate(String mMessageBackendSendDate) {
			return super.extra("com.sytenex.mas24.KEY_BACKEND_SEND_DATE", mMessageBackendSendDate);
		}

		public AudioPlayerExpandedScreen_.IntentBuilder_ mOpenedFromNotification(boolean mOpenedFromNotification) {
			return super.extra("com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION", mOpenedFromNotification);
		}

	}

}
