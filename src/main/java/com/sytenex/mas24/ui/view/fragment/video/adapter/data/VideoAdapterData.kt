/*
 * One input section for VideoAdapter: its Datos, the items in it, and the DateTime that is copied
 * into its rows.
 */
package com.sytenex.mas24.ui.view.fragment.video.adapter.data

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.model.estructura.Datos
import org.joda.time.DateTime

data class VideoAdapterData(
    val datos: Datos,
    val itemList: ArrayList<Item>,
    val madridDt: DateTime
)
