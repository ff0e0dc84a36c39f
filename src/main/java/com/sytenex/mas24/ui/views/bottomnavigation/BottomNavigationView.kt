/*
 * Builds the bottom bar from a list of Menu entries, with one equally wide
 * BottomNavigationItemView per entry. It keeps a single selection: a tap deselects every
 * registered item through internalListeners, then selects the tapped position. The first entry
 * starts selected. Calling setMenuList again discards the previous items and listeners.
 */
package com.sytenex.mas24.ui.views.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sytenex.mas24.data.model.estructura.Menu
import com.sytenex.mas24.databinding.BottomNavigationViewBinding
import com.sytenex.mas24.ui.views.bottomnavigation.listener.BottomNavigationInternalListener
import com.sytenex.mas24.ui.views.bottomnavigation.listener.BottomNavigationListener

class BottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = BottomNavigationViewBinding.inflate(LayoutInflater.from(context), this, true)

    // ATRIBUTOS -----------------------------------------------------------------------------------
    private val internalListeners = ArrayList<BottomNavigationInternalListener>()


    // PUBLIC FUNCTIONS ----------------------------------------------------------------------------
    fun setMenuList(menuList: ArrayList<Menu>, listener: BottomNavigationListener) {
        // Both are cleared together so old items cannot stay selectable and positions in
        // internalListeners start again from zero.
        binding.container.removeAllViews()
        internalListeners.clear()
        menuList.forEachIndexed { index, menu ->
            val view = BottomNavigationItemView(context)
            // Width 0 with weight 1 splits the bar evenly; with three entries each gets a third.
            view.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            binding.container.addView(view)
            // Until this posted block runs, the item is already in the container but is not yet in
            // internalListeners, has no menu and reacts to no taps.
            view.post { // ENVIAMOS A PEDIR LA VISTA CUANDO SEA POSIBLE
                internalListeners.add(view)
                view.setMenu(
                    menu = menu,
                    listener = listener,
                    internalClickListener = {
                        unselectAllChild()
                        selectChild(it)
                    },
                    position = index
                )
                // Only the entry at index 0 is selected at start; an empty list leaves nothing
                // selected.
                if (index == 0) { // POR DEFECTO, SIEMPRE NOS QUEDAMOS CON AL PRIMERO
                    view.select()
                }
            }
        }
    }

    /**
     * A failure in one item is caught, which also skips the items after it.
     */
    private fun unselectAllChild() {
        try {
            internalListeners.forEach { item -> item.deselect() }
        } catch (e: Exception) {
            // NO IMPLEMENTADO POR EL MOMENTO
        }
    }

    /**
     * childIndex is the tapped position; an index missing from internalListeners is caught and
     * ignored, leaving every item deselected.
     */
    private fun selectChild(childIndex: Int) {
        try {
            internalListeners[childIndex].select()
        } catch (e: Exception) {
            // NO IMPLEMENTADO POR EL MOMENTO
        }
    }
}
