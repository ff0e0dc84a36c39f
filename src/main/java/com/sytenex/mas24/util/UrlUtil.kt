package com.sytenex.mas24.util

import okhttp3.OkHttpClient
import okhttp3.Request

object UrlUtil {
    private val client = OkHttpClient()

    /**
     * Blocking; call it off the main thread. Follows the redirects of url and returns the final
     * URL, or null when the request fails or the final answer is not a success.
     */
    fun getUrlRedirection(url: String): String? {
        return try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) response.request.url.toString() else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
