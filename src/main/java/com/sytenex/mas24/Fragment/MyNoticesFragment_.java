/*
 * Extends MyNoticesFragment and wires it into the AndroidAnnotations lifecycle. onCreate registers
 * it on its own notifier, and onCreateView inflates the notices layout. onViewCreated then makes
 * onViewChanged bind mLinearLayout and run afterViews, which fills it with rows. onDestroyView
 * drops the layout reference, and the builder creates instances carrying an arguments bundle.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytenex.mas24.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyNoticesFragment_
    extends MyNoticesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The register call in init_ goes to whatever notifier is current. This fragment's own
        // notifier is therefore installed first, and the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.my_notices_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mLinearLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // notifyViewChanged calls onViewChanged on each registered listener, here this fragment
        // itself, once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyNoticesFragment_.FragmentBuilder_ builder() {
        return new MyNoticesFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        // Returns null for a class never stored with putBean.
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no view with this id, the field stays null and afterViews adds
        // nothing.
        mLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.linearLayout));
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyNoticesFragment>
    {

        @Override
        public MyNoticesFragment build() {
            // Builds the subclass so the lifecycle hooks above apply, even though the declared
            // return type is the base class.
            MyNoticesFragment_ fragment_ = new MyNoticesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
