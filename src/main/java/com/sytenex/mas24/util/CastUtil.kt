/*
 * Helpers for playing media over Google Cast. buildMediaInfo wraps one playable URL with its
 * title, image, entity id, stream type and content type. buildQueue turns several MediaInfo
 * objects into queue items. queueLoad sends that queue to the remote client of a cast session. The
 * usual order is buildMediaInfo per item, then buildQueue, then queueLoad.
 */
package com.sytenex.mas24.util

import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.images.WebImage
import com.sytenex.mas24.ext.orZero

object CastUtil {

    /**
     * CREA UN MEDIA INFO
     */
    fun buildMediaInfo(
        id: String,
        mediaMetadataType: Int,
        title: String,
        imageUri: Uri,
        urlToPlay: String,
        streamType: Int,
        contentType: String
    ): MediaInfo {
        // mediaMetadataType chooses the Cast metadata type; only the title and a single image are
        // filled in.
        val movieMetadata = MediaMetadata(mediaMetadataType)

        movieMetadata.putString(MediaMetadata.KEY_TITLE, title)
        movieMetadata.addImage(WebImage(imageUri))

        // The URL given to the builder becomes the content id, and id is stored separately as the
        // entity.
        return MediaInfo.Builder(urlToPlay)
            .setEntity(id)
            .setStreamType(streamType)
            .setContentType(contentType)
            .setMetadata(movieMetadata)
            .build()
    }

    /**
     * CREA LA COLA DE REPRODUCCIÓN
     */
    fun buildQueue(mediaInfoList: ArrayList<MediaInfo>): ArrayList<MediaQueueItem> {
        val mediaItems = ArrayList<MediaQueueItem>()

        for (media in mediaInfoList) {
            // Autoplay lets the receiver move on to the next item when one finishes.
            mediaItems.add(MediaQueueItem.Builder(media).setAutoplay(true).build())
        }

        return mediaItems
    }

    /**
     * CARGAMOS LA COLA DE REPRODUCCIÓN
     */
    fun queueLoad(
        castSession: CastSession?,
        mediaQueueItemList: ArrayList<MediaQueueItem>,
        startIndex: Int? = 0,
        playPosition: Long? = 0
    ) {
        // Nothing happens when the session or its remote client is null; null startIndex or
        // playPosition become 0, and the position is in milliseconds.
        castSession?.remoteMediaClient?.queueLoad(mediaQueueItemList.toTypedArray(), startIndex.orZero(), 1, playPosition.orZero(), null)
    }
}
