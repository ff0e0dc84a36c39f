package com.sytenex.mas24.util

import com.sytenex.mas24.data.network.ApiClient
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object MadridDateUtil {
    // The app's own structure file, already requested at every start
    private const val SERVER_TIME_URL = "https://www.tvnews.example/m/configs/noticias/2026/estructura.json"

    /**
     * The current time in Europe/Madrid, taken from the server's HTTP Date header so that a wrong
     * device clock does not matter. Without a usable answer, the device clock is used.
     */
    suspend fun getMadridDate(apiClient: ApiClient): DateTime {
        return try {
            val response = apiClient.getGenericResponse(SERVER_TIME_URL)
            // Only the headers are needed
            response.body()?.close()
            response.errorBody()?.close()
            val serverDate = response.headers().getDate("Date")
            if (serverDate != null) {
                DateTime(serverDate.time, DateTimeZone.forID("Europe/Madrid"))
            } else {
                DateTimeUtil.madridDateTime()
            }
        } catch (e: Exception) {
            DateTimeUtil.madridDateTime()
        }
    }
}
