/*
 * Int null defaults, plus dp-to-pixels with rounding: 10.dp at density 2.75 gives 28.
 */
package com.sytenex.mas24.ext

import android.content.res.Resources

fun Int?.orZero() = this ?: 0
fun Int?.orOther(other: Int) = this ?: other
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
