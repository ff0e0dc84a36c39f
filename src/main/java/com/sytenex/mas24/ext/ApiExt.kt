/*
 * Null-tolerant checks that a response has page items, and first-item lookup.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.api.Api
import com.sytenex.mas24.data.model.api.Item

fun Api?.isValid(): Boolean {
    return !(this?.page == null || this.page?.items.isNullOrEmpty())
}

fun Api?.getFirstItem(): Item {
    val page = this?.page
    val items = page?.items
    var item: Item? = null
    if( this != null && page != null && items != null )
        item = items.firstOrNull()

    // Falls back through orEmptyItem when anything along the chain is missing.
    return item.orEmptyItem()
}
