package com.sytenex.mas24.ext

/**
 * Replace a null Boolean with false, true or a given default.
 */
fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

fun Boolean?.orTrue(): Boolean {
    return this ?: true
}

fun Boolean?.orOther(other: Boolean): Boolean {
    return this ?: other
}
