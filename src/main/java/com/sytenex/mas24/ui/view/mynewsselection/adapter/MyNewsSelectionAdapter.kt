/*
 * Shows a list of categories as RecyclerView rows. It inflates one layout per row and hands each
 * row's category to its view holder for display.
 */
package com.sytenex.mas24.ui.view.mynewsselection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.estructura.Categorias
import com.sytenex.mas24.ui.view.mynewsselection.adapter.holder.MyNewsSelectionViewHolder

import java.util.ArrayList

class MyNewsSelectionAdapter(val categories: ArrayList<Categorias>) :
    RecyclerView.Adapter<MyNewsSelectionViewHolder?>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyNewsSelectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_my_news_selection, parent, false)
        return MyNewsSelectionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: MyNewsSelectionViewHolder, position: Int) {
        holder.setData(categories[position])
    }

    /**
     * Each row's id is its position, so an id follows the slot rather than the category when the
     * list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
