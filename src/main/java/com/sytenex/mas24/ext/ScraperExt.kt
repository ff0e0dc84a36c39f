/*
 * Turns a flat scraped list into sections with their items, keeping section order through
 * LinkedHashMap: [S1, a, b, S2, c] gives {S1: [a, b], S2: [c]}.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.enums.ApiContentType

// Groups the items following each section item under that section
fun ArrayList<Item>.convertToScraper(): LinkedHashMap<Item, ArrayList<Item>> {
    val mapRet: LinkedHashMap<Item, ArrayList<Item>> = LinkedHashMap()
    var key: Item? = null
    var list: ArrayList<Item> = ArrayList()
    this.forEach {
        if(it.contentType.orEmpty() == ApiContentType.SECCION.type) {
            // A new section closes the previous group, and items seen before the first section are
            // discarded with their list.
            key?.let { key ->
                mapRet[key] = list
            }
            list = ArrayList()
            key = it
        }else {
            list.add(it)
            // The final group has no following section to close it, so it is stored at the last
            // item.
            if(key != null && lastIndex == this.indexOf(it))
                mapRet[key!!] = list
        }
    }
    return mapRet
}
