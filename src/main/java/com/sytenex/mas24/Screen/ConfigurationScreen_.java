/*
 * Backs the configuration screen: it extends ConfigurationScreen, binds its view fields from the
 * configuration_screen layout and then runs afterViews. onCreate installs this activity's
 * notifier, registers itself as listener and injects notification extras before the parent's
 * onCreate, then sets the layout, whose change notification drives onViewChanged. UI helper calls
 * are reposted to the UI thread and sendOpenNotification moves to a background thread. The nested
 * IntentBuilder_ carries the same three extra keys that injectExtras_ reads.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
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

public final class ConfigurationScreen_ extends ConfigurationScreen implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Fired by every setContentView overload. It calls onViewChanged on this activity once
	 * registered in init_.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Registration and extra injection must happen while this notifier is installed and before the
	 * parent's onCreate. The old notifier is restored before the layout is set, and setting the
	 * layout starts view binding.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.configuration_screen);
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
	 * Each overload notifies after the parent call, so view binding runs no matter which variant
	 * sets the content.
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
	 * Both factories return a builder aimed at this class. A fragment source routes startForResult
	 * through that fragment.
	 */
	public static ConfigurationScreen_.IntentBuilder_ intent(Context context) {
		return new ConfigurationScreen_.IntentBuilder_(context);
	}

	public static ConfigurationScreen_.IntentBuilder_ intent(Fragment fragment) {
		return new ConfigurationScreen_.IntentBuilder_(fragment);
	}

	/**
	 * One bean per class: putBean overwrites an existing entry, and getBean gives null for a class
	 * never stored.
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
	 * Assigns every field afterViews reads (mPager, mTabLayout, mBack, mBackFake, mDone) before
	 * calling it. A missing id leaves that field null.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		mAudioPlayer = ((AudioPlayer) hasViews.internalFindViewById(R.id.audio_player));
		mDone = hasViews.internalFindViewById(R.id.done);
		mBack = hasViews.internalFindViewById(R.id.back);
		mPager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
		mTabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
		mBackFake = hasViews.internalFindViewById(R.id.back_fake);
		// Back and done get click listeners only when present in the layout. Back calls clickBack
		// and done calls clickDone.
		if (mBack != null) {
			mBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					ConfigurationScreen_.this.clickBack(view);
				}
			});
		}
		if (mDone != null) {
			mDone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					ConfigurationScreen_.this.clickDone(view);
				}
			});
		}
		// Runs last, after all lookups, because afterViews dereferences the bound fields.
		afterViews();
	}

	public static final String M_MESSAGE_ID_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_NOTIFICATION_ID";

	public static final String M_MESSAGE_BACKEND_SEND_DATE_EXTRA = "com.sytenex.mas24.KEY_BACKEND_SEND_DATE";

	public static final String M_OPENED_FROM_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";

	/**
	 * Copies each extra only when its key exists. Otherwise the field keeps its previous value,
	 * and a null bundle is skipped entirely.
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
	 * Keeps fields in step with the replacement Intent, but keys absent from it leave the old
	 * values.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		injectExtras_();
	}

	/**
	 * This and the next two overrides repost the parent call to the UI thread with zero delay, so
	 * background code may call them.
	 */
	@Override
	public void showSnackMessage(final int ValueId) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ConfigurationScreen_.super.showSnackMessage(ValueId);
			}
		}, 0);
	}

	@Override
	public void showSnackMessage(final String valueReceived) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ConfigurationScreen_.super.showSnackMessage(valueReceived);
			}
		}, 0);
	}

	@Override
	public void showIndeterminateProgressDialog(final boolean show) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ConfigurationScreen_.super.showIndeterminateProgressDialog(show);
			}
		}, 0);
	}

	/**
	 * Moves the parent's work to a background thread. The call returns immediately without a
	 * result.
	 */
	@Override
	public void sendOpenNotification(final String messageIdNotification, final String messageIdBackendSendDate) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			public void execute() {
				try {
					ConfigurationScreen_.super.sendOpenNotification(messageIdNotification,messageIdBackendSendDate);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Builder for Intents that open this activity. The extra setters chain because each returns
	 * the builder.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<ConfigurationScreen_.IntentBuilder_>
	{

		private Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ConfigurationScreen_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), ConfigurationScreen_.class);
			fragmentSupport_ = fragment;
		}

		/**
		 * A fragment receives the result itself. An Activity context uses ActivityCompat with the
		 * last options, and any other context just starts the activity, ignoring requestCode.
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
		 * The literals here equal the M_*_EXTRA constants, so injectExtras_ finds what these
		 * setters store.
		 */
		public ConfigurationScreen_.IntentBuilder_ mMessageIdNotification(String mMessageIdNotification) {
			return super.extra("com.sytenex.mas24.KEY_NOTIFICATION_ID", mMessageIdNotification);
		}

		public ConfigurationScreen_.IntentBuilder_ mMessageBackendSendDate(String mMessageBackendSendDate) {
			return super.extra("com.sytenex.mas24.KEY_BACKEND_SEND_DATE", mMessageBackendSendDate);
		}

		public ConfigurationScreen_.IntentBuilder_ mOpenedFromNotification(boolean mOpenedFromNotification) {
			return super.extra("com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION", mOpenedFromNotification);
		}

	}

}
