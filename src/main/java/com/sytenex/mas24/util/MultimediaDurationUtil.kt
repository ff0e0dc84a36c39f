package com.sytenex.mas24.util

import java.util.Locale
import java.util.concurrent.TimeUnit

object MultimediaDurationUtil {
    /**
     * A duration in milliseconds as "m:ss", or "h:mm:ss" from one hour on: 3,725,000 gives
     * "1:02:05" and 65,000 gives "1:05".
     */
    fun getDurationWellFormed(duration: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(duration)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
        }
    }
}
