/*
 * A row is valid only when both tipo and urlContent are non-null and non-empty.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.api.Row

fun Row?.isValid() = !this?.tipo.isNullOrEmpty() && !this?.urlContent.isNullOrEmpty()
