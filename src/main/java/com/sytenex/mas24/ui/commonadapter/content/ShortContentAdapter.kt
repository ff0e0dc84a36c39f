/*
 * Shows each Item in the list held by a ContentAdapterData as one row inflated from
 * adapter_short_content. On binding, each ShortContentViewHolder receives its item, the click
 * callback and its row position, so the callback gets an index into data.itemList rather than the
 * Item itself.
 */
package com.sytenex.mas24.ui.commonadapter.content

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.ui.commonadapter.content.holder.ShortContentViewHolder

class ShortContentAdapter(
    private val data: ContentAdapterData,
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<ShortContentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_short_content, parent, false)
        return ShortContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShortContentViewHolder, position: Int) {
        val item = data.itemList[position]
        holder.setData(item, onItemClick, position)
    }

    override fun getItemCount(): Int {
        return data.itemList.size
    }

    /**
     * Ids are the row positions, so row 3 gets id 3; an id follows the slot, not the item in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
