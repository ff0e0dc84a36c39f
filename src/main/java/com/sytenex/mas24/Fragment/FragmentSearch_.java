/*
 * Wraps FragmentSearch with lifecycle wiring, view binding, argument injection and thread
 * switching. onCreate reads the section title from the arguments and registers for view
 * notification. onViewCreated then fires onViewChanged, which looks up the results list and calls
 * afterViews. find runs on a background executor, while the dialog, snack and addToList methods
 * are posted to the main thread, so work in find stays off the main thread and the UI methods can
 * be called from any thread.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentSearch_ extends FragmentSearch
		implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Bundle key that the builder writes and injectFragmentArguments_ reads for the section title.
	 */
	public static final String M_SECTION_TITLE_ARG = "com.sytenex.mas24.KEY_SECTION_SECTION_TITLE";
	/**
	 * Per-instance notifier; onCreate installs it as the current one so the registration in init_
	 * lands here, and onViewCreated fires it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Root view kept from onCreateView; it is null before that and after onDestroyView, and then
	 * internalFindViewById returns null for every id.
	 */
	private View contentView_;
	/**
	 * Bean store keyed by class: a second putBean with the same key replaces the first, and
	 * getBean returns null for a key never put.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Install this fragment's notifier only around init_ and restore the prior one afterwards,
		// so registrations made elsewhere later do not land on this notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Arguments are injected before super.onCreate, so mSectionTitle is already set when the
		// superclass onCreate runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int id) {
		return contentView_ == null ? null : (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass may build its own view; only when it returns null is search_fragment
		// inflated, with attach false because the framework adds the returned view to the
		// container itself.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.search_fragment, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drop references into the destroyed view hierarchy, since the fragment can outlive its
		// view; the next onViewCreated binds them again.
		contentView_ = null;
		mResultadosBusqueda = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
		{
 		super.onViewCreated(view, savedInstanceState);
		// Notify only after super.onViewCreated, so onViewChanged binds against a view that is
		// fully set up.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getBean(Class<T> key) {
		return (T) beans_.get(key);
	}

	@Override
	public <T> void putBean(Class<T> key, T value) {
		beans_.put(key, value);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// If the layout has no resultados_busqueda view, the lookup yields null and afterViews
		// runs with a null list.
		mResultadosBusqueda = (ListView) hasViews.internalFindViewById(R.id.resultados_busqueda);
		afterViews();
	}

	private void injectFragmentArguments_() {
		Bundle args = getArguments();
		// A missing Bundle or key leaves mSectionTitle at whatever value it already had.
		if (args != null) {
			if (args.containsKey("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE")) {
				mSectionTitle = args.getString("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE");
			}
		}
	}

	@Override
	public void showIndeterminateProgressDialog(final boolean isDone) {
		// Posts the superclass call to the main thread, so it can be called from background work
		// such as find; the argument is captured as final.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSearch_.super.showIndeterminateProgressDialog(isDone);
			}
		}, 0L);
	}

	@Override
	public void showSnackMessage(final int message) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSearch_.super.showSnackMessage(message);
			}
		}, 0L);
	}

	@Override
	public void showSnackMessage(final String message) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSearch_.super.showSnackMessage(message);
			}
		}, 0L);
	}

	@Override
	public void addToList(final Item item, final String query) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSearch_.super.addToList(item, query);
			}
		}, 0L);
	}

	@Override
	public void find(final String palabra) {
		// The superclass find runs on a background thread, and any Throwable is handed to the
		// default uncaught exception handler instead of being dropped inside the executor.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					FragmentSearch_.super.find(palabra);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Values go into args, and build() attaches that Bundle to a new instance, so the framework
	 * keeps them across fragment recreation.
	 */
	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentSearch> {
		@Override
		public FragmentSearch build() {
			FragmentSearch_ fragment_ = new FragmentSearch_();
			fragment_.setArguments(args);
			return fragment_;
		}

		public FragmentBuilder_ mSectionTitle(String sectionTitle) {
			args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE", sectionTitle);
			return this;
		}
	}
}
