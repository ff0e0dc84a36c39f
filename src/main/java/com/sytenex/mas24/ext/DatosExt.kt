/*
 * Treats a Datos as usable only when it is non-null and both tipo and feed are non-null and
 * non-empty.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.estructura.Datos

val Datos?.isValid: Boolean get() = this != null && !this.tipo.isNullOrEmpty() && !this.feed.isNullOrEmpty()
