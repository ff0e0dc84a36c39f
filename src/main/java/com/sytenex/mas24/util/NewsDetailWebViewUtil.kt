package com.sytenex.mas24.util

import android.content.Context
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton

object NewsDetailWebViewUtil {
    // The WebView's own default text zoom, in percent
    private const val DEFAULT_TEXT_ZOOM = 100

    /**
     * The news WebView text zoom (percent) chosen in the settings slider.
     */
    fun getTextZoom(context: Context): Int =
        AppPreferencesSingleton.getInstance().getInt(context, "NEWS_DETAIL_WEB_VIEW_TEXT_ZOOM_PREFERENCE_KEY", DEFAULT_TEXT_ZOOM)
}
