package com.sytenex.mas24.ui.view.fragment.audio.adapter.enums

/**
 * Clase que define los distintos tipos de items del listado de audio
 */
enum class AudioAdapterItemType(val type: Int) {
    /**
     * Each entry carries its own int, so keep the values distinct.
     */
    RADIO(type = 0),
    AUDIOS(type = 1),
    COLECCION_CUADRADO(type = 2),
    VIEW_MORE(type = 3)
}
