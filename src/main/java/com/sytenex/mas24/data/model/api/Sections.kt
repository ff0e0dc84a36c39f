/*
 * Gson wrapper for the JSON key sections, holding a nullable list of Section objects.
 */
package com.sytenex.mas24.data.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Sections(
    @SerializedName("sections")
    @Expose
    var sections: ArrayList<Section>? = null
)
