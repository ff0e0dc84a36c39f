/*
 * Extends FragmentWeb and wires it into the AndroidAnnotations lifecycle. onCreate registers this
 * fragment on its own view-change notifier and copies the URL argument into mWebUrl. onCreateView
 * inflates the web layout, and onViewCreated fires the notifier so that onViewChanged looks up the
 * WebView and ProgressBar and then calls afterViews. onDestroyView drops those view references.
 * Instances come from FragmentBuilder_, which stores the URL in the arguments bundle that onCreate
 * later reads.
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

public final class FragmentWeb_
    extends FragmentWeb
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Arguments key read by injectFragmentArguments_. The builder's mWebUrl setter writes the same
     * literal rather than this constant, so both must change together.
     */
    public final static String M_WEB_URL_ARG = "com.sytenex.mastdp.KEY_WEB_URL";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener inside init_ attach to this fragment's
        // notifier rather than to whichever one was current. The previous notifier is put back
        // once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so mWebUrl is already set if the base class reads it during
        // onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Before onCreateView or after onDestroyView there is no content view, so every lookup
        // yields null.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the web layout only when the base class supplied no view of its own;
            // it is not attached to container here.
            contentView_ = inflater.inflate(R.layout.web_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentWeb_.FragmentBuilder_ builder() {
        return new FragmentWeb_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and afterViews still runs.
        mWebView = ((WebView) hasViews.internalFindViewById(R.id.webview));
        mProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(M_WEB_URL_ARG)) {
                mWebUrl = args.getString(M_WEB_URL_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentWeb>
    {


        @Override
        public FragmentWeb build() {
            FragmentWeb_ fragment_ = new FragmentWeb_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentWeb_.FragmentBuilder_ mWebUrl(String mWebUrl) {
            args.putString("com.sytenex.mastdp.KEY_WEB_URL", mWebUrl);
            return this;
        }

    }

}
