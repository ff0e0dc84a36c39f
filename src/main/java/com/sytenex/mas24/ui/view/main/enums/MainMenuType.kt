/*
 * Lists main menu entries, each carrying a lowercase string key.
 */
package com.sytenex.mas24.ui.view.main.enums

enum class MainMenuType(val type: String) {
    HOME("home"),
    API("api"),
    BESOCY("besocy"),
    DIRECTOS("directos"),
    VIDEO("video"),
    AUDIO("audio");
}
