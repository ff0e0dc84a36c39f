/*
 * Holds the Widevine license URL read from a JSON response field.
 */
package com.sytenex.mas24.data.model.drm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DrmResponse(
    @Expose
    @SerializedName("widevineURL")
    var widevineURL: String? = null
) {
}
