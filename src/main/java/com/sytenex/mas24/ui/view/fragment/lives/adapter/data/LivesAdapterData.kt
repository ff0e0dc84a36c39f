/*
 * Holds one live group for the adapter: its grouping metadata, the items listed under it, and a
 * Joda DateTime.
 */
package com.sytenex.mas24.ui.view.fragment.lives.adapter.data

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.model.estructura.Agrupadores
import org.joda.time.DateTime

data class LivesAdapterData(
    val agrupador: Agrupadores,
    val itemList: ArrayList<Item>,
    val madridDt: DateTime
)
