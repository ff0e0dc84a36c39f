/*
 * Holds one bundle of news items, a Madrid DateTime and a URL together.
 */
package com.sytenex.mas24.ui.view.fragment.newsdetail.data

import com.sytenex.mas24.data.model.api.Item
import java.util.ArrayList
import org.joda.time.DateTime

data class AllNewsData(val itemList: ArrayList<Item>, val madridDt: DateTime, val url: String)
