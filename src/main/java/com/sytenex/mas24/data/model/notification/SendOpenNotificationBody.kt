package com.sytenex.mas24.data.model.notification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the "notification opened" report.
 */
data class SendOpenNotificationBody(
    @SerializedName("remoteNotificationId")
    @Expose
    var remoteNotificationId: String? = null,
    @SerializedName("backendSendDate")
    @Expose
    var backendSendDate: String? = null,
    @SerializedName("platform")
    @Expose
    var platform: String = "ANDROID"
)
