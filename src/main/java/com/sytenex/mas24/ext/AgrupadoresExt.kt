/*
 * Checks that a possibly null grouping has non-empty tipo and feed.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.estructura.Agrupadores

fun Agrupadores?.isValid(): Boolean {
    return !(this?.tipo.isNullOrEmpty() || this?.feed.isNullOrEmpty())
}
