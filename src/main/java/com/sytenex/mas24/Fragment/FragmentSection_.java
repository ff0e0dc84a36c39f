/*
 * Wraps FragmentSection with lifecycle wiring, view binding, argument injection and thread
 * switching. onCreate copies the title, URL, type, section item and apartados from the arguments
 * into fields before the superclass onCreate runs. onViewCreated then fires onViewChanged, which
 * binds the views, attaches the search click listener and calls afterViews. loadPhoneList and
 * loadTabletList run on a background executor. The adapter, list, progress, swipe and footer
 * methods are posted to the main thread, so background loading code can call them directly.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.sytenex.mas24.Adapter.SectionItemsRecyclerViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.MyNewsRecyclerViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.SectionFragmentRecyclerViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.SectionItemAdapterScraperTablet;
import com.sytenex.mas24.ParseObjects.Scraper.Section;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Wrapper.ApartadosWrapper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentSection_ extends FragmentSection
		implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Bundle keys shared by the builder below and injectFragmentArguments_; each field's value
	 * travels under its key.
	 */
	public static final String M_SECTION_TITLE_ARG = "com.sytenex.mas24.KEY_SECTION_SECTION_TITLE";
	/**
	 * Same string as M_SECTION_TITLE_ARG, so the screen title and the section title occupy one
	 * Bundle entry and cannot hold different values.
	 */
	public static final String M_TITLE_SCREEN_ARG = "com.sytenex.mas24.KEY_SECTION_SECTION_TITLE";
	public static final String M_SECTION_URL_ARG = "com.sytenex.mas24.KEY_SECTION_SECTION_URL";
	public static final String M_SECTION_TYPE_ARG = "com.sytenex.mas24.KEY_SECTION_SECTION_TYPE";
	public static final String M_SECTION_ITEM_ARG = "com.sytenex.mas24.KEY_SECTION_SECTION";
	public static final String M_APARTADOS_ARG = "com.sytenex.mas24.KEY_SECTION_APARTADOS";
	/**
	 * Per-instance notifier; onCreate makes it current so the registration in init_ lands here,
	 * and onViewCreated fires it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Root view kept from onCreateView; it is null before that and after onDestroyView, and then
	 * every internalFindViewById lookup returns null.
	 */
	private View contentView_;
	/**
	 * Bean store keyed by class: putBean with an existing key replaces the value, and getBean
	 * returns null for an absent key.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Install this fragment's notifier only around init_ and restore the previous one
		// afterwards, so registrations made elsewhere later do not land here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		// Runs after init_, so all argument fields are already populated when the superclass
		// onCreate reads them.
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
		// The section_fragment layout is inflated only when the superclass returns no view; attach
		// is false because the framework adds the returned view to the container.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.section_fragment, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clear every bound view reference, because the fragment can outlive its view hierarchy;
		// onViewChanged assigns them again for the next view.
		contentView_ = null;
		mTitle = null;
		mProgress = null;
		mRecyclerView = null;
		mNoCategoriesSelected = null;
		mFooterShadow = null;
		mFooterGrid = null;
		mFeaturedRecyclerView = null;
		mFeaturedSectionsContainer = null;
		mAllContentSectionHeaderTitle = null;
		mSectionHeaderTitle = null;
		mSwipe = null;
		mSectionArrow = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
		{
 		super.onViewCreated(view, savedInstanceState);
		// Fires only after super.onViewCreated, so bindings happen against a fully set-up view.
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
		// Each lookup yields null when the id is absent from the layout; the casts fail only if a
		// view with that id has an incompatible type.
		mTitle = (TextView) hasViews.internalFindViewById(R.id.title);
		mProgress = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
		mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.list);
		mNoCategoriesSelected = (TextView) hasViews.internalFindViewById(R.id.no_categories_selected);
		// These fields take the found view without a cast, so their declared types decide what the
		// unchecked generic lookup returns.
		mFooterShadow = hasViews.internalFindViewById(R.id.footer_shadow);
		mFooterGrid = hasViews.internalFindViewById(R.id.grid_footer);
		mFeaturedRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.featured_sections_list);
		mFeaturedSectionsContainer = (AppBarLayout) hasViews.internalFindViewById(R.id.featured_content_container);
		mAllContentSectionHeaderTitle = (TextView) hasViews.internalFindViewById(R.id.section_name);
		mSectionHeaderTitle = hasViews.internalFindViewById(R.id.section_header);
		mSwipe = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe);
		mSectionArrow = hasViews.internalFindViewById(R.id.section_arrow);
		// The search view is optional: when the layout lacks it, no listener is set and
		// clickSearch can never fire from a click.
		View view_search = hasViews.internalFindViewById(R.id.search);
		if (view_search != null) {
			view_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FragmentSection_.this.clickSearch(view);
				}
			});
		}
		// afterViews runs last, once every field above and the click listener are in place.
		afterViews();
	}

	private void injectFragmentArguments_() {
		Bundle args = getArguments();
		if (args != null) {
			// Both this check and the next read the same key, so mTitleScreen and mSectionTitle
			// always end up with the same string, or both stay unchanged if the key is absent.
			if (args.containsKey("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE")) {
				mTitleScreen = args.getString("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE");
			}
			if (args.containsKey("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE")) {
				mSectionTitle = args.getString("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE");
			}
			if (args.containsKey("com.sytenex.mas24.KEY_SECTION_SECTION_URL")) {
				mSectionUrl = args.getString("com.sytenex.mas24.KEY_SECTION_SECTION_URL");
			}
			if (args.containsKey("com.sytenex.mas24.KEY_SECTION_SECTION_TYPE")) {
				mSectionType = args.getString("com.sytenex.mas24.KEY_SECTION_SECTION_TYPE");
			}
			if (args.containsKey("com.sytenex.mas24.KEY_SECTION_SECTION")) {
				// Serializable entries are cast back to their field types; a value of another type
				// stored under the key would throw ClassCastException here during onCreate.
				mSectionItem = (Section) args.getSerializable("com.sytenex.mas24.KEY_SECTION_SECTION");
			}
			if (args.containsKey("com.sytenex.mas24.KEY_SECTION_APARTADOS")) {
				mApartados = (ApartadosWrapper) args.getSerializable("com.sytenex.mas24.KEY_SECTION_APARTADOS");
			}
		}
	}

	@Override
	public void showIndeterminateProgressDialog(final boolean isDone) {
		// Posts the superclass call to the main thread, so it can be called from the background
		// loaders; the parameter is captured as final for the Runnable.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.showIndeterminateProgressDialog(isDone);
			}
		}, 0L);
	}

	@Override
	public void showSnackMessage(final int message) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.showSnackMessage(message);
			}
		}, 0L);
	}

	@Override
	public void showSnackMessage(final String message) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.showSnackMessage(message);
			}
		}, 0L);
	}

	@Override
	public void setFeaturedSectionAdapter(final LinkedHashMap<ListObjectUtils.SectionListObject, List<ListObjectUtils.SectionListObject>> listHash) {
		// The map is handed over by reference and not copied, so it should not be changed by the
		// caller after this call and before the post runs.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.setFeaturedSectionAdapter(listHash);
			}
		}, 0L);
	}

	@Override
	public void setOnScrollListenerToRecyclerView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.setOnScrollListenerToRecyclerView();
			}
		}, 0L);
	}

	@Override
	public void setFooterList(final boolean visible) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.setFooterList(visible);
			}
		}, 0L);
	}

	@Override
	public void addItemsToListAdapterPhone(final List<ListObjectUtils.SectionListObject> items) {
		// Items are passed through unchanged to the superclass on the main thread, after any
		// already-posted UI tasks queued ahead of it.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.addItemsToListAdapterPhone(items);
			}
		}, 0L);
	}

	@Override
	public void setListAdapterPhone(final SectionItemsRecyclerViewAdapter adapter) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.setListAdapterPhone(adapter);
			}
		}, 0L);
	}

	@Override
	public void setListAdapterTablet(final SectionFragmentRecyclerViewAdapter adapter) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.setListAdapterTablet(adapter);
			}
		}, 0L);
	}

	@Override
	public void addItemsToListAdapterTablet(final List<ListObjectUtils.SectionListObject> items) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.addItemsToListAdapterTablet(items);
			}
		}, 0L);
	}

	@Override
	public void setListScraperAdapterTablet(final SectionItemAdapterScraperTablet adapter) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.setListScraperAdapterTablet(adapter);
			}
		}, 0L);
	}

	@Override
	public void setMyNewsAdapter(final MyNewsRecyclerViewAdapter adapter) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.setMyNewsAdapter(adapter);
			}
		}, 0L);
	}

	@Override
	public void setProgressBar(final boolean isVisible) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.setProgressBar(isVisible);
			}
		}, 0L);
	}

	@Override
	public void setSwipeRefresh(final boolean refresh) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.setSwipeRefresh(refresh);
			}
		}, 0L);
	}

	@Override
	public void showNoCategoriesSelected(final boolean visible) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.showNoCategoriesSelected(visible);
			}
		}, 0L);
	}

	@Override
	public void initHasFeaturedSectionsViews() {
		// Takes no arguments but still runs on the main thread, because the superclass touches the
		// views bound in onViewChanged.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentSection_.super.initHasFeaturedSectionsViews();
			}
		}, 0L);
	}

	@Override
	public void loadPhoneList() {
		// The superclass loadPhoneList runs on a background thread; any Throwable it throws goes
		// to the default uncaught exception handler instead of vanishing in the executor.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					FragmentSection_.super.loadPhoneList();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void loadTabletList() {
		// Same background handling as loadPhoneList; the two calls are submitted independently, so
		// their order of completion is not fixed.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					FragmentSection_.super.loadTabletList();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Each setter writes into args and build() attaches that Bundle to a new FragmentSection_, so
	 * the values come back through injectFragmentArguments_ after recreation.
	 */
	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentSection> {
		@Override
		public FragmentSection build() {
			FragmentSection_ fragment_ = new FragmentSection_();
			fragment_.setArguments(args);
			return fragment_;
		}

		/**
		 * Shares its key with mSectionTitle below, so whichever of the two is called last decides
		 * the value both fields receive.
		 */
		public FragmentBuilder_ mTitleScreen(String titleScreen) {
			args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE", titleScreen);
			return this;
		}

		public FragmentBuilder_ mSectionTitle(String sectionTitle) {
			args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE", sectionTitle);
			return this;
		}

		public FragmentBuilder_ mSectionUrl(String sectionUrl) {
			args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_URL", sectionUrl);
			return this;
		}

		public FragmentBuilder_ mSectionType(String sectionType) {
			args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_TYPE", sectionType);
			return this;
		}

		public FragmentBuilder_ mSectionItem(Section sectionItem) {
			// The section is stored as Serializable, so it is written and read back as a value
			// rather than a shared reference when the Bundle is saved and restored.
			args.putSerializable("com.sytenex.mas24.KEY_SECTION_SECTION", sectionItem);
			return this;
		}

		public FragmentBuilder_ mApartados(ApartadosWrapper apartadosWrapper) {
			args.putSerializable("com.sytenex.mas24.KEY_SECTION_APARTADOS", apartadosWrapper);
			return this;
		}
	}
}
