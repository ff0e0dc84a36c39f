/*
 * Builds the radio fragment's view, binds its views and changes how some of its methods run. The
 * layout is inflated unless the parent class already returned a view. On onViewCreated the views
 * are looked up by id and afterViews is called. The list and now-on-air loaders are moved onto
 * BackgroundExecutor, and the methods that touch views are posted to UiThreadExecutor. Because
 * they are overridden here, calls the loaders make to the setters run on the main thread. The
 * builder creates this subclass with its arguments set.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytenex.mas24.Adapter.HomeItemSectionAdapter;
import com.sytenex.mas24.Adapter.Tablet.HomeItemSectionScraperAdapterTablet;
import com.sytenex.mas24.ParseObjects.App.NowAndNext;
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

public final class FragmentRadio_
    extends FragmentRadio
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; null before it and after onDestroyView, which makes every
     * lookup return null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that init_ registers this fragment with its own
        // notifier, then the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Not attached to the container here (false); the fragment manager adds the returned
            // view.
            contentView_ = inflater.inflate(R.layout.radio_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The view fields are cleared after the parent's teardown, so the null checks in the
        // parent's setters turn late results from background loads into no-ops.
        super.onDestroyView();
        contentView_ = null;
        mItemsList = null;
        mNowAndNextRecycler = null;
        mSwipe = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which binds the views and then calls afterViews, so the loads
        // start again each time the view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentRadio_ .FragmentBuilder_ builder() {
        return new FragmentRadio_ .FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can return null if the layout lacks the id; afterViews runs right after the
        // binding.
        mItemsList = ((ListView) hasViews.internalFindViewById(R.id.items_list));
        mNowAndNextRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.now_and_next_recycler));
        mSwipe = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeListView));
        afterViews();
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean start) {
        // The call is handed to UiThreadExecutor with delay 0, and the parent's method runs there
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRadio_ .super.showIndeterminateProgressDialog(start);
            }
        }
        , 0);
    }

    @Override
    public void showSnackMessage(final int text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRadio_ .super.showSnackMessage(text);
            }
        }
        , 0);
    }

    @Override
    public void showSnackMessage(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRadio_ .super.showSnackMessage(text);
            }
        }
        , 0);
    }

    @Override
    public void setNowAndNextAdapter(final NowAndNext nowAndNext) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRadio_ .super.setNowAndNextAdapter(nowAndNext);
            }
        }
        , 0);
    }

    @Override
    public void setPhoneItemListAdapter(final HomeItemSectionAdapter adapter) {
        // Lets loadPhoneItemList build the adapter off the main thread and set it on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRadio_ .super.setPhoneItemListAdapter(adapter);
            }
        }
        , 0);
    }

    @Override
    public void setTabletItemListAdapter(final HomeItemSectionScraperAdapterTablet adapter) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRadio_ .super.setTabletItemListAdapter(adapter);
            }
        }
        , 0);
    }

    @Override
    public void setSwipeRefresh(final boolean state) {
        // The loaders turn the spinner on and off from the background; both changes go through
        // this hop.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRadio_ .super.setSwipeRefresh(state);
            }
        }
        , 0);
    }

    @Override
    public void loadNowAndNext() {
        // The fetch runs as a background task with no delay, off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentRadio_.super.loadNowAndNext();
                } catch (Throwable e) {
                    // Any failure is passed to the default uncaught-exception handler, so it is
                    // reported as if it had not been caught.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadTabletItemList() {
        // Runs the tablet list loader in the background; its spinner and adapter calls come back
        // through the overridden setters.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentRadio_.super.loadTabletItemList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadPhoneItemList() {
        // Phone counterpart of the tablet loader, with the same background and error handling.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentRadio_.super.loadPhoneItemList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentRadio_.FragmentBuilder_, FragmentRadio>
    {


        @Override
        public FragmentRadio build() {
            // The instance is this subclass, so the bindings and thread changes above take effect;
            // args are whatever was put on the builder.
            FragmentRadio_ fragment_ = new FragmentRadio_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
