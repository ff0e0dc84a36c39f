/*
 * Gson-mapped program metadata that also implements Parcelable so it can travel inside Android
 * Bundles and Intents. writeToParcel writes the seven strings and then the nullable flag in a
 * fixed order, and Creator.createFromParcel reads them back in that same order. Any added or
 * reordered field must change both sides together.
 */
package com.sytenex.mas24.data.model.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProgramInfo(
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("htmlUrl")
    @Expose
    var htmlUrl: String? = null,
    @SerializedName("channelPermalink")
    @Expose
    var channelPermalink: String? = null,
    @SerializedName("ageRangeUid")
    @Expose
    var ageRangeUid: String? = null,
    @SerializedName("ageRange")
    @Expose
    var ageRange: String? = null,
    @SerializedName("programType")
    @Expose
    var programType: String? = null,
    @SerializedName("programTypeId")
    @Expose
    var programTypeId: String? = null,
    @SerializedName("outOfEmission")
    @Expose
    var outOfEmission: Boolean? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(htmlUrl)
        dest.writeString(channelPermalink)
        dest.writeString(ageRangeUid)
        dest.writeString(ageRange)
        dest.writeString(programType)
        dest.writeString(programTypeId)
        // Nullable boolean: presence flag followed by the value
        if (outOfEmission == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, false is stored as 1 then 0, while null is stored as a single 0.
            dest.writeInt(if (outOfEmission!!) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<ProgramInfo> {
        override fun createFromParcel(parcel: Parcel): ProgramInfo {
            // The last argument reads the presence int first and reads a second int only when that
            // is nonzero, matching the one-int or two-int encoding.
            return ProgramInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProgramInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProgramInfo> = Creator()
    }

}
