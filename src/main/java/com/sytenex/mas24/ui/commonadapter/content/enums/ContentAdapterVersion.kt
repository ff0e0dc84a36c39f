/*
 * Names two content adapter versions, each with an integer code, and makes the enum Parcelable so
 * it can travel in a Bundle or Intent extras.
 */
package com.sytenex.mas24.ui.commonadapter.content.enums

import android.os.Parcel
import android.os.Parcelable

enum class ContentAdapterVersion(val type: Int) : Parcelable {

    V1(0),
    V2(1);

    override fun describeContents(): Int {
        return 0
    }

    // Parcelled by constant name
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<ContentAdapterVersion> {
        override fun createFromParcel(parcel: Parcel): ContentAdapterVersion {
            // Reads back the constant name written by writeToParcel; the integer code is never
            // parcelled, and valueOf throws if the name matches no constant.
            return ContentAdapterVersion.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ContentAdapterVersion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentAdapterVersion> = Creator()
    }
}
