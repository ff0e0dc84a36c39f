package com.sytenex.mas24.data.model.notification

import android.os.Parcel
import android.os.Parcelable

/**
 * A received push as FMService builds it: type is a NotificationType string and source an id or
 * URL. Fields must be read in the constructor in exactly the order writeToParcel writes them.
 */
data class NotificationData(
    var remoteNotificationId: String? = null,
    var backendSendDate: String? = null,
    var title: String? = null,
    var message: String? = null,
    var source: String? = null,
    var image: String? = null,
    var type: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(remoteNotificationId)
        parcel.writeString(backendSendDate)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(source)
        parcel.writeString(image)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, and naming the companion CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<NotificationData> {
        override fun createFromParcel(parcel: Parcel): NotificationData {
            return NotificationData(parcel)
        }

        override fun newArray(size: Int): Array<NotificationData?> {
            return arrayOfNulls(size)
        }
    }
}
