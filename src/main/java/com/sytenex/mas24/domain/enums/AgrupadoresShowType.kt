/*
 * Defines the string codes for showing all groupers or only live ones.
 */
package com.sytenex.mas24.domain.enums

enum class AgrupadoresShowType(val type: String) {
    ALL("todos"),
    LIVE("live")
}
