/*
 * Shows a list of category titles and keeps track of which row is selected. The adapter holds the
 * list, the click callback and selectedPosition, and each bind passes all of them to the holder.
 * The holder then styles the selected row, and when a row is clicked it writes the new position
 * back here and triggers a rebind.
 */
package com.sytenex.mas24.ui.view.fragment.mynews.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.estructura.Categorias
import com.sytenex.mas24.ui.view.fragment.mynews.adapter.holder.CategoriesViewHolder

import java.util.ArrayList

class CategoriesAdapter(
    private val categories: ArrayList<Categorias>,
    private val onItemClick: (Categorias, Int) -> Unit
) : RecyclerView.Adapter<CategoriesViewHolder>() {

    /**
     * Each row's id is simply its position, so row 3 gets id 3.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Starts at 0, so the first row is shown as selected until a click changes it.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_categories, parent, false)
        return CategoriesViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoriesViewHolder, position: Int) {
        holder.setData(categories[position], onItemClick, selectedPosition, position, this)
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
