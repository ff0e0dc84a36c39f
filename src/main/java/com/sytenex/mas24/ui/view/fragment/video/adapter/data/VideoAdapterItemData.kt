/*
 * One row of VideoAdapter. type picks the holder, and the optional fields are filled only by the
 * row kinds that use them; the others keep their defaults.
 */
package com.sytenex.mas24.ui.view.fragment.video.adapter.data

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.ui.view.fragment.video.adapter.enums.VideoAdapterItemType
import org.joda.time.DateTime

data class VideoAdapterItemData(
    val item: Item,
    val itemList: ArrayList<Item>? = null,
    val type: VideoAdapterItemType,
    val madridDt: DateTime,
    val putBottomLine: Boolean,
    val viewMoreUrl: String? = null,
    val elementosLista: Int? = null,
    val titulo: String = "",
)
