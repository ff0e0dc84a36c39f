/*
 * Gson model of one row: title, urlContent and tipo, each nullable and left null when its JSON key
 * is absent.
 */
package com.sytenex.mas24.data.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Row(
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("urlContent")
    @Expose
    var urlContent: String? = null,
    @SerializedName("tipo")
    @Expose
    var tipo: String? = null
    )
