/*
 * Gson root wrapper that holds the optional deserialized page object.
 */
package com.sytenex.mas24.data.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Api(
    @SerializedName("page")
    @Expose
    var page: Page? = null
)
