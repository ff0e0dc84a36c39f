package com.sytenex.mas24.util

import java.net.URLEncoder

object ResizerUtil {
    /**
     * The image resizer URL for imageUrl at width x height, e.g. w=300, h=200:
     * "https://img2.media.example/i/?w=300&h=200&i=<imageUrl>".
     */
    fun getUrlResizer(imageUrl: String, width: Int, height: Int): String {
        return "https://img2.media.example/i/?w=$width&h=$height&i=${URLEncoder.encode(imageUrl, "UTF-8")}"
    }
}
