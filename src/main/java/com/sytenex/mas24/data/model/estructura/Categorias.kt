/*
 * Maps a JSON object's id, orden, titulo, tipo, imagen, feed and userChecked keys onto nullable
 * properties that default to null when a key is absent.
 */
package com.sytenex.mas24.data.model.estructura

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Categorias(
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("orden") var orden: Int? = null,
    @Expose @SerializedName("titulo") var titulo: String? = null,
    @Expose @SerializedName("tipo") var tipo: String? = null,
    @Expose @SerializedName("imagen") var imagen: String? = null,
    @Expose @SerializedName("feed") var feed: String? = null,
    @Expose @SerializedName("userChecked") var userChecked: Boolean? = null
)
