/*
 * Extends FragmentImageZoom with argument injection, view binding and main-thread dispatch. During
 * onCreate, init_ registers this fragment with its view-change notifier and copies the image URL
 * from the arguments into mImageUrl. This happens before super.onCreate, so the URL is set well
 * before any view exists. After the fragment_image_zoom view is created, onViewChanged binds the
 * ImageView and runs afterViews, which then has both the URL and the view it needs.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.sytenex.mas24.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;

public final class FragmentImageZoom_
        extends FragmentImageZoom
        implements BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Matches the key used by the builder, by injectFragmentArguments_ and by the key constant in
     * FragmentImageZoom.
     */
    public static final String M_IMAGE_URL_ARG = "com.sytenex.mas24.KEY_FRAGMENT_IMAGE_URL";
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private android.view.View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ targets it. The previous
        // notifier is restored once super.onCreate returns.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the base class supplies no view. It is not attached to the container,
            // because the fragment manager attaches it.
            contentView_ = inflater.inflate(R.layout.fragment_image_zoom, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The ImageView is cleared with the content view so the destroyed hierarchy is not held.
        // It is bound again on the next onViewChanged.
        mImageZoom = null;
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read on every onCreate, so a recreated fragment gets its URL back from the
        // saved arguments.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentImageZoom_.FragmentBuilder_ builder() {
        return new FragmentImageZoom_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) FragmentImageZoom_.this.beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        FragmentImageZoom_.this.beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Yields null if image_zoom is missing from the layout. afterViews then passes that null
        // view to the image load and the attacher.
        mImageZoom = ((ImageView) hasViews.internalFindViewById(R.id.image_zoom));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or no URL key, mImageUrl keeps its current value, normally null.
        // afterViews then returns early.
        if (args_!= null) {
            if (args_.containsKey("com.sytenex.mas24.KEY_FRAGMENT_IMAGE_URL")) {
                mImageUrl = args_.getString("com.sytenex.mas24.KEY_FRAGMENT_IMAGE_URL");
            }

        }
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        // Posts the base call to the main thread. The two showSnackMessage overrides below do the
        // same.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentImageZoom_.super.showIndeterminateProgressDialog(show);
            }
        }, 0);
    }

    @Override
    public void showSnackMessage(final int stringResource) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentImageZoom_.super.showSnackMessage(stringResource);
            }
        }, 0);
    }

    @Override
    public void showSnackMessage(final String string) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentImageZoom_.super.showSnackMessage(string);
            }
        }, 0);
    }

    public static class FragmentBuilder_
            extends org.androidannotations.api.builder.FragmentBuilder<FragmentImageZoom_.FragmentBuilder_, FragmentImageZoom>
    {


        @Override
        public FragmentImageZoom build() {
            FragmentImageZoom_ fragment_ = new FragmentImageZoom_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the URL under the key that injectFragmentArguments_ reads back. It returns the
         * builder so calls can be chained before build.
         */
        public FragmentImageZoom_.FragmentBuilder_ mImageUrl(String mImageUrl) {
            args.putString("com.sytenex.mas24.KEY_FRAGMENT_IMAGE_URL", mImageUrl);
            return this;
        }

    }

}
