/*
 * Fills one tab of the bottom bar from a Menu and switches its look between selected and
 * unselected. setMenu sets the label, the icon and the spoken description, and wires the tap.
 * select and deselect are called by the parent bar. They change the label font, the selected state
 * of label and icon, and the spoken description. Both read the title from the Menu kept by
 * setMenu, so they should run after it.
 */
package com.sytenex.mas24.ui.views.bottomnavigation

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.estructura.Menu
import com.sytenex.mas24.databinding.BottomNavigationItemViewBinding
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ui.views.bottomnavigation.listener.BottomNavigationInternalListener
import com.sytenex.mas24.ui.views.bottomnavigation.listener.BottomNavigationListener

class BottomNavigationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    BottomNavigationInternalListener {
    /**
     * Inflating with attachToParent set to true makes the item layout a child of this
     * LinearLayout.
     */
    private val binding = BottomNavigationItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    // ATRIBUTOS -----------------------------------------------------------------------------------
    private var ownMenu: Menu? = null

    // PUBLIC FUNCTIONS ----------------------------------------------------------------------------
    fun setMenu(menu: Menu, listener: BottomNavigationListener, internalClickListener: (Int) -> Unit, position: Int) {
        // Any exception is swallowed, so an item may be left only partly filled, for example with
        // a label but no click handler.
        try {
            // Kept so select and deselect can rebuild the description; before setMenu runs they
            // fall back to an empty title.
            ownMenu = menu
            binding.txt1.text = menu.titulo.orEmpty()
            binding.img1.safeLoadImage(menu.icono, false)
            binding.root.contentDescription = context.getString(R.string.accesibility_go_to, menu.titulo.orEmpty())
            // The parent is told the position first, so the tab's selection updates before the
            // outside listener reacts to the menu.
            binding.root.setOnClickListener {
                internalClickListener.invoke(position)
                listener.onMenuClick(menu)
            }
        } catch (e: Exception) {
            // NO IMPLEMENTADO POR EL MOMENTO
        }
    }


    // BOTTOM NAVIGATION INTERNAL LISTENER ---------------------------------------------------------
    override fun select() {
        try {
            // Medium weight marks the current tab; deselect restores plain sans-serif.
            binding.txt1.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            binding.txt1.isSelected = true
            binding.img1.isSelected = true
            // The spoken text changes from the "go to" wording to the "current page" wording, and
            // deselect switches it back.
            binding.root.contentDescription = context.getString(R.string.accesibility_actual_page, ownMenu?.titulo.orEmpty())
        } catch (e: Exception) {
            // NO IMPLEMENTADO POR EL MOMENTO
        }
    }

    override fun deselect() {
        try {
            binding.txt1.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            binding.txt1.isSelected = false
            binding.img1.isSelected = false
            binding.root.contentDescription = context.getString(R.string.accesibility_go_to, ownMenu?.titulo.orEmpty())
        } catch (e: Exception) {
            // NO IMPLEMENTADO POR EL MOMENTO
        }
    }
}
