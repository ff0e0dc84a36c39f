/*
 * Wraps the home section list that Gson maps to the JSON key sections, for storing sections as one
 * object.
 */
package com.sytenex.mas24.domain.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sytenex.mas24.data.model.api.Section

data class StoreHomeSections(

    @SerializedName("sections")
    @Expose
    var sections: ArrayList<Section>
)
