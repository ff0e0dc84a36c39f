package com.sytenex.mas24.domain.listener

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onScrolledToEnd when a downward scroll leaves the list unable to scroll further down, so
 * the next page can be loaded.
 */
abstract class EndlessRecyclerScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onScrolledToEnd()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onScrolledToEnd()
        }
    }
}
