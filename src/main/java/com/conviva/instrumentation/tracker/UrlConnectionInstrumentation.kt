/*
 * Routes URL loads and URLConnection objects through openConnection, which, when tracking is on,
 * adds a traceparent header where the network config allows it. It also wraps HTTP and HTTPS
 * connections whose URL passes NetworkRequestConfig.isAllowedToTrack in instrumented connection
 * classes. The public static entry points getContent, instrument and openStream each run their
 * work inside wrapWithTryCatch, passing sendEvent as the handler that takes the URL and an
 * Exception. Network events end in sendNetworkEvent, which on a single-thread executor adds query
 * parameters, applies collect or block conditions and broadcasts the collected attributes. The
 * companion shares one mutable value, the last opened URL with its query: openConnection writes it
 * and sendNetworkEvent reads it as a fallback.
 */
package com.conviva.instrumentation.tracker

import com.conviva.apptracker.ConvivaAppAnalytics
import com.conviva.apptracker.internal.emitter.Executor
import com.conviva.apptracker.internal.tracker.Logger
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.HashMap
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

class UrlConnectionInstrumentation {
    companion object {
        val TAG: String = UrlConnectionInstrumentation::class.java.simpleName
        const val EOF = -1
        private val stopCollectingExtraInformation = true

        // Last opened URL with its query parameters, used only for an event whose map has no
        // "targetUrl"
        @Volatile
        private var urlWithQuery = ""

        @Throws(IOException::class)
        @JvmStatic
        fun getContent(url: URL): Any? {
            // Content is read from the connection that openConnection returns, so it comes through
            // the wrapper when the URL is tracked.
            return wrapWithTryCatch(url, ::sendEvent, { openConnection(url.openConnection()).content })
        }

        @Throws(IOException::class)
        @JvmStatic
        fun getContent(url: URL, classes: Array<Class<Any>>): Any? {
            return wrapWithTryCatch(url, ::sendEvent, { openConnection(url.openConnection()).getContent(classes) })
        }

        @Throws(IOException::class)
        @JvmStatic
        fun instrument(conn: URLConnection): URLConnection {
            return wrapWithTryCatch(
                conn.url, ::sendEvent, {
                    // The result may be a new wrapper object rather than conn, so callers must use
                    // the returned connection from here on.
                    openConnection(conn)
                }
            ) as URLConnection
        }

        @Throws(IOException::class)
        @JvmStatic
        fun openConnection(conn: URLConnection): URLConnection {
            try {
                // With tracking off, the caller's connection comes back untouched: no header is
                // added and the shared last URL is left as it was.
                if(!ConvivaAppAnalytics.isTrackingEnabled()) {
                    return conn
                }
                val urlWithQuery = conn.url.toString()
                // Config lookups use the URL without its query, while the full URL is kept for the
                // wrapper and for sendNetworkEvent's fallback.
                val urlWithoutQuery = Utils.stripQueryParams(urlWithQuery)
                // This is written for every connection opened while tracking is on, before any
                // config check, so the fallback points at the most recently opened URL even when
                // that one is not tracked.
                this.urlWithQuery = urlWithQuery
                // HTTPS is tested first because HttpsURLConnection extends HttpURLConnection; both
                // branches call the same helper.
                if(conn is HttpsURLConnection) {
                    //Trace context
                    validateAndGenerateTraceparent(conn,urlWithoutQuery);
                }else if(conn is HttpURLConnection){
                    validateAndGenerateTraceparent(conn,urlWithoutQuery);
                }
                val response = NetworkRequestConfig.isAllowedToTrack(urlWithoutQuery, "targetUrl")
                // The first value of the pair decides tracking; the second is cast to JSONObject
                // and handed to the wrapper as the conditions for its later events.
                if (response.first) {
                    val matchingBlockCollectConditions = response.second as JSONObject

                    if (conn is HttpsURLConnection) {
                        return InstrumentedHttpsURLConnection(
                            conn.url, conn, urlWithQuery,
                            matchingBlockCollectConditions
                        )
                    }
                    if (conn is HttpURLConnection) {
                        return InstrumentedHttpURLConnection(
                            conn.url, conn, urlWithQuery,
                            matchingBlockCollectConditions
                        )
                    }
                }
                // Connections that are not HTTP(S), or whose URL the config does not allow, come
                // back unwrapped.
                return conn
            } catch (ex: Exception) {
                // Any failure during instrumentation falls back to the original connection, so the
                // app's request still goes ahead.
                return conn
            }
        }

        /**
         * To add Trace context
         *
         */
        private fun validateAndGenerateTraceparent(
            conn: URLConnection,
            urlWithoutQueryParams: String
        ) {
            try {
                // getRequestProperties throws IllegalStateException once the connection is
                // connected; the catch below handles that, and no header is added.
                val getProperties = conn.getRequestProperties();
                val headers = getProperties.toMutableMap()
                val tpString = headers["traceparent"] as? List<String>
                // A traceparent the app already set is kept and never replaced.
                if (tpString != null) {
                    Logger.d(
                        TAG,
                        "urlConnection validateAndGenerateTraceparent : already traceparent header is available : $urlWithoutQueryParams"
                    )
                    return
                }
                if (!NetworkRequestConfig.isAllowedToAddTraceparentHeader(urlWithoutQueryParams)) {
                    Logger.d(
                        TAG,
                        "urlConnection validateAndGenerateTraceparent : not allowed to add traceparent header : $urlWithoutQueryParams"
                    )
                    return
                }
                val tpheader = Utils.generateTraceparent(
                    0,
                    0
                )
                Logger.d(
                    TAG,
                    "urlConnection tpheader : " + tpheader + " for url=" + urlWithoutQueryParams
                )
                // Only a non-null header is set on the connection.
                if (tpheader != null) {
                    conn.setRequestProperty("traceparent", tpheader);
                    headers["traceparent"] =
                        listOf<String>(tpheader)
                }
            } catch (e: Exception) {
                Logger.e(
                    TAG,
                    "Exception in validateAndGenerateTraceparent :: " + e.localizedMessage
                )
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun openStream(url: URL): InputStream {
            val res = wrapWithTryCatch(url, ::sendEvent, {
                openConnection(url.openConnection()).getInputStream()
            })
            return res as InputStream
        }

        /**
         * Builds a minimal event for a URL whose operation threw: the URL string as targetUrl, the
         * duration of a Timer created and ended right here, and status code 0.
         */
        private fun sendEvent(url: Any?, e: Exception) {
            try {
                val timer = Timer()
                val dataMap = HashMap<String, Any>()
                timer.end()
                if (!dataMap.containsKey("targetUrl"))
                    dataMap["targetUrl"] = url.toString()
                dataMap["duration"] = timer.getDurationInMillis()

                // A plain new JSONObject is neither CollectConditions nor BlockConditions, so
                // neither block check in sendNetworkEvent applies and the event is broadcast.
                val dataMapJSONObject: JSONObject? = JSONObject()
                if (!dataMap.containsKey("responseStatusCode"))
                    dataMap["responseStatusCode"] = 0

                sendNetworkEvent(dataMap, "sendEvent", dataMapJSONObject)
            } catch (ex: Exception) {
                Logger.e(TAG, "sendEvent :: Exception : ${ex.localizedMessage}")
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun sendNetworkEvent(
            map: HashMap<String, Any>,
            subTag: String,
            matchingConditions: Any? = null
        ) {
            // The map is changed inside this task ("rqq" is added), so callers should not reuse it
            // after the call.
            // Query parameters come from the event's own URL, not from the last opened one.
            val withQuery = map["targetUrl"] as? String ?: urlWithQuery
            Executor.executeSingleThreadExecutor("sendNetworkEvent") {

                val queryParameterKeyValues: HashMap<String, String> =
                    Utils.extractQueryParameters(withQuery, Utils.stripQueryParams(withQuery))
                // "rqq" is set only when the event's URL had query parameters.
                if (!queryParameterKeyValues.isEmpty())
                    map["rqq"] = queryParameterKeyValues

                // With null conditions the flag is false without calling
                // Utils.isMatchingConditions; conditions that are not a JSONObject are passed as
                // null.
                val matchingBlockCollectConditions: Boolean =
                    matchingConditions?.let {
                        Utils.isMatchingConditions(
                            map,
                            if (it is JSONObject) it else null
                        )
                    } ?: false

                // Collect conditions let the event through only when they match, block conditions
                // drop it only when they match, and any other conditions object never blocks.
                if ((matchingConditions is Utils.CollectConditions) && !matchingBlockCollectConditions) {
                    Logger.d(
                        TAG,
                        "$subTag :: Post collectConditions check, Blocked : ${map["targetUrl"]}"
                    )
                    return@executeSingleThreadExecutor //Blocked
                }
                if (matchingConditions is Utils.BlockConditions && matchingBlockCollectConditions) {
                    Logger.d(
                        TAG,
                        "$subTag :: Post blockConditions check, Blocked : ${map["targetUrl"]}"
                    )
                    return@executeSingleThreadExecutor //Blocked
                }

                // The broadcast carries what Utils.collectAttributes returns for the map and
                // NetworkRequestConfig.collectAttr, not the map itself.
                val collected = Utils.collectAttributes(map, NetworkRequestConfig.collectAttr)
                EventBroadcaster.sendBroadCast("com.conviva.network.NETWORK_EVENT", collected)
            }
        }

    }
}
