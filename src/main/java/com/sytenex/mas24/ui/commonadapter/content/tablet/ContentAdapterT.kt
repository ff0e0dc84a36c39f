/*
 * Feeds a RecyclerView with small tablet cards built from the item list in ContentAdapterData.
 * getItemViewType maps each item's contentType to a ContentAdapterType code. onCreateViewHolder
 * inflates the layout and holder for that code, and onBindViewHolder picks the holder's setData by
 * its class, passing the item, its position and the click callback. The version given at
 * construction only changes the layouts for video and audio items. The item list in data is shared
 * state: every method reads it through a non-null assertion, and addItems appends to it in place.
 */
package com.sytenex.mas24.ui.commonadapter.content.tablet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.ui.commonadapter.content.enums.ContentAdapterType
import com.sytenex.mas24.ui.commonadapter.content.enums.ContentAdapterVersion
import com.sytenex.mas24.ui.commonadapter.content.tablet.holder.ContentTViewHolderAudioSmall
import com.sytenex.mas24.ui.commonadapter.content.tablet.holder.ContentTViewHolderAudioSmallV2
import com.sytenex.mas24.ui.commonadapter.content.tablet.holder.ContentTViewHolderDefault
import com.sytenex.mas24.ui.commonadapter.content.tablet.holder.ContentTViewHolderDirectoSmall
import com.sytenex.mas24.ui.commonadapter.content.tablet.holder.ContentTViewHolderLinkSmall
import com.sytenex.mas24.ui.commonadapter.content.tablet.holder.ContentTViewHolderNoticiaSmall
import com.sytenex.mas24.ui.commonadapter.content.tablet.holder.ContentTViewHolderProgramaSmall
import com.sytenex.mas24.ui.commonadapter.content.tablet.holder.ContentTViewHolderVideoSmall
import com.sytenex.mas24.ui.commonadapter.content.tablet.holder.ContentTViewHolderVideoSmallV2

/**
 * Keeps the data object and the click callback for its lifetime; version defaults to V1, and any
 * other value selects the V2 video and audio layouts.
 */
class ContentAdapterT(
    private val data: ContentAdapterData,
    private val onItemClick: (Item) -> Unit,
    private val version: ContentAdapterVersion = ContentAdapterVersion.V1
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each branch inflates with attachToRoot false, since RecyclerView attaches the view itself;
     * any code not matched here, including the -1 from getItemViewType, gets the default layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Check which type we have to use
        if (ContentAdapterType.NOTICIA_SMALL.type == viewType) {
            val convertView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_content_t_noticia_small, parent, false)
            return ContentTViewHolderNoticiaSmall(convertView)
        } else if (ContentAdapterType.LINK_SMALL.type == viewType) {
            val convertView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_content_t_link_small, parent, false)
            return ContentTViewHolderLinkSmall(convertView)
        } else if (ContentAdapterType.PROGRAMA_SMALL.type == viewType) {
            val convertView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_content_t_programa_small, parent, false)
            return ContentTViewHolderProgramaSmall(convertView)
        } else if (ContentAdapterType.DIRECTO_SMALL.type == viewType) {
            val convertView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_content_t_directo_small, parent, false)
            return ContentTViewHolderDirectoSmall(convertView)
        } else if (ContentAdapterType.VIDEO_SMALL.type == viewType) {
            // Only V1 keeps the first video layout; any other version uses the V2 layout and
            // holder, which binds with the same arguments.
            if (ContentAdapterVersion.V1 == version) {
                val convertView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_content_t_video_small, parent, false)
                return ContentTViewHolderVideoSmall(convertView)
            } else {
                val convertView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_content_t_video_small_v2, parent, false)
                return ContentTViewHolderVideoSmallV2(convertView)
            }
        } else if (ContentAdapterType.AUDIO_SMALL.type == viewType) {
            // Same version rule as video: V1 gets the first audio holder, and any other version
            // gets the V2 holder that shows date, duration and program name.
            if (ContentAdapterVersion.V1 == version) {
                val convertView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_content_t_audio_small, parent, false)
                return ContentTViewHolderAudioSmall(convertView)
            } else {
                val convertView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_content_t_audio_small_v2, parent, false)
                return ContentTViewHolderAudioSmallV2(convertView)
            }
        } else {
            val convertView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_content_t_default, parent, false)
            return ContentTViewHolderDefault(convertView)
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type, so the holder made in
     * onCreateViewHolder decides which setData runs; a ContentTViewHolderDefault matches no branch
     * and is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentTViewHolderNoticiaSmall) {
            holder.setData(data.itemList!![position], position, onItemClick)
        } else if (holder is ContentTViewHolderLinkSmall) {
            holder.setData(data.itemList!![position], position, onItemClick)
        } else if (holder is ContentTViewHolderProgramaSmall) {
            holder.setData(data.itemList!![position], position, onItemClick)
        } else if (holder is ContentTViewHolderDirectoSmall) {
            // Only the live holder also receives data.madridDt alongside the item.
            holder.setData(data.itemList!![position], position, onItemClick, data.madridDt)
        } else if (holder is ContentTViewHolderVideoSmall) {
            holder.setData(data.itemList!![position], position, onItemClick)
        } else if (holder is ContentTViewHolderVideoSmallV2) {
            holder.setData(data.itemList!![position], position, onItemClick)
        } else if (holder is ContentTViewHolderAudioSmall) {
            holder.setData(data.itemList!![position], position, onItemClick)
        } else if (holder is ContentTViewHolderAudioSmallV2) {
            holder.setData(data.itemList!![position], position, onItemClick)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null contentType is compared as an empty string, and a value matching none of the
        // checks returns -1, which onCreateViewHolder sends to the default layout; for example, an
        // item whose contentType equals ApiContentType.VIDEO.type gets VIDEO_SMALL.
        if (ApiContentType.NOTICIA.type == (data.itemList!![position].contentType ?: "")) {
            return ContentAdapterType.NOTICIA_SMALL.type
        } else if (ApiContentType.LINK.type == (data.itemList!![position].contentType ?: "")) {
            return ContentAdapterType.LINK_SMALL.type
        } else if ((ApiContentType.PROGRAMA.type == (data.itemList!![position].contentType ?: "")) ||
            (ApiContentType.PROGRAMA.type == (data.itemList!![position].contentType ?: ""))
        ) {
            return ContentAdapterType.PROGRAMA_SMALL.type
        } else if (ApiContentType.DIRECTO.type == (data.itemList!![position].contentType ?: "")) {
            return ContentAdapterType.DIRECTO_SMALL.type
        } else if (ApiContentType.VIDEO.type == (data.itemList!![position].contentType ?: "")) {
            return ContentAdapterType.VIDEO_SMALL.type
        } else if (ApiContentType.AUDIO.type == (data.itemList!![position].contentType ?: "")) {
            return ContentAdapterType.AUDIO_SMALL.type
        } else {
            return -1
        }
    }

    /**
     * Requires data.itemList to be non-null; a null list makes this throw a NullPointerException.
     */
    override fun getItemCount(): Int {
        return data.itemList!!.size
    }

    /**
     * Ids equal the position, so they follow the row and not the item; addItems only appends,
     * which leaves the ids of existing rows unchanged.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // Append content list.
    fun addItems(newItems: ArrayList<Item>) {
        // Appends to the same list the adapter reads from, so that list must be mutable;
        // notifyDataSetChanged then redraws every row, because no changed range is reported.
        data.itemList!!.addAll(newItems)
        notifyDataSetChanged()
    }
}
