/*
 * Gson model of one section with ordering numbers, display flags, a feed string and its Item list;
 * every field is nullable, so an absent key leaves null rather than a default.
 */
package com.sytenex.mas24.data.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Boolean? flags such as obligatorio, visible and userChecked have three states: true, false, or
 * null when the key was missing.
 */
data class Section(
    @SerializedName("order")
    @Expose
    var order: Int? = null,
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("index")
    @Expose
    var index: Int? = null,
    @SerializedName("obligatorio")
    @Expose
    var obligatorio: Boolean? = null,
    @SerializedName("tipo")
    @Expose
    var tipo: String? = null,
    @SerializedName("feed")
    @Expose
    var feed: String? = null,
    @SerializedName("visible")
    @Expose
    var visible: Boolean? = null,
    @SerializedName("items")
    @Expose
    var items: ArrayList<Item>? = null,
    @SerializedName("userChecked")
    @Expose
    var userChecked: Boolean? = null
) {
}
