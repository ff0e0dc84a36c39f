/*
 * Adds lifecycle plumbing to the weather fragment. onCreate reads the screen title from the
 * arguments, and onCreateView inflates weather_screen unless the superclass supplies a view. Once
 * the view exists, the WebView and progress bar are bound before afterViews loads the page. A
 * nested builder creates instances with the title argument set.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sytenex.mas24.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentWeather_ extends FragmentWeather
        implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Same key string as the showcase fragment's title argument.
     */
    public static final String M_TITLE_SCREEN_ARG = "com.sytenex.mas24.KEY_SECTION_SECTION_TITLE";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current while init_ registers the listener, and the previous
        // one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before the view is created and after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.weather_screen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // After this, the base class's page callbacks find mProgressBar null and leave it alone.
        mWebView = null;
        mProgressBar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which binds the views and calls afterViews.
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
        mWebView = (WebView) hasViews.internalFindViewById(R.id.webview);
        mProgressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        // afterViews uses mWebView directly, so it is called only after both fields are assigned.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without this argument mTitleScreen stays null and is passed as null to the
            // screen-view stats call.
            if (args_.containsKey(M_TITLE_SCREEN_ARG)) {
                mTitleScreen = args_.getString(M_TITLE_SCREEN_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentWeather> {

        @Override
        public FragmentWeather build() {
            FragmentWeather_ fragment_ = new FragmentWeather_();
            // The builder's bundle becomes the fragment's arguments, which onCreate reads.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mTitleScreen(String mTitleScreen) {
            args.putString("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE", mTitleScreen);
            return this;
        }
    }
}
