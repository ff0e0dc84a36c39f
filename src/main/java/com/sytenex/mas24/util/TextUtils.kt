package com.sytenex.mas24.util

import java.text.Normalizer

object TextUtils {
    /**
     * Strips accents and other combining marks and trims: " Televisión Española " gives
     * "Television Espanola".
     */
    fun normalize(s: String): String {
        return Normalizer.normalize(s, Normalizer.Form.NFD)
            .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            .trim()
    }
}
