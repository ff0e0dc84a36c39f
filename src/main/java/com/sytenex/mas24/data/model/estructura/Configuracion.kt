/*
 * Maps a JSON object's icono, titulo, tipo, tituloSeccion and feed keys onto nullable string
 * properties that default to null.
 */
package com.sytenex.mas24.data.model.estructura

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Configuracion(
    @Expose @SerializedName("icono") var icono: String? = null,
    @Expose @SerializedName("titulo") var titulo: String? = null,
    @Expose @SerializedName("tipo") var tipo: String? = null,
    @Expose @SerializedName("tituloSeccion") var tituloSeccion: String? = null,
    @Expose @SerializedName("feed") var feed: String? = null
)
