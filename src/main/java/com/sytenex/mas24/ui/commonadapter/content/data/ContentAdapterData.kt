/*
 * Bundles the item list a content adapter displays with a DateTime and a URL string, behind
 * read-only references.
 */
package com.sytenex.mas24.ui.commonadapter.content.data

import com.sytenex.mas24.data.model.api.Item

import java.util.ArrayList

import org.joda.time.DateTime

data class ContentAdapterData(
    val itemList: ArrayList<Item>,
    val madridDt: DateTime,
    val url: String,
)
