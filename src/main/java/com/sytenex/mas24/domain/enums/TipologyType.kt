/*
 * Distinguishes video and audio typologies by their lowercase string codes.
 */
package com.sytenex.mas24.domain.enums

enum class TipologyType(val type: String) {
    VIDEO("video"),
    AUDIO("audio")
}
