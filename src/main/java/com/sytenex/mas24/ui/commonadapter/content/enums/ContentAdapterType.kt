/*
 * Lists content row kinds, mostly as big and small pairs, each tagged with a distinct integer code
 * from 0 to 12.
 */
package com.sytenex.mas24.ui.commonadapter.content.enums

enum class ContentAdapterType(val type: Int) {
    SECCION(0),
    NOTICIA_BIG(1),
    NOTICIA_SMALL(2),
    DIRECTO_SMALL(3),
    DIRECTO_BIG(4),
    VIDEO_BIG(5),
    VIDEO_SMALL(6),
    AUDIO_BIG(7),
    AUDIO_SMALL(8),
    PROGRAMA_BIG(9),
    PROGRAMA_SMALL(10),
    LINK_BIG(11),
    LINK_SMALL(12),
}
