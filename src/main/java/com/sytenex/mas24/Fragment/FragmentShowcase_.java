/*
 * Adds lifecycle plumbing to the showcase fragment. It reads the title and URL from the fragment
 * arguments, inflates showcase_screen, and binds the title, grid, scroll view and footer views
 * once the view exists, then calls afterViews. It also moves work between threads: loadList runs
 * on the BackgroundExecutor, while the footer, progress dialog, snack messages and adapter updates
 * that loadList triggers run on the UI thread. The nested builder creates instances with the
 * arguments already set.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sytenex.mas24.Adapter.ShowcaseGridAdapter;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Views.ObservableScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentShowcase_ extends FragmentShowcase
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Argument key for the screen title; the builder writes the same string.
     */
    public static final String M_TITLE_SCREEN_ARG = "com.sytenex.mas24.KEY_SECTION_SECTION_TITLE";
    /**
     * Identical to FragmentShowcase.KEY_SHOWCASE_URL_SCREEN, so callers using either constant
     * reach mUrl.
     */
    public static final String M_URL_ARG = "com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Beans stored by class through putBean and returned by getBean; the result is null for a
     * class never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's own notifier is installed while init_ runs so that its listener
        // registration lands there; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.showcase_screen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, base-class code that checks these fields for null, such as setFooterList and
        // setRecyclerGridAdapter, does nothing instead of touching a detached view.
        contentView_ = null;
        mTitle = null;
        mGrid = null;
        mScroll = null;
        mGridFooter = null;
        mGridFooterShadow = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to this fragment's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and starts the first load through
        // afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTitle = (TextView) hasViews.internalFindViewById(R.id.title);
        mGrid = (GridView) hasViews.internalFindViewById(R.id.grid);
        mScroll = (ObservableScrollView) hasViews.internalFindViewById(R.id.scroll);
        mGridFooter = hasViews.internalFindViewById(R.id.grid_footer);
        mGridFooterShadow = hasViews.internalFindViewById(R.id.footer_shadow);
        // Called only after every view field is assigned, because afterViews uses mScroll and
        // mGrid straight away.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Missing arguments or keys leave the fields unchanged, so mUrl can stay null, and
        // loadList then fetches nothing.
        if (args_ != null) {
            if (args_.containsKey(M_TITLE_SCREEN_ARG)) {
                mTitleScreen = args_.getString(M_TITLE_SCREEN_ARG);
            }
            if (args_.containsKey(M_URL_ARG)) {
                mUrl = args_.getString(M_URL_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentShowcase> {

        @Override
        public FragmentShowcase build() {
            FragmentShowcase_ fragment_ = new FragmentShowcase_();
            // The fragment receives the builder's argument bundle, which onCreate reads back.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mTitleScreen(String mTitleScreen) {
            args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE", mTitleScreen);
            return this;
        }

        public FragmentBuilder_ mUrl(String mUrl) {
            args.putString("com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN", mUrl);
            return this;
        }
    }

    @Override
    public void showIndeterminateProgressDialog(boolean show) {
        // Runs the superclass method on the UI thread, so the background loadList can show or hide
        // the dialog; the snack-message overrides below do the same.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentShowcase_.super.showIndeterminateProgressDialog(show);
            }
        }, 0);
    }

    @Override
    public void showSnackMessage(int message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentShowcase_.super.showSnackMessage(message);
            }
        }, 0);
    }

    @Override
    public void showSnackMessage(String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentShowcase_.super.showSnackMessage(message);
            }
        }, 0);
    }

    @Override
    public void addItemsToListAdapter(List<Item> shorts) {
        // The item list is built on the background thread, and only the append to the adapter
        // happens on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentShowcase_.super.addItemsToListAdapter(shorts);
            }
        }, 0);
    }

    @Override
    public void setFooterList(boolean visibility) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentShowcase_.super.setFooterList(visibility);
            }
        }, 0);
    }

    @Override
    public void setRecyclerGridAdapter(ShowcaseGridAdapter mAdapter) {
        // loadList assigns mGridAdapter before calling this, so the next page sees a non-null
        // adapter even if this posted task has not run yet.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentShowcase_.super.setRecyclerGridAdapter(mAdapter);
            }
        }, 0);
    }

    @Override
    public void loadList() {
        // The base loadList blocks on the network, so it runs here as a background task and this
        // method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentShowcase_.super.loadList();
                } catch (Throwable e) {
                    // Throwables are handed to the default uncaught-exception handler instead of
                    // being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
