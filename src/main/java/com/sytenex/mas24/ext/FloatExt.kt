/*
 * Null-coalescing helpers for Float?: orZero maps null to 0f, orOther to the caller's fallback.
 */
package com.sytenex.mas24.ext

fun Float?.orZero(): Float = this ?: 0f

fun Float?.orOther(other: Float): Float = this ?: other
