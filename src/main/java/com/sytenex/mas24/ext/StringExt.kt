/*
 * Strips HTML markup through Html.fromHtml in legacy mode, returning the input unchanged if
 * parsing throws.
 */
package com.sytenex.mas24.ext

import android.text.Html

fun emptyString() = ""
fun String.stripHtml(): String {
    return try {
        Html.fromHtml(this, 0).toString()
    } catch (_: Exception) {
        this
    }
}
