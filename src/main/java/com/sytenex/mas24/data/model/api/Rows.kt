/*
 * Gson wrapper for the JSON key rows, holding a nullable list of Row objects.
 */
package com.sytenex.mas24.data.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Rows (
    @SerializedName("rows")
    @Expose
    var rows: ArrayList<Row>? = null
) {
}
