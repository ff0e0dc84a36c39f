/*
 * A page counts as valid only when it exists and has at least one item.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.api.Page

fun Page?.isValid() = (this?.items?.isNotEmpty() ?: false)
