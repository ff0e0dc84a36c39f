/*
 * Maps a JSON structure document through Gson: each field is bound to its JSON key by name, and
 * @Expose keeps it when Gson excludes unannotated fields. Since every constructor parameter has a
 * default, Kotlin generates a no-argument constructor, so a missing "version" key leaves 0 while
 * other absent keys stay null.
 */
package com.sytenex.mas24.data.model.estructura

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * categorias and categoriasScraper share the Categorias element type, so both keys must carry the
 * same JSON object shape.
 */
data class Estructura (
    @SerializedName("version") @Expose var version: Int? = 0,
    @SerializedName("fechaModificacion") @Expose var fechaModificacion: String? = null,
    @SerializedName("tiempoExpiracion") @Expose var tiempoExpiracion: Int? = null,
    @SerializedName("stats") @Expose var stats: Stats? = null,
    @SerializedName("categorias") @Expose var categorias: ArrayList<Categorias>? = null,
    @SerializedName("categoriasScraper") @Expose var categoriasScraper: ArrayList<Categorias>? = null,
    @SerializedName("menu") @Expose var menu: ArrayList<Menu>? = null,
    @SerializedName("feedNoticiasComunidades") @Expose var feedNoticiasComunidades: ArrayList<FeedNoticiasComunidades>? = null
)
