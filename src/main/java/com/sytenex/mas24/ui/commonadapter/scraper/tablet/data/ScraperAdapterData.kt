/*
 * Holds the section map, from header item to its items, and the shared madridDt timestamp.
 */
package com.sytenex.mas24.ui.commonadapter.scraper.tablet.data

import com.sytenex.mas24.data.model.api.Item
import org.joda.time.DateTime

data class ScraperAdapterData(
    val itemList: LinkedHashMap<Item, ArrayList<Item>>,
    val madridDt: DateTime,
)
