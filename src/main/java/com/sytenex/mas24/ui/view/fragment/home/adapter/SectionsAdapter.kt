/*
 * Lists one tab per Section and keeps the selected index in selectedPosition. SectionsViewHolder
 * reads that index to style each row. On a click the holder writes the index and calls
 * notifyDataSetChanged, so every row rebinds against the new value.
 */
package com.sytenex.mas24.ui.view.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Section
import com.sytenex.mas24.ui.view.fragment.home.adapter.holder.SectionsViewHolder

class SectionsAdapter(private val sections: ArrayList<Section>, private val onItemClick: (section: Section, position: Int) -> Unit): RecyclerView.Adapter<SectionsViewHolder>() {

    /**
     * Starts at 0, so the first section is highlighted before any click.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionsViewHolder {
        return  SectionsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_sections, parent, false))
    }

    override fun onBindViewHolder(holder: SectionsViewHolder, position: Int) {
        holder.setData(
            section = sections[position],
            onItemClick = onItemClick,
            selectedPosition = selectedPosition,
            position =  position,
            adapter =  this
        )
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    /**
     * Item ids are just positions, so a section's id changes if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
