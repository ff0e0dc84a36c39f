/*
 * Binds FragmentMain to the main_fragment layout and its views, and moves its progress and message
 * calls onto the main thread, using AndroidAnnotations helpers. onCreate registers this instance
 * on its own OnViewChangedNotifier, and onCreateView keeps the root view. onViewCreated then fires
 * the notifier, so onViewChanged looks up the pager and tab layout through internalFindViewById
 * and calls afterViews. onDestroyView clears the root and both view fields, so lookups only find
 * views between onCreateView and onDestroyView.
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

public final class FragmentMain_
    extends FragmentMain
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made the current one only while init_ and super.onCreate run, so
        // registrations made there go to this fragment's notifier. The previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Returns null before onCreateView has stored a root and after onDestroyView has cleared
        // it.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent is used first. Otherwise main_fragment is inflated without
        // attaching it, because the fragment manager adds the returned view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.main_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing these keeps the fragment from holding on to the destroyed hierarchy. They are
        // bound again on the next onViewCreated.
        mPager = null;
        mTabLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so view binding and afterViews happen once the
        // parent's setup is done.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentMain_.FragmentBuilder_ builder() {
        return new FragmentMain_.FragmentBuilder_();
    }

    public<T >T getBean(Class<T> beanClass) {
        // Returns null for any class never passed to putBean. The cast is unchecked.
        return ((T) beans_.get(beanClass));
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        mPager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        mTabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        // Runs only after both fields are assigned. Either field is null if its id is not found
        // under the root.
        afterViews();
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        // The parent's method runs inside a task given to the main-thread executor, so any thread
        // can call this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentMain_.super.showIndeterminateProgressDialog(show);
            }

        }, 0);
    }

    @Override
    public void showSnackMessage(final int mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentMain_.super.showSnackMessage(mensaje);
            }

        }, 0);
    }

    @Override
    public void showSnackMessage(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentMain_.super.showSnackMessage(mensaje);
            }

        }, 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder <FragmentMain_.FragmentBuilder_, FragmentMain>
    {


        @Override
        public FragmentMain build() {
            // args holds what the builder collected and becomes the new fragment's arguments
            // bundle.
            FragmentMain_ fragment_ = new FragmentMain_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
