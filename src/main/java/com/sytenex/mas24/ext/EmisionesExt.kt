/*
 * Checks only the first entry of emisiones: it must have a non-null programas whose items list is
 * non-empty, and later entries are ignored.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.api.Emisiones

val Emisiones?.isValid: Boolean
    get() = this != null && !this.emisiones.isNullOrEmpty() && this.emisiones!![0].programas != null && !this.emisiones!![0].programas!!.items.isNullOrEmpty()
