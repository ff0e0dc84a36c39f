/*
 * Gson model for a page that holds a nullable items list.
 */
package com.sytenex.mas24.data.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("items")
    @Expose
    var items: ArrayList<Item>? = null
)
