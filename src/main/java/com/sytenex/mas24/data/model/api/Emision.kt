/*
 * Gson model for one emission entry: its identifiers, name, css, direct URL and asset, file path,
 * day and nested programas. Every field is nullable and defaults to null, so absent JSON keys stay
 * null.
 */
package com.sytenex.mas24.data.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because all constructor parameters have defaults, Kotlin also generates a no-argument
 * constructor that Gson can use to instantiate it.
 */
data class Emision(
    @SerializedName("id")
    @Expose
    var id: String? = null,
    @SerializedName("idCanal")
    @Expose
    var idCanal: String? = null,
    @SerializedName("nombre")
    @Expose
    var nombre: String? = null,
    @SerializedName("css")
    @Expose
    var css: String? = null,
    @SerializedName("urlDirecto")
    @Expose
    var urlDirecto: String? = null,
    @SerializedName("assetDirecto")
    @Expose
    var assetDirecto: String? = null,
    @SerializedName("filePath")
    @Expose
    var filePath: String? = null,
    @SerializedName("dia")
    @Expose
    var dia: String? = null,
    @SerializedName("programas")
    @Expose
    var programas: Programas? = null
)
