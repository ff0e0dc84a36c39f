package com.sytenex.mas24.data.network

import com.sytenex.mas24.data.model.notification.SendOpenNotificationBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reports a push notification opened by the user; the base URL is set by the caller.
 */
interface SendOpenNotificationApiClient {

    // The scalars converter gives a non-null String body, empty when the server sends none
    @POST("notifications/open")
    suspend fun sendOpenNotification(@Body body: SendOpenNotificationBody): Response<String>
}
