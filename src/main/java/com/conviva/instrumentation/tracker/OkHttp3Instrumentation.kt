/*
 * Adds an OkHttp interceptor that times each call, may add a traceparent header, and reports the
 * call as a network event whose details depend on tracking configuration. Control passes from
 * intercept through interceptTPHeaders, chain.proceed and Timer.end to
 * parseRequestResponseAndBroadcast. That method filters by config and by collect or block
 * conditions, then reads headers and bodies on the calling thread. It finishes building the
 * attribute map and broadcasts on a background executor. Clients share one lazily created
 * interceptor unless useMultipleInterceptors is set before instrumentOkHttpClient runs. Collection
 * failures are only logged; only a failure of chain.proceed is rethrown to the caller.
 */
package com.conviva.instrumentation.tracker

import android.net.TrafficStats
import com.conviva.apptracker.ConvivaAppAnalytics
import com.conviva.apptracker.internal.emitter.Executor
import com.conviva.apptracker.internal.tracker.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class OkHttp3Instrumentation {
    class ConvivaNetworkInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // On the disabled path no header is added, no timer runs and nothing is broadcast, but
            // the thread stats tag is still applied around the call.
            if (!ConvivaAppAnalytics.isTrackingEnabled()) {
                // If tracking is disabled, just proceed with the request without interception logic
                return stopTrackingAndProceed(chain, chain.request())
            }

            var request = chain.request()
            val targetUrlWithQuery = request.url.toString()
            // The query-free URL is used for every config lookup and condition check, while the
            // full URL with its query is what gets reported as targetUrl.
            val targetUrlWithoutQuery = Utils.stripQueryParams(targetUrlWithQuery)

            try {
                // The header is added before proceed, so it is sent on the wire and the modified
                // request is the one later reported; if anything fails, the original request is
                // used unchanged.
                request = interceptTPHeaders(request, targetUrlWithoutQuery)
            } catch (e: Exception) {
                Logger.e(TAG, "Exception in intercept interceptTPHeaders :: ${e.localizedMessage}")
            }
            // The timer starts just before proceed, so the measured duration covers downstream
            // interceptors and the network exchange, and end is called on both the success and the
            // failure path.
            val timer = Timer()
            val response: Response
            try {
                // The tag is set for the current thread only and is cleared in finally, so it does
                // not stay on a pooled thread after this call, whether proceed succeeds or throws.
                TrafficStats.setThreadStatsTag(4096)
                response = chain.proceed(request)
                timer.end()
                parseRequestResponseAndBroadcast(
                    targetUrlWithoutQuery,
                    targetUrlWithQuery,
                    request,
                    response,
                    timer,
                    null
                )
            } catch (e: Exception) {
                timer.end()
                // A failed call is still reported, with a null response so the status code becomes
                // 0, and the exception message passed along.
                parseRequestResponseAndBroadcast(
                    targetUrlWithoutQuery,
                    targetUrlWithQuery,
                    request,
                    null,
                    timer,
                    e.message
                )
                Logger.e(TAG, "Exception in intercept parseRequestResponseAndBroadcast :: ${e.localizedMessage}")
                // The original exception is rethrown after reporting, so callers of the client see
                // the same failure they would without the interceptor.
                throw e
            } finally {
                TrafficStats.clearThreadStatsTag()
            }

            // The response is returned unconsumed; body capture in
            // parseRequestResponseAndBroadcast uses peekBody, so the caller can still read the
            // body.
            return response
        }

        @Throws(IOException::class)
        private fun stopTrackingAndProceed(chain: Interceptor.Chain, request: Request): Response {
            val response: Response
            try {
                TrafficStats.setThreadStatsTag(4096)
                response = chain.proceed(request)
            } catch (e: Exception) {
                Logger.e(TAG, "Exception in intercept proceed :: ${e.localizedMessage}")
                throw e
            } finally {
                TrafficStats.clearThreadStatsTag()
            }
            return response
        }
    }

    companion object {
        val TAG: String = OkHttp3Instrumentation::class.java.simpleName
        /**
         * One instance is created on first use and reused by every instrumented client while
         * useMultipleInterceptors is false.
         */
        private val convivaCommonInterceptor: ConvivaNetworkInterceptor by lazy {
            ConvivaNetworkInterceptor()
        }

        /**
         * Read on each instrumentOkHttpClient call; with true, each call gets a fresh instance,
         * and since the interceptor does not override equals, the contains check never finds it,
         * so instrumenting the same client twice adds a second interceptor.
         */
        @JvmStatic
        var useMultipleInterceptors = false

        const val stopCollectingExtraInformation = true

        /**
         * The header is added only when the request has no traceparent or an empty one, and config
         * allows the URL; if generateTraceparent returns null the request is left as is. The else
         * branch also logs when a header already exists, not only when config refuses.
         */
        private fun interceptTPHeaders(request: Request, targetUrlWithoutQueryParams: String): Request {
            try {
                val traceParentHeader = request.header("traceparent")
                var newRequest = request
                if (traceParentHeader.isNullOrEmpty() && NetworkRequestConfig.isAllowedToAddTraceparentHeader(
                        targetUrlWithoutQueryParams
                    )
                ) {
                    // Add the traceparent header if it doesn't already exist
                    val tpHeader = Utils.generateTraceparent(0, 0)
                    Logger.d(TAG, "okhttp: tp header : $tpHeader for url=$targetUrlWithoutQueryParams")
                    if (tpHeader != null) {
                        newRequest = request.newBuilder()
                            .header("traceparent", tpHeader)
                            .build()
                    }
                } else {
                    Logger.d(TAG, "okhttp: not allowed to add trace parent header : $targetUrlWithoutQueryParams")
                }
                return newRequest
            } catch (e: Exception) {
                Logger.e(TAG, "Exception in interceptTPHeaders :: ${e.localizedMessage}")
                return request
            }
        }

        private fun getConvivaNetworkInterceptor(): ConvivaNetworkInterceptor {
            return if (useMultipleInterceptors) {
                ConvivaNetworkInterceptor()
            } else {
                convivaCommonInterceptor
            }
        }

        @JvmStatic
        fun instrumentOkHttpClient(client: OkHttpClient): OkHttpClient {
            try {
                val okHttpBuilder = client.newBuilder()
                val convivaNetworkInterceptor = getConvivaNetworkInterceptor()
                if (okHttpBuilder.interceptors().contains(convivaNetworkInterceptor)) {
                    return client
                }
                okHttpBuilder.interceptors().add(convivaNetworkInterceptor)
                return okHttpBuilder.build()
            } catch (e: Exception) {
                Logger.e(TAG, "Exception in instrumentOkHttpClient :: ${e.localizedMessage}")
                return client
            }
        }

        @JvmStatic
        fun parseRequestResponseAndBroadcast(
            urlWithoutQuery: String,
            urlWithQuery: String,
            request: Request,
            response: Response?,
            timer: Timer,
            errorMessage: String?
        ) {
            try {
                // The returned pair is read by casting: first must be a Boolean and second a
                // JSONObject or null; a cast failure lands in the outer catch and no event is
                // sent.
                val allowedToTrack = NetworkRequestConfig.isAllowedToTrack(
                    urlWithoutQuery,
                    "targetUrl"
                )
                val needTracking = allowedToTrack.first as Boolean
                if (!needTracking) {
                    return
                }
                val convivaConfig = allowedToTrack.second as JSONObject?
                var responseBody: String? = null
                var requestMethod: String? = null
                var requestBody: String? = null
                var requestContentLength: Long = 0
                var responseBodyContentLength: Long = 0
                var requestContentType: String? = null
                var responseContentType: String? = null
                var responseStatusText: String? = null
                val requestHeaders: HashMap<String, String> = HashMap()
                val responseHeaders: HashMap<String, String> = HashMap()
                // A concurrent map because it is filled here and then added to on the executor
                // thread; it accepts no null values, so only non-null values are put.
                val attributeMap: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
                attributeMap["targetUrl"] = urlWithQuery
                attributeMap["duration"] = timer.durationInMillis
                attributeMap["responseStatusCode"] = getSafeResponseCode(response)

                // Conditions are checked only against targetUrl, duration and status code, before
                // any header or body is gathered. A config that is neither condition type skips
                // both checks below.
                val matchesPreCondition = Utils.isMatchingConditions(attributeMap, convivaConfig)
                //Check if collect and block conditions are satisfied
                //collectConditions should match attributeMap
                if (convivaConfig is Utils.CollectConditions && !matchesPreCondition) {
                    Logger.d(TAG, "Post collectConditions, Blocked : ${attributeMap["targetUrl"]}")
                    return
                }
                //blockConditions should not match attributeMap
                if (convivaConfig is Utils.BlockConditions && matchesPreCondition) {
                    Logger.d(TAG, "Post blockConditions, Blocked : ${attributeMap["targetUrl"]}")
                    return
                }

                try {
                    errorMessage?.let {
                        responseStatusText = it
                    }
                    //Collect Response body size and content type
                    response?.body?.let { responseBodyItem ->
                        responseBodyContentLength = responseBodyItem.contentLength()
                        responseContentType = responseBodyItem.contentType()?.toString()
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, "Exception in parseRequestResponseAndBroadcast response :: ${e.localizedMessage}")
                }
                try {
                    //Collect Request body size and request body
                    requestMethod = request.method
                    request.body?.let { requestBodyItem ->
                        requestContentLength = requestBodyItem.contentLength()
                        requestContentType = requestBodyItem.contentType()?.toString()
                    }
                    // The request body is captured only for a type containing json or text/plain
                    // with a known length from 1 up to the limit; a chunked body of length -1 or
                    // an empty body of length 0 is skipped.
                    val isRQBCollectionEnabled = (requestContentType != null && NetworkRequestConfig.RQBCollectionEnabled.get()
                            && (requestContentType!!.contains("json") || requestContentType!!.contains(
                        "text/plain"
                    ))
                            && requestContentLength >= 1L && requestContentLength <= NetworkRequestConfig.maxRequestResponseBodySize)
                    if (isRQBCollectionEnabled) {
                        // The body is serialized into an in-memory buffer and decoded as UTF-8;
                        // the request sent to the network is not altered.
                        request.newBuilder().build().body?.let { body ->
                            val buffer = Buffer()
                            body.writeTo(buffer)
                            requestBody = buffer.readUtf8()
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, "Exception in parseRequestResponseAndBroadcast response body :: ${e.localizedMessage}")
                }
                try {
                    //Collect Response headers
                    response?.headers?.let { responseHeadersItem ->
                        for (i in 0 until responseHeadersItem.size) {
                            // Names are lowercased with the default locale, and when a name
                            // repeats, the last value overwrites earlier ones.
                            responseHeaders[responseHeadersItem.name(i)
                                .lowercase(Locale.getDefault())] = responseHeadersItem.value(i)
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, "Exception in parseRequestResponseAndBroadcast responseHeaders :: ${e.localizedMessage}")
                }

                val isRSBCollectionEnabled = (responseContentType != null && NetworkRequestConfig.RSBCollectionEnabled.get()
                        && (responseContentType!!.contains("json") || responseContentType!!.contains(
                    "text/plain"
                )))
                //Collect response body only if it is within the range
                if (isRSBCollectionEnabled) {
                    // With a limit of 1000, a declared length of 500 is captured in full; a length
                    // of 2000 matches neither branch and is skipped. peekBody copies without
                    // consuming the caller's stream.
                    if (responseBodyContentLength in 1L..NetworkRequestConfig.maxRequestResponseBodySize) {
                        //Collect Response body if response body size is within the range
                        try {
                            responseBody = response?.peekBody(Long.MAX_VALUE)?.string()
                            Logger.d(
                                TAG,
                                "parseRequestResponseAndBroadcast response body known size = $responseBodyContentLength"
                            )
                        } catch (e: Exception) {
                            Logger.e(
                                TAG,
                                "Exception in parseRequestResponseAndBroadcast response body known :: ${e.localizedMessage}"
                            )
                        }
                    } else if (responseBodyContentLength <= 0) {
                        // Try to collect the Response body if responseBodyContentLength is not known
                        // If the response body size is greater than the limit, do not collect it
                        try {
                            Logger.d(
                                TAG,
                                "parseRequestResponseAndBroadcast response body unknown size = ${NetworkRequestConfig.maxRequestResponseBodySize}"
                            )
                            // For an unknown or zero length, at most limit bytes are peeked. A
                            // result that reaches the limit may be cut short and is dropped, so
                            // with a limit of 1000 a 400-byte body is kept and a 5000-byte one is
                            // not. A zero-length body yields an empty string.
                            val bufferBody = response?.peekBody(
                                NetworkRequestConfig.maxRequestResponseBodySize
                            )
                            if (bufferBody != null) {
                                if (bufferBody.contentLength() < NetworkRequestConfig.maxRequestResponseBodySize) {
                                    responseBody = bufferBody.string()
                                }
                            }
                        } catch (e: Exception) {
                            Logger.e(
                                TAG,
                                "Exception in parseRequestResponseAndBroadcast response body unknown :: ${e.localizedMessage}"
                            )
                        }
                    }
                }

                //Collect Request headers
                try {
                    // Reads the request as passed down the chain, so a traceparent added by
                    // interceptTPHeaders appears here.
                    for (i: Int in 0 until request.headers.size) {
                        requestHeaders[request.headers.name(i)
                            .lowercase(Locale.getDefault())] = request.headers.value(i)
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, "Exception in requestHeaders :: ${e.localizedMessage}")
                }
                if (response != null) {
                    try {
                        // Entries from the request carried by the response replace same-named
                        // entries, so headers set further down the chain may be included.
                        response.request?.headers?.forEach {
                            requestHeaders[it.first.lowercase(Locale.getDefault())] = it.second
                        }
                    } catch (e: Exception) {
                        Logger.e(TAG, "Exception in requestHeaders response :: ${e.localizedMessage}")
                    }
                }

                // The captured locals are not changed on the calling thread after this point, so
                // the executor reads settled values.
                Executor.executeSingleThreadExecutor("parseRequestResponseAndBroadcast") {
                    //Execute in background thread
                    try {
                        // Query parameters, method, bodies and header maps are added only when
                        // present or non-empty, so absent parts leave no keys.
                        val queryMap = Utils.extractQueryParameters(urlWithQuery, urlWithoutQuery)
                        if (queryMap.isNotEmpty()) {
                            attributeMap["rqq"] = queryMap
                        }
                        requestMethod?.let {
                            attributeMap["method"] = it
                        }
                        requestBody?.let {
                            attributeMap["rqb"] = it
                        }

                        if (requestHeaders.isNotEmpty()) {
                            attributeMap["rqh"] = requestHeaders
                        }
                        responseBody?.let { resBody ->
                            attributeMap["rsb"] = resBody
                        }
                        if (responseHeaders.isNotEmpty()) {
                            attributeMap["rsh"] = responseHeaders
                        }

                        // The finished map is filtered by the collectAttr setting before
                        // broadcast, so keys it excludes are never sent.
                        Utils.collectAttributes(attributeMap, NetworkRequestConfig.collectAttr).let { filterAttributeMap ->
                            EventBroadcaster.sendBroadCast("com.conviva.network.NETWORK_EVENT", filterAttributeMap)
                        }
                    } catch (e: Exception) {
                        Logger.e(TAG, "Exception in sendBroadCast in executor :: ${e.localizedMessage}")
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, "Exception in sendBroadCast :: ${e.localizedMessage}")
            }
        }

        /**
         * Returns 0 when there is no response or reading the code throws, which is how failed
         * calls are reported.
         */
        private fun getSafeResponseCode(response: Response?): Int {
            var statusCode = 0
            try {
                response?.let { okResponse ->
                    statusCode = okResponse.code
                }
            } catch (e: Exception) {
                Logger.e(TAG, "Exception in getSafeResponseCode :: ${e.localizedMessage}")
            }
            return statusCode
        }
    }
}
