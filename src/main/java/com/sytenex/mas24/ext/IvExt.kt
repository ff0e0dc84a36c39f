/*
 * Loads an image into an ImageView through Coil's shared loader, with cache and blur options and
 * an optional fallback image. The call builds one request, and if errorData is given, a listener
 * on that request enqueues a second request for the fallback into the same view. The result is the
 * handle the loader returns, or Unit if building or enqueuing throws, in which case the error is
 * logged.
 */
package com.sytenex.mas24.ext

import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target
import coil3.request.transformations
import com.sytenex.mas24.util.CoilBlurTransformationUtil
import com.sytenex.mas24.util.LogUtil

fun ImageView.safeLoadImage(data: Any?, cache: Boolean = true, errorData: Any? = null, applyBlur: Boolean = false): Any = try {
    val imageLoader = SingletonImageLoader.get(context)
    val request = ImageRequest.Builder(context)
        .data(data)
        .target(this)
        .apply {
            crossfade(false)
            // One flag drives both memory and disk caching, so cache = false also skips reading
            // previously cached results.
            memoryCachePolicy(if(cache) CachePolicy.ENABLED else CachePolicy.DISABLED)
            diskCachePolicy(if(cache) CachePolicy.ENABLED else CachePolicy.DISABLED)
            if(applyBlur) transformations(CoilBlurTransformationUtil(context))
            errorData?.let { imgError ->
                listener(object: ImageRequest.Listener{
                    // On failure, load the fallback image into the same view with the same settings
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        // Inside the listener object, this refers to the listener, so the view is
                        // taken by its label.
                        val view = this@safeLoadImage
                        val errorLoader = SingletonImageLoader.get(view.context)
                        val errorRequest = ImageRequest.Builder(view.context)
                            .data(imgError)
                            .target(view)
                            .apply {
                                crossfade(false)
                                memoryCachePolicy(if(cache) CachePolicy.ENABLED else CachePolicy.DISABLED)
                                diskCachePolicy(if(cache) CachePolicy.ENABLED else CachePolicy.DISABLED)
                                if(applyBlur) transformations(CoilBlurTransformationUtil(view.context))
                            }
                        // The fallback request has no listener, so a failing fallback ends there
                        // instead of retrying.
                        errorLoader.enqueue(errorRequest.build())
                    }
                })
            }
        }
    imageLoader.enqueue(request.build())
} catch (e: Exception) {
    LogUtil.logError("safeLoadImage", e.toString())
    Unit
}
