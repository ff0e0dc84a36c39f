package com.sytenex.mas24.ui.views.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Equal gaps of margin between the items of a grid of spanCount columns, keeping the items the
 * same width. The space around the grid comes from the list's own padding (setPadding).
 */
class LayoutMarginDecoration(private val spanCount: Int, private val margin: Int) : RecyclerView.ItemDecoration() {

    fun setPadding(rv: RecyclerView, padding: Int) {
        rv.setPadding(padding, padding, padding, padding)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Each column gives up the same total width, split between its two sides
        outRect.left = column * margin / spanCount
        outRect.right = margin - (column + 1) * margin / spanCount
        outRect.top = if (position >= spanCount) margin else 0
    }
}
