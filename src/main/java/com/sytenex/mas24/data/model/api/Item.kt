/*
 * Carries one feed entry between Android components by flattening it into a Parcel and rebuilding
 * it from one. writeToParcel writes the fields in declaration order, hands Sign and ProgramInfo to
 * their own writeToParcel, and recurses into nested Items. The Parcel constructor reads the same
 * values back in the same sequence, and the CREATOR companion routes Android's unparcelling to
 * that constructor. Both directions share the nullable-Boolean helpers in the companion, so the
 * flag layout for live, isNow, isFake, hasDRM and thumbnailer is defined in one place.
 */
package com.sytenex.mas24.data.model.api

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of any feed (news, video, audio, live, program, section header, subtitle...), so
 * every field is optional. Gson reads each JSON key under the property's own name.
 *
 * Fields must be read in the constructor in exactly the order writeToParcel writes them.
 * Nullable non-String values are preceded by a 0/1 presence flag; the list also carries its size.
 */
data class Item(
    var id: String? = null,
    var title: String? = null,
    var name: String? = null,
    var nombre: String? = null,
    var titulo: String? = null,
    var antetitle: String? = null,
    var antetitulo: String? = null,
    var longTitle: String? = null,
    var description: String? = null,
    var descripcion: String? = null,
    var presentador: String? = null,
    var canal: String? = null,
    var tipo: String? = null,
    var since: String? = null,
    var sign: Sign? = null,
    var contentType: String? = null,
    var live: Boolean? = null,
    var isNow: Boolean? = null,
    var consumption: String? = null,
    var isFake: Boolean? = null,
    var hasDRM: Boolean? = null,
    var thumbnailer: Boolean? = null,
    var customType: String? = null,
    var idAsset: String? = null,
    var idGolumi: String? = null,
    var sgce: String? = null,
    var video: String? = null,
    var subtitleRef: String? = null,
    var src: String? = null,
    var lang: String? = null,
    var episode: String? = null,
    var temporadaId: String? = null,
    var imagen: String? = null,
    var image: String? = null,
    var imageSEO: String? = null,
    var thumb: String? = null,
    var logo: String? = null,
    var multimediaDestacadoId: String? = null,
    var multimediaDestacadoType: String? = null,
    var inicio: String? = null,
    var hora: String? = null,
    var horaFin: String? = null,
    var porcentaje: Int? = null,
    var duration: Long? = null,
    var publicationDate: String? = null,
    var dateOfEmission: String? = null,
    var htmlUrl: String? = null,
    var url: String? = null,
    var titleUrl: String? = null,
    var mainTopic: String? = null,
    var programInfo: ProgramInfo? = null,
    var programRef: String? = null,
    var itemDestacado: Item? = null,
    var collectionItems: ArrayList<Item>? = null,
    var lastMultimedia: Item? = null
) : Parcelable {

    // Kotlin evaluates these arguments left to right, so each read consumes the next slot of the
    // Parcel. In a conditional argument the presence flag is read first, and only a flag other
    // than 0 leads to reading the value. Reordering any argument, or adding a property without a
    // matching read here, shifts every later field.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Sign.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readNullableBoolean(),
        parcel.readNullableBoolean(),
        parcel.readString(),
        parcel.readNullableBoolean(),
        parcel.readNullableBoolean(),
        parcel.readNullableBoolean(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ProgramInfo.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Item(parcel),
        if (parcel.readInt() == 0) null else {
            // The count follows the presence flag, so an empty list written as 1, 0 comes back as
            // an empty ArrayList rather than null.
            val size = parcel.readInt()
            ArrayList<Item>(size).apply {
                // Elements carry no per-item flag, so each is rebuilt directly by the recursive
                // constructor, and any lists nested inside them are read the same way.
                for (i in 0 until size) add(Item(parcel))
            }
        },
        if (parcel.readInt() == 0) null else Item(parcel)
    )

    // Strings need no flag because writeString already encodes null. Every other nullable value is
    // guarded by an explicit 0 or 1 int, so the reader knows whether a payload follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(name)
        parcel.writeString(nombre)
        parcel.writeString(titulo)
        parcel.writeString(antetitle)
        parcel.writeString(antetitulo)
        parcel.writeString(longTitle)
        parcel.writeString(description)
        parcel.writeString(descripcion)
        parcel.writeString(presentador)
        parcel.writeString(canal)
        parcel.writeString(tipo)
        parcel.writeString(since)
        // This is copied to a local because sign is a mutable property, which Kotlin will not
        // smart-cast to non-null after the check. The same pattern repeats for each flagged field
        // below.
        val sign = sign
        if (sign == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Sign writes itself inline right after the flag, and Sign.CREATOR reads it back at
            // the matching position.
            sign.writeToParcel(parcel, flags)
        }
        parcel.writeString(contentType)
        parcel.writeNullableBoolean(live)
        parcel.writeNullableBoolean(isNow)
        parcel.writeString(consumption)
        parcel.writeNullableBoolean(isFake)
        parcel.writeNullableBoolean(hasDRM)
        parcel.writeNullableBoolean(thumbnailer)
        parcel.writeString(customType)
        parcel.writeString(idAsset)
        parcel.writeString(idGolumi)
        parcel.writeString(sgce)
        parcel.writeString(video)
        parcel.writeString(subtitleRef)
        parcel.writeString(src)
        parcel.writeString(lang)
        parcel.writeString(episode)
        parcel.writeString(temporadaId)
        parcel.writeString(imagen)
        parcel.writeString(image)
        parcel.writeString(imageSEO)
        parcel.writeString(thumb)
        parcel.writeString(logo)
        parcel.writeString(multimediaDestacadoId)
        parcel.writeString(multimediaDestacadoType)
        parcel.writeString(inicio)
        parcel.writeString(hora)
        parcel.writeString(horaFin)
        val porcentaje = porcentaje
        if (porcentaje == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, porcentaje = 75 produces the ints 1, 75, while null produces just 0, so
            // the reader must not consume a second int in that case.
            parcel.writeInt(porcentaje)
        }
        val duration = duration
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The value is written as a long and the reader pairs it with readLong, so switching
            // either side to an int breaks every following field.
            parcel.writeLong(duration)
        }
        parcel.writeString(publicationDate)
        parcel.writeString(dateOfEmission)
        parcel.writeString(htmlUrl)
        parcel.writeString(url)
        parcel.writeString(titleUrl)
        parcel.writeString(mainTopic)
        val programInfo = programInfo
        if (programInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            programInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(programRef)
        val itemDestacado = itemDestacado
        if (itemDestacado == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The recursion writes the whole nested Item, including its own nested items and
            // lists, before collectionItems is written.
            itemDestacado.writeToParcel(parcel, flags)
        }
        val collectionItems = collectionItems
        if (collectionItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A list of two items is written as 1, 2, followed by the two full item blocks back to
            // back.
            parcel.writeInt(collectionItems.size)
            for (item in collectionItems) {
                item.writeToParcel(parcel, flags)
            }
        }
        val lastMultimedia = lastMultimedia
        if (lastMultimedia == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lastMultimedia.writeToParcel(parcel, flags)
        }
    }

    // Zero declares that no file descriptors are among the flattened contents.
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, and naming the companion CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            // This delegates to the Parcel constructor, so the read order lives in one place.
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            // Parcel uses this when reading arrays of Item; the slots start null and are filled by
            // the caller.
            return arrayOfNulls(size)
        }

        // Nullable boolean: presence flag followed by the value
        private fun Parcel.writeNullableBoolean(value: Boolean?) {
            // For example, false writes 1, 0, true writes 1, 1, and null writes only 0.
            if (value == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (value) 1 else 0)
            }
        }

        /**
         * The flag is read first, and any nonzero second int counts as true, mirroring the 1 or 0
         * written above.
         */
        private fun Parcel.readNullableBoolean(): Boolean? =
            if (readInt() == 0) null else readInt() != 0
    }
}
