/*
 * Extends FragmentConfiguration to inflate its layout, bind its two views and start afterViews.
 * onCreate registers this instance as a view-change listener on its own notifier. After
 * onViewCreated, the notifier calls onViewChanged, which finds mTabLayout and mPager and then runs
 * afterViews. onDestroyView clears the content view and both view fields, and the UI helpers are
 * sent through UiThreadExecutor.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sytenex.mas24.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentConfiguration_
    extends FragmentConfiguration
    implements HasViews, BeanHolder, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so that the registration in init_ attaches here; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no content view is stored.
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // FragmentBase returns no view of its own, so the layout is inflated here without
        // attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.configuration_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing these makes the null check in sendStats skip logging after the view is
        // destroyed.
        mTabLayout = null;
        mPager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call reaches onViewChanged, which binds the views and runs afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void init_(Bundle savedInstanceState) {
        // Runs inside onCreate while this instance's notifier is installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views must be found before afterViews runs, because it uses them straight away.
        mTabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabLayout);
        mPager = (ViewPager) hasViews.internalFindViewById(R.id.pager);
        afterViews();
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        // Defers to the base method through UiThreadExecutor with no delay; both snackbar
        // overloads do the same.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfiguration_.super.showIndeterminateProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    public void showSnackMessage(final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfiguration_.super.showSnackMessage(message);
            }
        }, 0L);
    }

    @Override
    public void showSnackMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfiguration_.super.showSnackMessage(message);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentConfiguration>
    {


        @Override
        public FragmentConfiguration build() {
            // Builds this subclass with the builder's arguments, so the layout and view binding
            // above apply to it.
            FragmentConfiguration_ fragment_ = new FragmentConfiguration_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
