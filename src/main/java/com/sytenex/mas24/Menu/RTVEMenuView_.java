/*
 * Each constructor registers the view on its own notifier through init_. onFinishInflate inflates
 * rtve_menu_view into this view only once. It then notifies, which binds mLinearLayout and runs
 * afterViews. The build factories call onFinishInflate themselves, because a view created in code
 * gets no such call from an inflater.
 */
package com.sytenex.mas24.Menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytenex.mas24.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass. It inflates the menu's layout into this view, binds mLinearLayout and then
 * calls afterViews, so items can be added. main_screen.xml names this class.
 */
public final class RTVEMenuView_ extends RTVEMenuView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate call from inflating the layout and binding views again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RTVEMenuView_(Context context) {
        super(context);
        init_();
    }

    public RTVEMenuView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RTVEMenuView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static RTVEMenuView build(Context context) {
        RTVEMenuView_ instance = new RTVEMenuView_(context);
        // Called explicitly because no inflater does it for a view made with new.
        instance.onFinishInflate();
        return instance;
    }

    public static RTVEMenuView build(Context context, AttributeSet attrs) {
        RTVEMenuView_ instance = new RTVEMenuView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RTVEMenuView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RTVEMenuView_ instance = new RTVEMenuView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This view is the root, so the layout's children become children of this view.
            inflate(getContext(), R.layout.rtve_menu_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after binding, so the parent's onFinishInflate already sees mLinearLayout.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only for the registration below, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Searches this view's own children, so it finds views only after the layout has been
        // inflated.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout has no menu_items view.
        mLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.menu_items));
        afterViews();
    }
}
