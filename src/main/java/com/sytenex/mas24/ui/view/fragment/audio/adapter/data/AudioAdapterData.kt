/*
 * One section fed to AudioAdapter: datos.tipo and apiType choose its row kind, itemList supplies
 * its content, and a non-null feed adds a view-more row.
 */
package com.sytenex.mas24.ui.view.fragment.audio.adapter.data

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.model.estructura.Datos
import com.sytenex.mas24.domain.enums.ApiDataType

import java.util.ArrayList

import org.joda.time.DateTime

data class AudioAdapterData(
    val datos: Datos,
    val itemList: ArrayList<Item>,
    val madridDt: DateTime,
    val title: String? = null,
    val apiType: ApiDataType? = null,
    val feed: String? = null
)
