/*
 * Maps each API data source or block type to its string code. Values are matched as written, so
 * the two COLECCION entries begin with an uppercase letter and webView keeps its inner capital,
 * unlike most others.
 */
package com.sytenex.mas24.domain.enums

enum class ApiDataType(val type: String) {
    SCRAPER_PORTADA("scraperPortada"),
    API_NOTICIAS("apiNoticias"),
    API_VIDEOS("apiVideos"),
    API_AUDIOS("apiAudios"),
    TV("tv"),
    RADIO("radio"),
    VIDEOS("videos"),
    PROGRAMAS("programas"),
    BOLETIN("boletin"),
    PORTADA_PLAY("portadaPlay"),
    AUDIOS("audios"),
    COLECCION_CUADRADO("ColeccionCuadrado"),
    COLECCION_CUADRADO_PEQ("ColeccionCuadradoPeq"),
    TELEDIARIO("telediario"),
    BESOCY("besocy"),
    WEBVIEW("webView")
}
