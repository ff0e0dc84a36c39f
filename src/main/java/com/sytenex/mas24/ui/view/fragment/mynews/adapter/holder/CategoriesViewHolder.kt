/*
 * Binds one category row: its title, colour, underline and accessibility text all depend on
 * whether the row's position matches the adapter's selectedPosition. A click sets the new
 * selection on the adapter and rebinds every row before the caller's callback runs.
 */
package com.sytenex.mas24.ui.view.fragment.mynews.adapter.holder

import android.graphics.Paint
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.estructura.Categorias
import com.sytenex.mas24.databinding.AdapterCategoriesBinding
import com.sytenex.mas24.ui.view.fragment.mynews.adapter.CategoriesAdapter

class CategoriesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: AdapterCategoriesBinding = AdapterCategoriesBinding.bind(view)

    fun setData(
        category: Categorias,
        onItemClick: (Categorias, Int) -> Unit,
        selectedPosition: Int,
        position: Int,
        adapter: CategoriesAdapter
    ) {
        // A null title is shown as an empty string, and the same empty string is used in both
        // content descriptions.
        binding.text.apply {
            text = category.titulo.orEmpty()
            setTextColor(
                if (position == selectedPosition)
                    ContextCompat.getColor(itemView.context, R.color.color2)
                else
                    ContextCompat.getColor(itemView.context, R.color.color9)
            )
            // The selected row is underlined. The other rows clear only the underline flag,
            // keeping the remaining paint flags.
            paintFlags =
                if (position == selectedPosition)
                    paintFlags or Paint.UNDERLINE_TEXT_FLAG
                else
                    paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            contentDescription = itemView.context.getString(
                R.string.accesibility_go_to,
                category.titulo.orEmpty()
            )
        }
        // The captured position is the one from this bind. For example, clicking row 2 sets
        // selectedPosition to 2. The full rebind then restyles row 2 and also clears the colour
        // and underline from the row that was selected before.
        itemView.setOnClickListener {
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
            onItemClick(category, position)
        }
        binding.root.contentDescription =
            itemView.context.getString(
                R.string.accesibility_view_category_content,
                category.titulo.orEmpty()
            )
    }
}
