package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.api.Item

/**
 * Non-extension form of Item?.orEmptyItem(), kept in its own file so the two don't clash on the JVM.
 */
fun orEmptyItem(item: Item?): Item = item.orEmptyItem()
