/*
 * Feeds a RecyclerView with live groups and picks each row's layout from the group's type string.
 * getItemViewType maps agrupador.tipo to a LivesAdapterType code or -1. onCreateViewHolder
 * inflates the layout for that code, falling back to a default layout. onBindViewHolder passes the
 * row's data, position flags and the shared click callback to the TV and radio holders.
 */
package com.sytenex.mas24.ui.view.fragment.lives.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.ui.view.fragment.lives.adapter.data.LivesAdapterData
import com.sytenex.mas24.ui.view.fragment.lives.adapter.enums.LivesAdapterType
import com.sytenex.mas24.ui.view.fragment.lives.adapter.holder.LiveRadioViewHolder
import com.sytenex.mas24.ui.view.fragment.lives.adapter.holder.LiveTVViewHolder
import com.sytenex.mas24.ui.view.fragment.lives.adapter.holder.LiveViewHolderDefault

/**
 * The list is held as passed, not copied, so later changes the owner makes to it are seen by
 * getItemCount and binding.
 */
class LivesAdapter (
    private val data: ArrayList<LivesAdapterData>,
    private val onItemClick: (Item) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These checks compare against LivesAdapterType codes, so they must stay in step with the
        // values getItemViewType returns.
        return when {
            LivesAdapterType.TV.type == viewType -> {
                LiveTVViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_live_tv, parent, false))
            }
            LivesAdapterType.RADIO.type == viewType -> {
                LiveRadioViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_live_radio, parent, false))
            }

            else -> {
                LiveViewHolderDefault(LayoutInflater.from(parent.context).inflate(R.layout.adapter_live_default, parent, false))
            }
        }
    }

    /**
     * TV holders get only a last-row flag, while radio holders also get a first-row flag. Default
     * holders are created but never bound, so they show their inflated layout unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LiveTVViewHolder -> {
                (holder as LiveTVViewHolder).setData(data[position], position == data.lastIndex, onItemClick)
            }
            is LiveRadioViewHolder -> {
                (holder as LiveRadioViewHolder).setData(data[position], position == 0, position == data.lastIndex, onItemClick)
            }
            else -> {}
        }
    }

    /**
     * A null tipo is compared as an empty string. Any tipo that matches neither ApiDataType type
     * gives -1, which onCreateViewHolder sends to the default layout.
     */
    override fun getItemViewType(position: Int): Int = when {
        (data[position].agrupador.tipo ?: "") == ApiDataType.TV.type -> {
            LivesAdapterType.TV.type
        }
        (data[position].agrupador.tipo ?: "") == ApiDataType.RADIO.type -> {
            LivesAdapterType.RADIO.type
        }
        else -> -1
    }

    override fun getItemCount() : Int = data.size

    /**
     * Ids are just row positions, so an item's id changes whenever rows are inserted or removed
     * before it.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
