/*
 * Adds view binding, argument-free construction and thread dispatch around FragmentHome. In
 * onCreate it installs its own view-change notifier so that init_ registers this fragment as a
 * listener. In onViewCreated that notifier calls onViewChanged, which looks up the home_fragment
 * views by id into the base fields and then runs afterViews. Overrides of the UI-facing methods
 * post the base call to the main thread. The two list loaders run the base call on a background
 * executor. onDestroyView drops every view reference so a fresh set is bound the next time the
 * view is created.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;

import com.sytenex.mas24.Adapter.HomeItemSectionAdapter;
import com.sytenex.mas24.Adapter.Tablet.HomeFragmentItemRecyclerViewAdapter;
import com.sytenex.mas24.Adapter.Tablet.HomeItemSectionScraperAdapterTablet;
import com.sytenex.mas24.Adapter.Tablet.MyNewsRecyclerViewAdapter;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.ListObjectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;

public final class FragmentHome_
        extends FragmentHome
        implements BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private android.view.View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active. The static registration in init_
        // goes to whichever notifier is current, so this fragment's notifier must be installed
        // before init_. The old one is restored after super.onCreate so that later registrations
        // do not land on this fragment.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends android.view.View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView. The cast is unchecked, so
        // asking for the wrong view type fails where the result is assigned, not here.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // A view supplied by the base class wins. The layout is only inflated when the base
        // returns null. attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.home_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example when it sits in a pager or on the back
        // stack. Clearing these fields keeps the old hierarchy from being held; onViewChanged
        // assigns them again.
        contentView_ = null;
        mList = null;
        mRecyclerView = null;
        mSwipe = null;
        mSwipeRecyclerView = null;
        mNoCategoriesSelected = null;
        mFooterShadow = null;
        mFooterGrid = null;
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup and triggers onViewChanged on this fragment, which was
        // registered in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for callers that build the fragment. The builder returns this subclass typed as
     * FragmentHome.
     */
    public static FragmentHome_.FragmentBuilder_ builder() {
        return new FragmentHome_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never passed to putBean. Only one bean is kept per
        // class key.
        return ((T) FragmentHome_.this.beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        FragmentHome_.this.beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is not in the inflated layout. afterViews is called
        // only after all seven fields are assigned, so it can rely on them being set.
        mList = hasViews.internalFindViewById(R.id.list);
        mRecyclerView = hasViews.internalFindViewById(R.id.grid);
        mSwipe = hasViews.internalFindViewById(R.id.swipeListView);
        mSwipeRecyclerView = hasViews.internalFindViewById(R.id.swipeRecyclerView);
        mNoCategoriesSelected = hasViews.internalFindViewById(R.id.no_categories_selected);
        mFooterShadow = hasViews.internalFindViewById(R.id.footer_shadow);
        mFooterGrid = hasViews.internalFindViewById(R.id.grid_footer);
        afterViews();
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        // Wraps the base call in a Runnable for the main thread, so background code such as the
        // list loaders can call it. The same pattern is repeated by every override down to
        // setOnScrollListenerToRecyclerView.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.showIndeterminateProgressDialog(show);
            }
        }, 0);
    }

    @Override
    public void showSnackMessage(final int stringResource) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.showSnackMessage(stringResource);
            }
        }, 0);
    }

    @Override
    public void showSnackMessage(final String string) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.showSnackMessage(string);
            }
        }, 0);
    }

    @Override
    public void reloadFragment() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.reloadFragment();
            }
        }, 0);
    }

    @Override
    public void setRecyclerViewVisibility(final boolean visible) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.setRecyclerViewVisibility(visible);
            }
        }, 0);
    }

    @Override
    public void showNoCategoriesSelected(final boolean show) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.showNoCategoriesSelected(show);
            }
        }, 0);
    }

    @Override
    public void setFooterList(final boolean visible) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.setFooterList(visible);
            }
        }, 0);
    }

    @Override
    public void setSwipeRefresh(final boolean show) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.setSwipeRefresh(show);
            }
        }, 0);
    }

    @Override
    public void addItemsToListAdapter(final List<ListObjectUtils.HomeListObject> items) {
        // The list reference is captured as is and read when the task runs on the main thread, not
        // when this method is called.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.addItemsToListAdapter(items);
            }
        }, 0);
    }

    @Override
    public void setListAdapterPhone(final HomeItemSectionAdapter adapter) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.setListAdapterPhone(adapter);
            }
        }, 0);
    }

    @Override
    public void setListAdapterTablet(final HomeFragmentItemRecyclerViewAdapter adapter) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.setListAdapterTablet(adapter);
            }
        }, 0);
    }

    @Override
    public void addItemsToListAdapterTablet(final List<ListObjectUtils.HomeListObject> items) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.addItemsToListAdapterTablet(items);
            }
        }, 0);
    }

    @Override
    public void setListScraperAdapterTablet(final HomeItemSectionScraperAdapterTablet adapter) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.setListScraperAdapterTablet(adapter);
            }
        }, 0);
    }

    @Override
    public void setMyNewsAdapter(final MyNewsRecyclerViewAdapter adapter) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.setMyNewsAdapter(adapter);
            }
        }, 0);
    }

    @Override
    public void setOnScrollListenerToRecyclerView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentHome_.super.setOnScrollListenerToRecyclerView();
            }
        }, 0);
    }

    @Override
    public void loadListTablet() {
        // Runs the base loader off the main thread with no delay. Any Throwable is handed to the
        // default uncaught-exception handler so a failure is not dropped silently inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentHome_.super.loadListTablet();
                } catch (Throwable $ex) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), $ex);
                }
            }
        });
    }

    @Override
    public void loadListPhone() {
        // Same background dispatch and error forwarding as loadListTablet, applied to the phone
        // loader.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentHome_.super.loadListPhone();
                } catch (Throwable $ex) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), $ex);
                }
            }
        });
    }

    /**
     * Collects arguments in the inherited args bundle. build hands that bundle to a new instance
     * of this subclass.
     */
    public static class FragmentBuilder_
            extends org.androidannotations.api.builder.FragmentBuilder<FragmentHome_.FragmentBuilder_, FragmentHome>
    {


        @Override
        public FragmentHome build() {
            FragmentHome_ fragment_ = new FragmentHome_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
