package com.sytenex.mas24.Interfaces;

import com.sytenex.mas24.Views.ObservableScrollView;

/**
 * Told by ObservableScrollView when it has been scrolled to its end.
 */
public interface ScrollViewListener
{
    void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
