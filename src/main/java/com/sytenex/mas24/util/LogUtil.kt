package com.sytenex.mas24.util

/**
 * Tag and message are discarded, so these calls have no side effects.
 */
object LogUtil {
    // Logging is disabled: both functions intentionally do nothing
    fun logInfo(tag: String, s: String) {
    }

    fun logError(tag: String, s: String) {
    }
}
