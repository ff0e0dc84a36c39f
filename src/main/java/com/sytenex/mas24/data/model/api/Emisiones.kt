/*
 * Gson wrapper for the emisiones array of Emision entries; null when absent.
 */
package com.sytenex.mas24.data.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Emisiones(
    @SerializedName("emisiones")
    @Expose
    var emisiones: ArrayList<Emision>? = null
)
