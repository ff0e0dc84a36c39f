/*
 * Carries the titulo, tipo, feed and feedVideoPrincipal strings plus two nullable counts,
 * elementos and elementosLista, read from JSON and passed between Android components as a Parcel.
 * The Parcel constructor reads exactly what writeToParcel writes: four strings, then for each
 * count a flag (0 for null, 1 for present) followed by the value only when the flag is 1.
 */
package com.sytenex.mas24.data.model.estructura

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Datos(
    @Expose @SerializedName("titulo") var titulo: String? = null,
    @Expose @SerializedName("tipo") var tipo: String? = null,
    @Expose @SerializedName("feed") var feed: String? = null,
    @Expose @SerializedName("feedVideoPrincipal") var feedVideoPrincipal: String? = null,
    @Expose @SerializedName("elementos") var elementos: Int? = null,
    @Expose @SerializedName("elementosLista") var elementosLista: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // nullable Ints: presence flag, then the value
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()

    ) {
    }

    /**
     * For example, elementos = null and elementosLista = 12 write 0, then 1 and 12, after the four
     * strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titulo)
        parcel.writeString(tipo)
        parcel.writeString(feed)
        parcel.writeString(feedVideoPrincipal)
        val elementos = elementos
        if (elementos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(elementos)
        }
        val elementosLista = elementosLista
        if (elementosLista == null) {
            parcel.writeInt(0)
            // Returning here skips the value write, so a null elementosLista leaves only its 0
            // flag.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(elementosLista)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Datos> {
        override fun createFromParcel(parcel: Parcel): Datos {
            return Datos(parcel)
        }

        override fun newArray(size: Int): Array<Datos?> {
            return arrayOfNulls(size)
        }
    }
}
