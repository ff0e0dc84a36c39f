/*
 * Builds an ItemTouchHelper whose callback drags items in four directions and never swipes. Each
 * accepted move is applied to the backing list and then announced to the adapter, so the data and
 * the display stay in step. The two public forms differ only in whether the adapter is passed in
 * or read from the RecyclerView at each event.
 */
package com.sytenex.mas24.util

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.ui.view.homesectionsselection.adapter.HomeSectionsSelectionAdapter

object RecyclerViewUtil {
    /**
     * Drag-to-reorder by long press, in lists and grids. Moving an item reorders list, the same
     * list the adapter shows. Rows that HomeSectionsSelectionAdapter.canDrag refuses neither move
     * nor get displaced.
     */
    fun <T> getDragFunction(adapter: RecyclerView.Adapter<*>, list: ArrayList<T>, context: Context): ItemTouchHelper =
        buildDragHelper(adapter, list)

    /**
     * Same, for the adapter attached to the RecyclerView.
     */
    fun <T> getDragFunction(list: ArrayList<T>, context: Context): ItemTouchHelper =
        buildDragHelper(null, list)

    private fun <T> buildDragHelper(adapter: RecyclerView.Adapter<*>?, list: ArrayList<T>): ItemTouchHelper {
        // START and END let items in a grid move sideways as well as up and down.
        val dragDirs = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
        return ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(dragDirs, 0) {

            // NO_POSITION means the holder has no bound position, so it is refused. Only a
            // HomeSectionsSelectionAdapter is asked per row; with any other adapter every bound
            // row may move.
            private fun canDrag(recyclerView: RecyclerView, position: Int): Boolean {
                val dragAdapter = adapter ?: recyclerView.adapter
                return position != RecyclerView.NO_POSITION &&
                    (dragAdapter !is HomeSectionsSelectionAdapter || dragAdapter.canDrag(position))
            }

            // Returning 0 keeps ItemTouchHelper from starting a drag on this row at all.
            override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (canDrag(recyclerView, viewHolder.bindingAdapterPosition)) dragDirs else 0

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                // The target is checked too, so a fixed row is not displaced by another row
                // passing over it.
                if (!canDrag(recyclerView, from) || !canDrag(recyclerView, to)) return false
                // Example: [A,B,C] with from 0 and to 1. removeAt gives [B,C], then add at 1 gives
                // [B,A,C], which is the same order as notifyItemMoved(0,1).
                list.add(to, list.removeAt(from))
                (adapter ?: recyclerView.adapter)?.notifyItemMoved(from, to)
                return true
            }

            // Swipe directions are 0, so nothing calls this.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
    }
}
