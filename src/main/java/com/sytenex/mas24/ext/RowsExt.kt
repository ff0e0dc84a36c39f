/*
 * Rows is valid only when it is non-null and its rows list is non-empty.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.api.Rows

fun Rows?.isValid() = (this?.rows?.isNotEmpty() ?: false)
