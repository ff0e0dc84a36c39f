/*
 * Extends FragmentBase to add view lookup, a map of beans and view-change notifications. It also
 * makes the three UI helpers run through UiThreadExecutor. onCreate installs this instance's
 * notifier, onCreateView records the content view, and onViewCreated notifies the listeners
 * registered on it. The content view stays set until onDestroyView, and lookups depend on it.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentBase_
    extends FragmentBase
    implements HasViews, BeanHolder
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ and super.onCreate run, so any listener
        // registered then attaches here. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores whatever FragmentBase returns, which may be null; nothing is inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so listeners see a view that is already attached to the
        // fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // An unchecked cast of whatever was stored for that class; null if nothing was stored.
        return((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBase_.super.showIndeterminateProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    public void showSnackMessage(final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBase_.super.showSnackMessage(message);
            }
        }, 0L);
    }

    @Override
    public void showSnackMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBase_.super.showSnackMessage(message);
            }
        }, 0L);
    }

    /**
     * Empty, so this class registers no listeners of its own.
     */
    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentBase>
    {


        @Override
        public FragmentBase build() {
            // Builds this subclass, not FragmentBase, and gives it the arguments collected by the
            // builder.
            FragmentBase_ fragment_ = new FragmentBase_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
