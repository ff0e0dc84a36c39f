/*
 * Holds one menu entry that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. The Parcel constructor reads values in exactly the order writeToParcel writes them:
 * orden, five strings, agrupadores, then datos. Any change to one side must be mirrored in the
 * other, or later fields read the wrong bytes. The nested Agrupadores and Datos lists are written
 * and read by those types' own parcel code.
 */
package com.sytenex.mas24.data.model.estructura

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Menu(
	@field:SerializedName("orden") @field:Expose var orden: Int? = null,
	@field:SerializedName("icono") @field:Expose var icono: String? = null,
	@field:SerializedName("titulo") @field:Expose var titulo: String? = null,
	@field:SerializedName("tipo") @field:Expose var tipo: String? = null,
	@field:SerializedName("tituloSeccion") @field:Expose var tituloSeccion: String? = null,
	@field:SerializedName("feed") @field:Expose var feed: String? = null,
	@field:SerializedName("agrupadores") @field:Expose var agrupadores: ArrayList<Agrupadores>? = null,
	@field:SerializedName("datos") @field:Expose var datos: ArrayList<Datos>? = null
):Parcelable {
	// Nullable values are preceded by a 0/1 presence flag; lists also carry their size
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else {
			// The size is read only after the presence flag is 1, so a present but empty list
			// comes back as an empty list, not null.
			val size = parcel.readInt()
			ArrayList<Agrupadores>(size).apply {
				// Each element is read by its own CREATOR, which must consume exactly what its
				// writeToParcel wrote, or the datos section that follows will be misread.
				for (i in 0 until size) add(Agrupadores.CREATOR.createFromParcel(parcel))
			}
		},
		if (parcel.readInt() == 0) null else {
			val size = parcel.readInt()
			ArrayList<Datos>(size).apply {
				for (i in 0 until size) add(Datos.CREATOR.createFromParcel(parcel))
			}
		}) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The local copy lets the mutable property smart-cast to non-null Int.
		val orden = orden
		if (orden == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(orden)
		}
		parcel.writeString(icono)
		parcel.writeString(titulo)
		parcel.writeString(tipo)
		parcel.writeString(tituloSeccion)
		parcel.writeString(feed)
		val agrupadores = agrupadores
		if (agrupadores == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(agrupadores.size)
			for (agrupador in agrupadores) {
				agrupador.writeToParcel(parcel, flags)
			}
		}
		val datos = datos
		if (datos == null) {
			parcel.writeInt(0)
			// Returning early is harmless because datos is the last value written.
			return
		}
		parcel.writeInt(1)
		parcel.writeInt(datos.size)
		for (dato in datos) {
			dato.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
	 * when unparcelling.
	 */
	companion object CREATOR : Parcelable.Creator<Menu> {
		override fun createFromParcel(parcel: Parcel): Menu {
			return Menu(parcel)
		}

		override fun newArray(size: Int): Array<Menu?> {
			return arrayOfNulls(size)
		}
	}
}
