/*
 * Each launch function hands load a position and a lambda that builds the MediaInfo. load runs
 * that lambda on the IO dispatcher, then back on the main thread asks the connected session's
 * remote media client to autoplay it from that position. launchLv and launchAol always start at 0.
 * launchVod and launchLv first follow the stream URL's redirects, and cast nothing when that
 * lookup fails. launchAod and launchAol pass their stream URL exactly as built.
 */
package com.sytenex.mas24.util

import android.content.Context
import android.net.Uri
import androidx.media3.common.MimeTypes
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.programIdFromProgramRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hands what plays on the phone to a Cast session that has just started, at the given position.
 * The stream URLs and metadata are the ones BaseCastActivity casts. Without a connected session
 * nothing happens.
 */
object PlayerLauncherUtil {

    fun launchVod(ctx: Context, item: Item, position: Long) {
        load(ctx, position) {
            // The redirect lookup blocks on the network, which is why it runs inside the lambda on
            // IO. A null result skips the let, so the lambda returns null and load returns before
            // touching Cast.
            UrlUtil.getUrlRedirection(String.format("https://stream.example/media/%s.mpd", item.id.orEmpty()))?.let {
                CastUtil.buildMediaInfo(
                    item.id.orEmpty(), 1, item.title.orEmpty(),
                    Uri.parse(ImageUtil.videoUrl(item.id.orEmpty())), it, 1, MimeTypes.APPLICATION_MPD
                )
            }
        }
    }

    fun launchLv(ctx: Context, item: Item) {
        load(ctx, 0) {
            UrlUtil.getUrlRedirection(String.format("https://stream.example/media/%s.m3u8", item.idAsset.orEmpty()))?.let {
                CastUtil.buildMediaInfo(
                    item.idAsset.orEmpty(), 2, item.titulo.orEmpty(),
                    Uri.parse(item.imagen.orEmpty()), it, 2, MimeTypes.APPLICATION_M3U8
                )
            }
        }
    }

    fun launchAod(ctx: Context, item: Item, position: Long) {
        load(ctx, position) {
            // The audio image, or the program background when the audio has none
            val imageUrl = if (UrlUtil.getUrlRedirection(ImageUtil.audioUrl(item.id.orEmpty())) != null) {
                // The lookup above only tests that the audio image answers with success; the URL
                // it resolves to is discarded and the unresolved one is cast.
                ImageUtil.audioUrl(item.id.orEmpty())
            } else {
                ImageUtil.programImgBackground(item.programIdFromProgramRef().orEmpty())
            }
            // Unlike the video streams, the mp3 URL goes out without its redirects being followed,
            // so this lambda never returns null.
            CastUtil.buildMediaInfo(
                item.id.orEmpty(), 3, item.title.orEmpty(), Uri.parse(imageUrl),
                String.format("https://stream.example/media/%s.mp3", item.id.orEmpty()), 1, "audio/mp3"
            )
        }
    }

    fun launchAol(ctx: Context, item: Item) {
        load(ctx, 0) {
            CastUtil.buildMediaInfo(
                item.idAsset.orEmpty(), 3, item.nombre.orEmpty(), Uri.parse(item.imagen.orEmpty()),
                String.format("https://stream.example/media/%s.m3u8", item.idAsset.orEmpty()), 2, MimeTypes.APPLICATION_M3U8
            )
        }
    }

    /**
     * Builds the media on IO (URL lookups block), then loads it on the main thread, where the
     * Cast framework must be used.
     */
    private fun load(ctx: Context, position: Long, buildMediaInfo: () -> MediaInfo?) {
        // Each call makes a new scope on the main dispatcher, so the Cast calls after withContext
        // run on the main thread again.
        MainScope().launch {
            try {
                val mediaInfo = withContext(Dispatchers.IO) { buildMediaInfo() } ?: return@launch
                // The session is looked up only after the media is built. A session that
                // disconnected during the URL lookups gets no load.
                val remoteMediaClient = CastContext.getSharedInstance(ctx).sessionManager
                    .currentCastSession?.takeIf { it.isConnected }?.remoteMediaClient ?: return@launch
                // setCurrentTime takes milliseconds, so position must be in ms, for example 90000
                // to start a minute and a half in.
                remoteMediaClient.load(
                    MediaLoadRequestData.Builder()
                        .setMediaInfo(mediaInfo)
                        .setAutoplay(true)
                        .setCurrentTime(position)
                        .build()
                )
            } catch (e: Exception) {
                // Any failure, including getSharedInstance, ends here and is only logged by its
                // message; the caller gets no result either way.
                LogUtil.logError("PlayerLauncherUtil", e.message.orEmpty())
            }
        }
    }
}
