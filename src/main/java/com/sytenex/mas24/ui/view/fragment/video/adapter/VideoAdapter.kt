/*
 * Turns a list of VideoAdapterData sections into a flat list of row descriptors and shows them in
 * a RecyclerView, with one holder class per row type. All the row building happens at
 * construction: init walks each section once, and only sections whose tipo matches VIDEOS or
 * PROGRAMAS add rows. Each row's VideoAdapterItemType gives its view type, which
 * onCreateViewHolder maps to a layout and holder class, and onBindViewHolder then hands that
 * holder the row data and, for most kinds, the click callback. The row list is private and only
 * appended to in init, so the item count and positions stay fixed for the adapter's life.
 */
package com.sytenex.mas24.ui.view.fragment.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.ext.emptyItem
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.orOther
import com.sytenex.mas24.ui.view.fragment.video.adapter.data.VideoAdapterData
import com.sytenex.mas24.ui.view.fragment.video.adapter.data.VideoAdapterItemData
import com.sytenex.mas24.ui.view.fragment.video.adapter.enums.VideoAdapterItemType
import com.sytenex.mas24.ui.view.fragment.video.adapter.holder.VideoViewHolderDefault
import com.sytenex.mas24.ui.view.fragment.video.adapter.holder.VideoViewHolderProgramas
import com.sytenex.mas24.ui.view.fragment.video.adapter.holder.VideoViewHolderVideoBig
import com.sytenex.mas24.ui.view.fragment.video.adapter.holder.VideoViewHolderVideoGrid
import com.sytenex.mas24.ui.view.fragment.video.adapter.holder.VideoViewHolderVideoSmall
import com.sytenex.mas24.ui.view.fragment.video.adapter.holder.VideoViewHolderViewMore

/**
 * context and data are plain constructor parameters, not properties, so they are only read while
 * init runs. onItemClick is kept and passed to the holders on every bind.
 */
class VideoAdapter(
    context: Context,
    data: ArrayList<VideoAdapterData>,
    private val onItemClick: (Item) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
        En tablets, se muestra el 1º vídeo grande y los 4 siguientes pequeños.
         */
        const val TABLET_MAX_VIDEO_ITEMS = 5
    }

    /**
     * Declared above the init block on purpose: Kotlin runs property initializers and init blocks
     * in textual order, so the list must exist before init appends to it.
     */
    private val items = arrayListOf<VideoAdapterItemData>()

    /**
     * Returns the int code of the row's enum type, and onCreateViewHolder compares against those
     * same codes.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.type
    }

    /**
     * Builds the rows section by section in input order, so rows from the first section always
     * come before rows from later ones.
     */
    init {
        data.forEach {
            // A tipo that is null (read as empty) or matches neither branch adds no rows for that
            // section.
            when (it.datos.tipo.orEmpty()) {
                ApiDataType.VIDEOS.type -> {
                    // On a phone the limit comes from datos.elementos, run through orOther with
                    // the list size. On a tablet it is fixed at TABLET_MAX_VIDEO_ITEMS.
                    val maxItems = if (!context.isTablet())
                        it.datos.elementos.orOther(it.itemList.size)
                    else
                        TABLET_MAX_VIDEO_ITEMS
                    // take never goes past the list, so a limit of 5 with only 3 videos gives 3
                    // entries.
                    val list = it.itemList.take(maxItems)
                    if (!context.isTablet()) {
                        // Phone layout, one row per video: the first is VIDEO_BIG and the rest are
                        // VIDEO_SMALL. Example: with maxItems 3 and 5 videos, rows 0, 1 and 2 are
                        // made, and only index 2 has putBottomLine false.
                        list.forEachIndexed { index, item ->
                            items.add(
                                VideoAdapterItemData(
                                    item = item,
                                    type = if (index == 0) VideoAdapterItemType.VIDEO_BIG else VideoAdapterItemType.VIDEO_SMALL,
                                    madridDt = it.madridDt,
                                    putBottomLine = index != maxItems - 1
                                )
                            )
                        }
                    } else {
                        // Tablet layout: the first video gets its own big row. Because maxItems is
                        // fixed at 5 here, maxItems - 1 != 0 is always true.
                        items.add(
                            VideoAdapterItemData(
                                item = list[0],
                                type = VideoAdapterItemType.VIDEO_BIG,
                                madridDt = it.madridDt,
                                putBottomLine = maxItems - 1 != 0
                            )
                        )
                        // The other videos (up to 4) go together into a single VIDEO_GRID row. The
                        // ArrayList constructor copies the subList, so the row does not depend on
                        // the source list. Example: 5 videos give one BIG row and one GRID row
                        // holding 4 items.
                        if (list.size > 1) {
                            items.add(
                                VideoAdapterItemData(
                                    item = emptyItem(),
                                    itemList = ArrayList(list.subList(1, list.size)),
                                    type = VideoAdapterItemType.VIDEO_GRID,
                                    madridDt = it.madridDt,
                                    putBottomLine = false
                                )
                            )
                        }
                    }
                    // When the section has a feed, a VIEW_MORE row comes after that section's
                    // video rows and carries the feed URL and elementosLista.
                    it.datos.feed?.let { feed ->
                        items.add(
                            VideoAdapterItemData(
                                item = emptyItem(),
                                type = VideoAdapterItemType.VIEW_MORE,
                                madridDt = it.madridDt,
                                putBottomLine = true,
                                viewMoreUrl = feed,
                                elementosLista = it.datos.elementosLista,
                            )
                        )
                    }
                }
                // A PROGRAMAS section always becomes exactly one row, which holds the whole
                // itemList and the section title.
                ApiDataType.PROGRAMAS.type -> {
                    items.add(
                        VideoAdapterItemData(
                            item = emptyItem(),
                            itemList = it.itemList,
                            type = VideoAdapterItemType.PROGRAMAS,
                            madridDt = it.madridDt,
                            putBottomLine = true,
                            titulo = it.datos.titulo.orEmpty(),
                        )
                    )
                }
            }
        }
    }

    /**
     * Turns a view type code back into a holder, each with its own layout. The holder is always
     * inflated with attachToRoot false, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            VideoAdapterItemType.VIDEO_BIG.type == viewType -> {
                VideoViewHolderVideoBig(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.adapter_video_video_big,
                        parent,
                        false
                    )
                )
            }
            VideoAdapterItemType.VIDEO_SMALL.type == viewType -> {
                VideoViewHolderVideoSmall(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.adapter_video_video_small,
                        parent,
                        false
                    )
                )
            }
            VideoAdapterItemType.PROGRAMAS.type == viewType -> {
                VideoViewHolderProgramas(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.adapter_video_programas,
                        parent,
                        false
                    )
                )
            }
            VideoAdapterItemType.VIEW_MORE.type == viewType -> {
                VideoViewHolderViewMore(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.adapter_video_view_more,
                        parent,
                        false
                    )
                )
            }
            VideoAdapterItemType.VIDEO_GRID.type == viewType -> {
                VideoViewHolderVideoGrid(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.adapter_video_video_grid_layout,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Any code that matches no known type falls back to this holder. onBindViewHolder
                // has no branch for it, so it is never given data.
                VideoViewHolderDefault(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.adapter_video_default,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Chooses the binding by the holder's class, not by the view type. All branches except
     * ViewMore forward clicks to onItemClick.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VideoViewHolderVideoBig -> {
                holder.setData(items[position]) { item ->
                    onItemClick(item)
                }
            }
            is VideoViewHolderVideoSmall -> {
                holder.setData(items[position]) { item ->
                    onItemClick(item)
                }
            }
            is VideoViewHolderProgramas -> {
                // The extra flag tells the programas holder whether its row is the last one in the
                // whole adapter.
                holder.setData(items[position], position == items.lastIndex) { item ->
                    onItemClick(item)
                }
            }
            is VideoViewHolderViewMore -> {
                // Only the row data is passed here, with no click callback.
                holder.setData(items[position])
            }
            is VideoViewHolderVideoGrid -> {
                holder.setData(items[position]) { item ->
                    onItemClick(item)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The id is simply the position, which holds because the rows never change after construction.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
