/*
 * Adds view binding, argument injection and a builder to FragmentFeaturedContentItem through the
 * AndroidAnnotations runtime. onCreate registers this instance on its own notifier and reads mItem
 * from the arguments before the parent's onCreate runs. onCreateView keeps the inflated root in
 * contentView_, which internalFindViewById searches. onViewCreated fires the notifier, whose
 * onViewChanged callback assigns the four view fields and then calls afterViews. onDestroyView
 * clears those references, so each new view creation binds them again.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentFeaturedContentItem_
    extends FragmentFeaturedContentItem
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Per-instance notifier, so the listeners registered for this fragment are kept apart from
     * those of other instances.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Same key as ITEM_EXTRA and as the builder's mItem setter, so arguments built there are read
     * back here.
     */
    public final static String M_ITEM_ARG = "com.sytenex.mas24.Fragment.item_extra";
    private final Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to the current static notifier. Swapping in this
        // fragment's notifier around init_ binds the listener to it, and the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any lookup made then yields
        // null views.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is tried first; only when it returns no view is featured_content_item
        // inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.featured_content_item, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping view references on destroy avoids holding a dead view hierarchy; onViewChanged
        // reassigns them the next time the view is created.
        contentView_ = null;
        mImageView = null;
        mImageTag = null;
        mContentType = null;
        mTvTitle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so view binding and afterViews run once per view creation, after
        // the root view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends Object > T getBean(Class<T> beanClass) {
        // Unchecked cast; an unregistered class returns null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T extends Object > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mImageView = ((ImageView) hasViews.internalFindViewById(R.id.featured_content_item_image));
        mImageTag = ((ImageView) hasViews.internalFindViewById(R.id.imageTag));
        mContentType = ((ImageView) hasViews.internalFindViewById(R.id.contentType));
        mTvTitle = ((TextView) hasViews.internalFindViewById(R.id.featured_content_item_title));
        // Called last, so initView sees every view field already assigned.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Without arguments, or without the key, mItem keeps its current value, and the tile shows
        // no title, badge or image.
        if (args_!= null) {
            if (args_.containsKey(M_ITEM_ARG)) {
                mItem = ((Item) args_.getSerializable(M_ITEM_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentFeaturedContentItem >
    {


        @Override
        public FragmentFeaturedContentItem build() {
            FragmentFeaturedContentItem_ fragment_ = new FragmentFeaturedContentItem_();
            // args holds whatever was set through mItem(...) before build().
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentFeaturedContentItem_.FragmentBuilder_ mItem(Item mItem) {
            args.putSerializable("com.sytenex.mas24.Fragment.item_extra", mItem);
            return this;
        }

    }

}
