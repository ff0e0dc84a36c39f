/*
 * Holds two Gson-filled Boolean switches, each null when its JSON key is absent.
 */
package com.sytenex.mas24.data.model.estructura

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Stats(
	@field:SerializedName("adobe") @field:Expose var adobe: Boolean? = null,
	@field:SerializedName("conviva") @field:Expose var conviva: Boolean? = null
)
