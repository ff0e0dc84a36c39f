/*
 * Flattens a list of audio sections into rows for a RecyclerView. Each section gets one row kind,
 * and audio sections with a feed get an extra view-more row. The rows are built once in init from
 * the constructor list, which is not kept, so later changes to that list never reach the adapter.
 * getItemViewType reports each row's enum type number, onCreateViewHolder turns that number into a
 * matching holder and layout, and onBindViewHolder hands the row and the click callback to that
 * holder.
 */
package com.sytenex.mas24.ui.view.fragment.audio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.ui.view.fragment.audio.adapter.data.AudioAdapterData
import com.sytenex.mas24.ui.view.fragment.audio.adapter.data.AudioAdapterItemData
import com.sytenex.mas24.ui.view.fragment.audio.adapter.enums.AudioAdapterItemType
import com.sytenex.mas24.ui.view.fragment.audio.adapter.holder.AudioAudiosViewHolder
import com.sytenex.mas24.ui.view.fragment.audio.adapter.holder.AudioColeccionCuadradoViewHolder
import com.sytenex.mas24.ui.view.fragment.audio.adapter.holder.AudioRadioViewHolder
import com.sytenex.mas24.ui.view.fragment.audio.adapter.holder.AudioViewHolderDefault
import com.sytenex.mas24.ui.view.fragment.audio.adapter.holder.AudioViewHolderViewMore

import java.util.ArrayList

class AudioAdapter(
    data: ArrayList<AudioAdapterData>,
    private val onItemClick: (Item) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat rows, one per visible entry; filled only during init and then read by position in
     * getItemViewType, getItemCount and onBindViewHolder.
     */
    private var items: ArrayList<AudioAdapterItemData> = arrayListOf()

    init {
        for (itemData in data) {
            // The elvis binds before the equality check, so a null tipo is compared as an empty
            // string instead of throwing. Radio sections show only their first item, so an empty
            // itemList throws IndexOutOfBoundsException here.
            if (itemData.datos.tipo ?: "" == ApiDataType.RADIO.type) {
                items.add(
                    AudioAdapterItemData(
                        item = itemData.itemList[0],
                        type = AudioAdapterItemType.RADIO,
                        madridDt = itemData.madridDt
                    )
                )
            } else if (itemData.datos.tipo ?: "" == ApiDataType.PORTADA_PLAY.type){
                // Within a PORTADA_PLAY section the apiType picks the row; a null or any other
                // apiType adds no row, and sections whose tipo matches neither branch are skipped
                // as well.
                when (itemData.apiType) {
                    ApiDataType.AUDIOS -> {
                        items.add(
                            AudioAdapterItemData(
                                itemList = itemData.itemList,
                                elementos = itemData.datos.elementos,
                                type = AudioAdapterItemType.AUDIOS,
                                madridDt = itemData.madridDt,
                                title = itemData.title
                            )
                        )
                        // A non-null feed adds a second row right after the audio list, so one
                        // section can yield two rows: a radio section followed by an audio section
                        // with a feed gives three rows.
                        itemData.feed?.let {
                            items.add(
                                AudioAdapterItemData(
                                    type = AudioAdapterItemType.VIEW_MORE,
                                    madridDt = itemData.madridDt,
                                    title = itemData.title,
                                    viewMoreUrl = it
                                )
                            )
                        }
                    }
                    // Both collection variants share one row type and therefore one holder and
                    // layout.
                    ApiDataType.COLECCION_CUADRADO, ApiDataType.COLECCION_CUADRADO_PEQ -> {
                        items.add(
                            AudioAdapterItemData(
                                itemList = itemData.itemList,
                                type = AudioAdapterItemType.COLECCION_CUADRADO,
                                madridDt = itemData.madridDt,
                                title = itemData.title
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Matches the number from getItemViewType against each enum's type; any number not listed here
     * falls back to the default holder and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when(viewType) {
        AudioAdapterItemType.RADIO.type -> {
            AudioRadioViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.adapter_audio_radio, parent, false)
            )
        }
        AudioAdapterItemType.AUDIOS.type -> {
            AudioAudiosViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.adapter_audio_audios, parent, false)
            )
        }
        AudioAdapterItemType.COLECCION_CUADRADO.type -> {
            AudioColeccionCuadradoViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.adapter_audio_coleccion_cuadrado, parent, false)
            )
        }
        AudioAdapterItemType.VIEW_MORE.type -> {
            AudioViewHolderViewMore(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.adapter_audio_view_more, parent, false)
            )
        }
        else -> {
            AudioViewHolderDefault(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.adapter_audio_default, parent, false)
            )
        }
    }

    /**
     * Dispatches on the holder class created for this row's view type; the view-more holder gets
     * no click callback, and the default holder has no branch, so nothing is bound to it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is AudioRadioViewHolder -> holder.setData(
                data = items[position],
                onItemClick = onItemClick
            )
            is AudioAudiosViewHolder -> holder.setData(
                data = items[position],
                onItemClick = onItemClick
            )
            is AudioColeccionCuadradoViewHolder -> holder.setData(
                data = items[position],
                onItemClick = onItemClick
            )
            is AudioViewHolderViewMore -> holder.setData(
                data = items[position]
            )
        }
    }

    override fun getItemViewType(position: Int) = items[position].type.type

    override fun getItemCount() = items.size

    /**
     * The id is the row's position, so it changes whenever rows are inserted or removed before it.
     */
    override fun getItemId(position: Int) = position.toLong()
}
