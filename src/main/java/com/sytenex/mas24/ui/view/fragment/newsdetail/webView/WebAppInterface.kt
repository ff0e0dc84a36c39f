/*
 * Lets JavaScript in a WebView ask the hosting activity to play an asset by type and id. The
 * request is fetched off the main thread and the first returned item is launched through the
 * activity. Audio items launch directly. A video whose consumption is live gets a second lookup on
 * the lives endpoint, and falls back to a locally marked live item if that lookup yields nothing
 * valid. The loading indicator is cleared on both the normal and the exception path.
 */
package com.sytenex.mas24.ui.view.fragment.newsdetail.webView

import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import com.sytenex.mas24.core.App
import com.sytenex.mas24.domain.enums.ApiConsumptionType
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.ext.getFirstItem
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ui.view.base.BaseCastActivity
import com.sytenex.mas24.util.RetrofitUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Instantiate the interface and set the context  */
class WebAppInterface(private val context: BaseCastActivity) {

    /**
     * JavaScript calls this on a WebView background thread, so all UI work is handed to the
     * activity's lifecycleScope.
     */
    @JavascriptInterface
    fun onEventReceived(type: String?, idAsset: String?) {

        val app = context.applicationContext as App

        // An empty or null type or id returns without touching the loading state.
        if (!type.isNullOrEmpty()) {

            if (!idAsset.isNullOrEmpty()) {

                // lifecycleScope runs on the main thread by default, so setLoading and launch stay
                // on the UI thread, while network calls move to IO.
                context.lifecycleScope.launch {

                    try {

                        context.setLoading(true)

                        val call = withContext(Dispatchers.IO) {
                            RetrofitUtil.safeCall {
                                app.apiClient.getApi(
                                    if (ApiContentType.VIDEO.type == type) {
                                        // Any type other than the video value uses the audios
                                        // endpoint, including unknown types; for example type "x"
                                        // with id "7" fetches audios/7.json.
                                        String.format("https://api.broadcaster.example/api/videos/%s.json", idAsset)
                                    } else {
                                        String.format("https://api.broadcaster.example/api/audios/%s.json", idAsset)
                                    }
                                )
                            }
                        }

                        // When there is no response or an invalid body, nothing is launched, but
                        // loading is still cleared below.
                        if (call != null && call.body().isValid()) {

                            val item = call.body().getFirstItem()

                            // Audio is checked first, so only non-audio items reach the live
                            // check.
                            if (ApiContentType.AUDIO.type == type) {
                                item.launch(context)
                            } else if (!item.consumption.isNullOrEmpty() &&
                                    item.consumption.orEmpty() == ApiConsumptionType.LIVE.consumption
                                ) {
                                val callLive = withContext(Dispatchers.IO) {
                                    RetrofitUtil.safeCall {
                                        app.apiClient.getApi(
                                            String.format("https://api.broadcaster.example/api/lives/%s.json", idAsset)
                                        )
                                    }
                                }

                                // The live lookup replaces the item only when its body is valid.
                                if (callLive != null && callLive.body().isValid()) {
                                    callLive.body().getFirstItem().launch(context)
                                } else {
                                    // No live data available: launch the item as a live stream
                                    item.idAsset = idAsset
                                    // Rewriting the fetched item's id, content type and live flag
                                    // makes launch treat it as a live stream.
                                    item.contentType = ApiContentType.DIRECTO.type
                                    item.live = true
                                    item.launch(context)
                                }
                            } else {
                                item.launch(context)
                            }
                        }
                        context.setLoading(false)
                    } catch (ignored: Exception) {
                        // Clears the loading indicator so that a failed fetch or launch does not
                        // leave it showing.
                        context.setLoading(false)
                    }
                }
            }

        }
    }

}
