/*
 * Shows a fixed list of Item rows in a RecyclerView. Each row is inflated from the emisiones
 * layout, and on bind the item at that position and the shared click callback are passed to the
 * view holder, which fills the row.
 */
package com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.adapter.holder.MaxiPlayerEmisionesViewHolder

class MaxiAudioPlayerAdapterEmisionesAdapter(private val data: List<Item>,
                                             private val onItemClick: ((Item) -> Unit)) : RecyclerView.Adapter<MaxiPlayerEmisionesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaxiPlayerEmisionesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_audio_maxi_player_emisiones, parent, false)
        return MaxiPlayerEmisionesViewHolder(view)
    }

    override fun onBindViewHolder(holder: MaxiPlayerEmisionesViewHolder, position: Int) {
        val item = data[position]
        holder.setData(item, onItemClick)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The id is just the position, so row 3 gets id 3; the list is never changed here.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
