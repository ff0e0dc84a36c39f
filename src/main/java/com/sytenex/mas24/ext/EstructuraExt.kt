/*
 * Replaces null with a freshly constructed default Estructura, so callers never receive null.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.estructura.Estructura

fun Estructura?.orEmptyEstructura(): Estructura = this ?: Estructura()
