/*
 * One row built by AudioAdapter: type picks the holder, and each kind fills only its own fields,
 * item for radio, itemList for lists, viewMoreUrl for view-more.
 */
package com.sytenex.mas24.ui.view.fragment.audio.adapter.data

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.ui.view.fragment.audio.adapter.enums.AudioAdapterItemType

import java.util.ArrayList

import org.joda.time.DateTime

data class AudioAdapterItemData(
    val item: Item? = null,
    val itemList: ArrayList<Item>? = null,
    val elementos: Int? = null,
    val type: AudioAdapterItemType,
    val madridDt: DateTime,
    val title: String? = null,
    val viewMoreUrl: String? = null
)
