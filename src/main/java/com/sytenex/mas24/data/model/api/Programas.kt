/*
 * Gson model for the items list nested under an emission's programas key.
 */
package com.sytenex.mas24.data.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Programas(
    @SerializedName("items")
    @Expose
    var items: ArrayList<Item>? = null
)
