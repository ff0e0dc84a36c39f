/*
 * Formats a millisecond duration as mm:ss for the player, dropping whole hours: 3,725,000 ms (1 h
 * 2 min 5 s) shows as 02:05.
 */
package com.sytenex.mas24.ext

import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

fun Long?.orZero() = this ?: 0L
fun Long.getPlayersTimeString() = String.format(
    Locale.getDefault(), "%02d:%02d",
    abs(TimeUnit.MILLISECONDS.toMinutes(this) - TimeUnit.HOURS.toMinutes(
        TimeUnit.MILLISECONDS.toHours(this)
    )),
    abs(TimeUnit.MILLISECONDS.toSeconds(this) - TimeUnit.MINUTES.toSeconds(
        TimeUnit.MILLISECONDS.toMinutes(this)
    ))
)
