/*
 * Subclass of FragmentDirectos that fills in its inputs and threading. onCreate copies the title
 * and the two URLs from the arguments, and onCreateView inflates directos_screen when the base
 * returns no view. onViewCreated then binds mGrid and mSwipe before calling afterViews. loadTvList
 * is moved onto a background executor, while setSwipeRefresh, setRecyclerGridAdapter,
 * addItemsToListAdapter and the message methods are posted back to the main thread, so the fetch
 * runs off the main thread while those updates run on it. Instances come from builder(), whose
 * setters write the same keys that are read back here.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytenex.mas24.Adapter.DirectosTvGridAdapter;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;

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

public final class FragmentDirectos_ extends FragmentDirectos implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * M_URL_ARG and M_URL_DIRECTOS_TV_ARG hold the same strings as
     * FragmentDirectos.KEY_SHOWCASE_URL_SCREEN and KEY_SHOWCASE_URL_SCREEN_DIRECTOS_TV, which
     * loadTvList also hands to the adapter.
     */
    public static final String M_TITLE_SCREEN_ARG = "com.sytenex.mas24.KEY_SECTION_SECTION_TITLE";
    public static final String M_URL_ARG = "com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN";
    public static final String M_URL_DIRECTOS_TV_ARG = "com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN_DIRECTOS_TV";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier while init_ registers the listener and reads the
        // arguments, then restores the previous one. As a result, mUrl and mUrlDirectosTV are set
        // before any view exists.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups made then yield null.
        return (contentView_ == null) ? null: ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // directos_screen is inflated only when the base class supplies no view; it is not
        // attached to the container because the fragment framework does that.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.directos_screen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping mGrid and mSwipe releases the old hierarchy; the null checks in setSwipeRefresh
        // and setRecyclerGridAdapter cover the period until onViewChanged binds them again.
        super.onDestroyView();
        contentView_ = null;
        mGrid = null;
        mSwipe = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the widgets and calls afterViews, so loading starts
        // only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null for a class that was never stored.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        // A second put for the same class replaces the earlier object.
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If either id is missing, the field stays null, and afterViews dereferences both, so the
        // layout must provide grid and swipe.
        mGrid = ((GridView) hasViews.internalFindViewById(R.id.grid));
        mSwipe = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe));
        afterViews();
    }

    private void injectFragmentArguments_() {
        // Strings are read only for keys that are present. A key stored with a null value sets the
        // field to null, and loadTvList then treats a null mUrl as absent.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(M_TITLE_SCREEN_ARG)) {
                mTitleScreen = args_.getString(M_TITLE_SCREEN_ARG);
            }
            if (args_.containsKey(M_URL_ARG)) {
                mUrl = args_.getString(M_URL_ARG);
            }
            if (args_.containsKey(M_URL_DIRECTOS_TV_ARG)) {
                mUrlDirectosTV = args_.getString(M_URL_DIRECTOS_TV_ARG);
            }
        }
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDirectos_.super.showIndeterminateProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    public void showSnackMessage(final int message) {
        // Posted to the main thread's queue with no delay, so the snackbar appears after the
        // current work finishes. The same holds for the posts below, which run in the order they
        // were made.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDirectos_.super.showSnackMessage(message);
            }
        }
        , 0);
    }

    @Override
    public void showSnackMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDirectos_.super.showSnackMessage(message);
            }
        }
        , 0);
    }

    @Override
    public void addItemsToListAdapter(final List<Item> items) {
        // The adapter field is read when the posted task runs, not when it is queued; if the
        // adapter has been cleared by then, the append does nothing.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDirectos_.super.addItemsToListAdapter(items);
            }
        }
        , 0);
    }

    @Override
    public void setRecyclerGridAdapter(final DirectosTvGridAdapter arg) {
        // The adapter is created and stored in mTvGridAdapter on the background thread inside
        // loadTvList; only attaching it to the grid is deferred to the main thread here.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDirectos_.super.setRecyclerGridAdapter(arg);
            }
        }
        , 0);
    }

    @Override
    public void setSwipeRefresh(final boolean arg) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDirectos_.super.setSwipeRefresh(arg);
            }
        }
        , 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadTvList() {
        // Running off the main thread keeps Calls.getRtveJson from blocking the UI, and both
        // afterViews and onRefresh reach the network through this path. A Throwable from the load
        // goes to the default uncaught-exception handler instead of being lost inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    FragmentDirectos_.super.loadTvList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build creates a FragmentDirectos_ with the collected Bundle, so argument injection and view
     * binding take place; the setters are chained before build.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentDirectos> {


        public FragmentDirectos build() {
            FragmentDirectos_ directos_ = new FragmentDirectos_();
            directos_.setArguments(args);
            return directos_;
        }

        public FragmentBuilder_ mTitleScreen(String mTitleScreen) {
            args.putString(FragmentDirectos_.M_TITLE_SCREEN_ARG, mTitleScreen);
            return this;
        }

        public FragmentBuilder_ mUrl(String mUrl) {
            // Passing null still stores the key, which injectFragmentArguments_ turns into a null
            // field.
            args.putString(FragmentDirectos_.M_URL_ARG, mUrl);
            return this;
        }

        public FragmentBuilder_ mUrlDirectosTV(String mUrlDirectosTV) {
            args.putString(FragmentDirectos_.M_URL_DIRECTOS_TV_ARG, mUrlDirectosTV);
            return this;
        }
    }
}
