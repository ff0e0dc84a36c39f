/*
 * A ScrollView that tells an optional ScrollViewListener when scrolling lands exactly at the
 * bottom of its last child.
 */
package com.sytenex.mas24.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.sytenex.mas24.Interfaces.ScrollViewListener;

/**
 * Scroll de android.
 */
public class ObservableScrollView extends ScrollView {

    // Variables
    private ScrollViewListener scrollViewListener = null;


    /**
     * Constructores de la clase
     */

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Setter listener.
     */

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    /**
     * Listener para detectar cuando el scroll llega al limite.
     */

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        int scrollViewHeight = getHeight();
        // The bottom edge of the last child, in content coordinates.
        int childHeight = getChildAt(getChildCount() - 1).getBottom();

        // The bottom of the visible window in the same coordinates. With height 800, scrollY 1200
        // and a child bottom of 2000, diff is 0 and the listener fires.
        int y = scrollViewHeight + getScrollY();

        int diff = childHeight - y;

        // Only an exact match counts; any other diff notifies nothing.
        if (diff == 0) {
            if (scrollViewListener != null)
                scrollViewListener.onScrollEnded(this, l, t, oldl, oldt);
        }

        // The listener is called before the parent's own handling.
        super.onScrollChanged(l, t, oldl, oldt);
    }







}
