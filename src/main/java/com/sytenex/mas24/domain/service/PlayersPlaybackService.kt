/*
 * Runs a Media3 session service around one ExoPlayer, which the rest of the app reaches through
 * the companion's currentPlayer. onCreate builds the player and session, controllers get that
 * session from onGetSession, and any media items they add take their URI from their media ID. When
 * the service is destroyed or its task is removed, destroyAll releases the session and player. It
 * then clears the shared references and tells the App to tear down its audio controller and its
 * player activity references.
 */
package com.sytenex.mas24.domain.service

import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.sytenex.mas24.core.App
import com.sytenex.mas24.ext.buildExoPlayer

class PlayersPlaybackService : MediaSessionService(), MediaSession.Callback {

    private var currentMediaSession: MediaSession? = null

    companion object {
        /**
         * Static, so it is null before onCreate, after destroyAll, or when building the player
         * fails.
         */
        var currentPlayer: ExoPlayer? = null
    }

    override fun onCreate() {
        // Errors inside are swallowed, so the session can stay null and onGetSession then returns
        // null to controllers.
        initializeSessionAndPlayer()
        super.onCreate()
    }

    private fun initializeSessionAndPlayer() {
        try {
            // Create player
            currentPlayer = buildExoPlayer()
            currentMediaSession = MediaSession
                .Builder(this, currentPlayer!!)
                .setCallback(this)
                .build()

            // Passing true makes the player manage audio focus itself for this media usage.
            currentPlayer?.setAudioAttributes(AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(), true)
        } catch (e: Exception) {
        }
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return currentMediaSession
    }

    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: List<MediaItem>
    ): ListenableFuture<List<MediaItem>> {
        // Controllers send only a media ID, which is copied into the URI so the player can load
        // it. For example, an item whose ID is a stream address gets that address as its URI.
        val updatedMediaItems = mediaItems.map { mediaItem ->
            mediaItem.buildUpon().setUri(mediaItem.mediaId).build()
        }
        return Futures.immediateFuture(updatedMediaItems.toMutableList())
    }

    override fun onDestroy() {
        try {
            destroyAll()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        try {
            // When the user removes the app's task, playback objects are released first and then
            // the service stops itself.
            destroyAll()
            stopSelf()
        } catch (e: Exception) {
        }
        super.onTaskRemoved(rootIntent)
    }

    private fun destroyAll() {
        try {
            currentMediaSession?.let { session ->
                session.release()
                session.player.release()
            }
            currentMediaSession = null
            // The shared companion reference is cleared, so other code stops seeing a released
            // player.
            currentPlayer = null
            (applicationContext as App).audioPlayerController.destroyAll()
            (applicationContext as App).vodPlayerActivity = null
            (applicationContext as App).livePlayerActivity = null
        } catch (e: Exception) {
        }
    }
}
