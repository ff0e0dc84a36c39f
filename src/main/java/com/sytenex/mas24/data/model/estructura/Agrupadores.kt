/*
 * Carries the tipo, feed, mostrar and dias values mapped from JSON keys, and lets them be passed
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order: three strings, then a presence flag for dias, followed by its value only when
 * the flag is set.
 */
package com.sytenex.mas24.data.model.estructura

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Agrupadores(
    @Expose @SerializedName("tipo") var tipo: String? = null,
    @Expose @SerializedName("feed") var feed: String? = null,
    @Expose @SerializedName("mostrar") var mostrar: String? = null,
    @Expose @SerializedName("dias") var dias: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // nullable Int: presence flag, then the value
        if (parcel.readInt() == 0) null else parcel.readInt()

    ) {
    }

    /**
     * Writes the fields in the order the constructor reads them. For example, dias = 7 writes 1
     * then 7, while null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tipo)
        parcel.writeString(feed)
        parcel.writeString(mostrar)
        val dias = dias
        if (dias == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dias)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Agrupadores> {
        override fun createFromParcel(parcel: Parcel): Agrupadores {
            return Agrupadores(parcel)
        }

        override fun newArray(size: Int): Array<Agrupadores?> {
            return arrayOfNulls(size)
        }
    }
}
