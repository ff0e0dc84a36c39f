/*
 * Integer view-type codes the adapter returns and matches when inflating rows.
 */
package com.sytenex.mas24.ui.view.fragment.lives.adapter.enums

enum class LivesAdapterType(val type: Int) {
    TV(0),
    RADIO(1)
}
