/*
 * Gson model mapping the JSON key firmaApps to firma, also Parcelable so it can be written to and
 * rebuilt from an Android Parcel.
 */
package com.sytenex.mas24.data.model.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Sign (@SerializedName("firmaApps")@Expose var firma: String? = null) :  Parcelable {

      override fun writeToParcel(dest: Parcel, flags: Int)
      {
          dest.writeString(firma)
      }

      override fun describeContents(): Int {
          return 0
      }

      companion object CREATOR : Parcelable.Creator<Sign> {
          override fun createFromParcel(parcel: Parcel): Sign {
              // Reads back the single string written by writeToParcel, so a null firma comes back
              // as null.
              return Sign(parcel.readString())
          }

          override fun newArray(size: Int): Array<Sign?> {
              return arrayOfNulls(size)
          }
      }
  }
