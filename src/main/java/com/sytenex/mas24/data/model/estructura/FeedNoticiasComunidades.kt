/*
 * Gson-mapped entry of the feedNoticiasComunidades list, whose string form is its title.
 */
package com.sytenex.mas24.data.model.estructura

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeedNoticiasComunidades (
    @SerializedName("id") @Expose var id: String? = null,
    @SerializedName("orden") @Expose var orden: Int? = null,
    @SerializedName("titulo") @Expose var titulo: String? = null,
    @SerializedName("tipo") @Expose var tipo: String? = null,
    @SerializedName("imagen") @Expose var imagen: String? = null,
    @SerializedName("feed") @Expose var feed: String? = null

){
    /**
     * Without a titulo, an entry converts to an empty string instead of "null".
     */
    override fun toString(): String {
        return titulo ?: ""
    }
}
