/*
 * Maps each API content type to its exact wire string, including both Spanish and English program
 * spellings.
 */
package com.sytenex.mas24.domain.enums

enum class ApiContentType(val type: String) {
    VIDEO("video"),
    AUDIO("audio"),
    DIRECTO("directo"),
    DIRECTO_RADIO("directoRadio"),
    NOTICIA("noticia"),
    SECCION("seccion"),
    PROGRAMA("programa"),
    PROGRAM("program"),
    LINK("link")
}
