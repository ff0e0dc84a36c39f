/*
 * Converts a nullable CharSequence to a String, giving emptyString() for null.
 */
package com.sytenex.mas24.ext

fun CharSequence?.orEmpty(): String {
    return this?.toString() ?: emptyString()
}
