/*
 * Wraps the category list that Gson reads from and writes to the JSON key categorias, so stored
 * categories round-trip as one object.
 */
package com.sytenex.mas24.domain.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sytenex.mas24.data.model.estructura.Categorias

data class StoreCategories(

    @SerializedName("categorias")
    @Expose
    var categories: ArrayList<Categorias>
)
