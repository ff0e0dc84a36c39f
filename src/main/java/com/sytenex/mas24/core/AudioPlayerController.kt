/*
 * Plays on-demand and live radio audio through a Media3 MediaController connected to
 * PlayersPlaybackService, and fans player state out to subscribed PlayerControllerListener
 * objects. prepareAod fetches the audio item, an artwork URL and the owning program on the IO
 * dispatcher, then hands an AudioPlayerData to launchAod; prepareAol builds the data straight from
 * a live item and calls launchAol. Both launch paths store lastTag, release the previous Conviva
 * session, rebuild the controller asynchronously, and set the media item, report to Conviva and
 * play once the controller connects. Player callbacks and a 200 ms position poll become listener
 * events. Any failure goes to showGenericError, which first runs destroyAll to clear lastTag, the
 * controller and its future.
 */
package com.sytenex.mas24.core

import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import coil3.ImageLoader
import coil3.asDrawable
import coil3.request.ImageRequest
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.enums.AudioPlayerControllerListenerEvent
import com.sytenex.mas24.domain.service.PlayersPlaybackService
import com.sytenex.mas24.domain.singleton.ConvivaSingleton
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.programIdFromProgramRef
import com.sytenex.mas24.ext.showAlertDialog
import com.sytenex.mas24.ui.view.main.MainActivity
import com.sytenex.mas24.ui.views.audioplayer.data.AudioPlayerData
import com.sytenex.mas24.ui.views.audioplayer.listener.PlayerControllerListener
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.MadridDateUtil
import com.sytenex.mas24.util.NetworkUtil
import com.sytenex.mas24.util.RetrofitUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers itself as the Player.Listener on each controller it builds, so the callbacks in the
 * player region only arrive while a controller is connected.
 */
class AudioPlayerController(private val app: App, private val apiClient: ApiClient) : Player.Listener {

    /**
     * Kept so that a pending or finished connection can be handed to releaseFuture, both before a
     * new controller is built and in destroyAll.
     */
    private var controllerFuture: ListenableFuture<MediaController>? = null
    /**
     * Null from the start of a rebuild or teardown until the new future completes. Only this class
     * assigns it.
     */
    var controller: MediaController? = null
        private set

    /**
     * subscribeListener checks contains before adding, so each listener receives each event once.
     */
    private val controllerListeners = ArrayList<PlayerControllerListener>()
    /**
     * Set by the launch methods before the controller exists and cleared by destroyAll. It is
     * replayed to late subscribers and again whenever playback reaches STATE_READY.
     */
    var lastTag: AudioPlayerData? = null
        private set

    private val currentPositionHandler = Handler(Looper.getMainLooper())
    /**
     * Self-rescheduling poll started one second after an on-demand controller connects. Only
     * removeCallbacks in destroyAll stops it. If anything throws before the repost, the empty
     * catch ends the loop for good.
     */
    private val currentPositionRunnable = object : Runnable {
        override fun run() {
            try {
                // With no controller or no data it reports nothing but still reposts, so the loop
                // survives gaps between tracks.
                if (controller != null && lastTag != null) {
                    val currentPosition = controller!!.currentPosition
                    notifyControllerListener(
                        event = AudioPlayerControllerListenerEvent.PROGRESS_CHANGED,
                        currentPlayerPosition = currentPosition,
                        playerDuration = controller!!.duration
                    )
                }
                currentPositionHandler.postDelayed(this, 200)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Does nothing at all when app.mainActivity is null. The work runs in that activity's
     * lifecycleScope, so it stops if the activity is destroyed mid-fetch.
     */
    fun prepareAod(audioId: String) {
        try {
            app.mainActivity?.let { main ->
                main.lifecycleScope.launch {
                    // Network checking
                    if (!NetworkUtil.checkInternet(main)) {
                        // Goes through destroyAll, so a lack of network also stops whatever was
                        // already playing.
                        showInternetError()
                        return@launch
                    }

                    try {
                        // The loading indicator is hidden by the next playback state change or by
                        // destroyAll on an error path.
                        main.setLoading(true)

                        // Get madrid date
                        val madridDate = withContext(Dispatchers.IO) {
                            MadridDateUtil.getMadridDate(apiClient)
                        }

                        // Fetch audio
                        val audioItem = withContext(Dispatchers.IO) {
                            // Takes the first entry of the page items. When the block yields null,
                            // the elvis branch below aborts with the generic error and skips
                            // everything after it.
                            RetrofitUtil.safeCall {
                                apiClient.getApi("https://api.rtve.es/api/audios/$audioId.json").body()?.takeIf { it.isValid() }?.let { it.page!!.items!![0] }
                            }
                        } ?: run {
                            showGenericError()
                            return@launch
                        }

                        // Check audio image
                        val audioImage = withContext(Dispatchers.IO) {
                            // Tries to load the audio's own image. Its URL becomes the artwork
                            // only if the load yields an image that converts to a drawable.
                            // Otherwise both fallbacks use the program background, keyed by the
                            // program id from the audio item.
                            val loader = ImageLoader(main)
                            val request = ImageRequest.Builder(main).data(ImageUtil.audioUrl(audioId)).build()
                            loader.execute(request).image?.let {
                                it.asDrawable(app.applicationContext.resources)?.let {
                                    ImageUtil.audioUrl(audioId)
                                } ?: run {
                                    ImageUtil.programImgBackground(
                                        audioItem.programIdFromProgramRef().orEmpty()
                                    )
                                }
                            } ?: run {
                                ImageUtil.programImgBackground(
                                    audioItem.programIdFromProgramRef().orEmpty()
                                )
                            }
                        }

                        // Fetch program audio
                        val programAudioItem = withContext(Dispatchers.IO) {
                            // Optional: a null result still plays, and launchAod then leaves the
                            // artist empty.
                            RetrofitUtil.safeCall {
                                apiClient.getApi("https://api.rtve.es/api/programas/${audioItem.programIdFromProgramRef().orEmpty()}.json").body()?.takeIf { it.isValid() }?.let { it.page!!.items!![0] }
                            }
                        }

                        // Audio url
                        val audioUrl = "https://ztnr.rtve.es/ztnr/${audioId}.mp3"

                        launchAod(
                            audioPlayerData = AudioPlayerData(
                                currentAudio = audioItem,
                                currentProgramAudio = programAudioItem,
                                currentAudioUrl = audioUrl,
                                madridDt = madridDate,
                                isLive = false,
                                currentAudioImageUrl = audioImage
                            )
                        )
                    } catch (_: Exception) {
                        // Covers every step after the network check. The generic error also hides
                        // the loading indicator through destroyAll.
                        showGenericError()
                    }
                }
            }
        } catch (_: Exception) {
            // Only catches failures while starting the coroutine. Errors inside it are handled by
            // the inner catch.
            showGenericError()
        }
    }

    /**
     * Makes no metadata request: title, presenter and artwork come from the given item, and the
     * stream is an HLS playlist named by its idAsset.
     */
    fun prepareAol(liveAudioItem: Item) {
        try {
            app.mainActivity?.let { main ->
                main.lifecycleScope.launch {
                    // Network checking
                    if (!NetworkUtil.checkInternet(main)) {
                        showInternetError()
                        return@launch
                    }

                    try {
                        main.setLoading(true)

                        // Get madrid date
                        val madridDate = withContext(Dispatchers.IO) {
                            MadridDateUtil.getMadridDate(apiClient)
                        }

                        // Audio url
                        val audioUrl = "https://ztnr.rtve.es/ztnr/${liveAudioItem.idAsset.orEmpty()}.m3u8"

                        launchAol(
                            audioPlayerData = AudioPlayerData(
                                currentAudio = liveAudioItem,
                                currentProgramAudio = null,
                                currentAudioUrl = audioUrl,
                                madridDt = madridDate,
                                isLive = true,
                                currentAudioImageUrl = liveAudioItem.imagen.orEmpty()
                            )
                        )
                    } catch (_: Exception) {
                        showGenericError()
                    }
                }
            }
        } catch (_: Exception) {
            showGenericError()
        }
    }

    /**
     * lastTag is set before the controller exists, so the STATE_READY callback can broadcast it
     * once playback is prepared.
     */
    private fun launchAod(audioPlayerData: AudioPlayerData) {
        try {
            // Set last tag
            lastTag = audioPlayerData

            // Release conviva
            val convivaTracker = ConvivaSingleton.getInstance()
            // Ends the previous analytics session before the new one is built inside the
            // connection callback.
            convivaTracker.release(app.applicationContext)

            // Build media controller and session
            createControllerAndSession(isLive = audioPlayerData.isLive) {
                // The callback runs after the connection attempt. Exceptions thrown here, such as
                // a failed cast of currentPlayer, reach the catch around listener.invoke and end
                // in the generic error.
                if (controller != null) {
                    // Build audio media item
                    val audioItem = MediaItem.Builder()
                        .setMediaId(audioPlayerData.currentAudioUrl)
                        .setUri(audioPlayerData.currentAudioUrl)
                        .setMediaMetadata(
                            MediaMetadata.Builder()
                                .setTitle(audioPlayerData.currentAudio.title.orEmpty())
                                .setDisplayTitle(audioPlayerData.currentAudio.title.orEmpty())
                                .setArtist(audioPlayerData.currentProgramAudio?.let { it.title.orEmpty() }
                                    ?: emptyString())
                                .setArtworkUri(Uri.parse(audioPlayerData.currentAudioImageUrl))
                                .build()
                        )
                        .build()

                    // Report conviva
                    ConvivaSingleton.getInstance().apply {
                        initAnalytics(app.applicationContext)
                        buildVideoAnalytics(
                            context = app.applicationContext,
                            player = PlayersPlaybackService.currentPlayer as Player
                        )
                        reportPlaybackRequested(
                            context = app.applicationContext,
                            streamUrl = audioPlayerData.currentAudioUrl,
                            item = audioPlayerData.currentAudio,
                            live = audioPlayerData.isLive,
                            radio = true
                        )
                    }

                    // Set audio media item to player
                    controller?.setMediaItem(audioItem)
                    // The item is prepared before play is requested, and playback is only
                    // requested after Conviva has been attached to the service's player.
                    controller?.prepare()
                    controller?.play()
                } else {
                    showGenericError()
                }
            }
        } catch (_: Exception) {
            showGenericError()
        }
    }

    /**
     * Same sequence as launchAod, but the metadata uses the live item's nombre and presentador
     * fields and carries a duration extra.
     */
    private fun launchAol(audioPlayerData: AudioPlayerData) {
        try {
            // Set last tag
            lastTag = audioPlayerData

            // Release conviva
            val convivaTracker = ConvivaSingleton.getInstance()
            convivaTracker.release(app.applicationContext)

            // Build media controller and session
            createControllerAndSession(isLive = audioPlayerData.isLive) {
                if (controller != null) {
                    // Build audio media item
                    val extras = Bundle().apply {
                        // Live items carry -1 under this duration key in the metadata extras.
                        // On-demand items set no extras.
                        putInt("android.media.metadata.DURATION", -1)
                    }
                    val audioItem = MediaItem.Builder()
                        .setMediaId(audioPlayerData.currentAudioUrl)
                        .setUri(audioPlayerData.currentAudioUrl)
                        .setMediaMetadata(
                            MediaMetadata.Builder()
                                .setTitle(audioPlayerData.currentAudio.nombre.orEmpty())
                                .setDisplayTitle(audioPlayerData.currentAudio.nombre.orEmpty())
                                .setArtist(audioPlayerData.currentAudio.presentador.orEmpty())
                                .setArtworkUri(Uri.parse(audioPlayerData.currentAudioImageUrl))
                                .setExtras(extras)
                                .build()
                        )
                        .build()

                    // Report conviva
                    ConvivaSingleton.getInstance().apply {
                        initAnalytics(app.applicationContext)
                        buildVideoAnalytics(
                            context = app.applicationContext,
                            player = PlayersPlaybackService.currentPlayer as Player
                        )
                        reportPlaybackRequested(
                            context = app.applicationContext,
                            streamUrl = audioPlayerData.currentAudioUrl,
                            item = audioPlayerData.currentAudio,
                            live = audioPlayerData.isLive,
                            radio = true
                        )
                    }

                    // Set audio media item to player
                    controller?.setMediaItem(audioItem)
                    controller?.prepare()
                    controller?.play()
                } else {
                    showGenericError()
                }
            }
        } catch (_: Exception) {
            showGenericError()
        }
    }

    /**
     * Tears down any earlier controller, then connects a new one to the playback service. When the
     * connection completes, it attaches this listener, starts position polling for non-live audio
     * and runs the given callback.
     */
    private fun createControllerAndSession(
        isLive: Boolean,
        listener: () -> Unit
    ) {
        try {
            // Let go of any previous controller before building a new one
            controller?.removeListener(this)
            // releaseFuture releases a connected controller or cancels a pending connection.
            controllerFuture?.let { MediaController.releaseFuture(it) }
            controller = null

            // Create session token and media controller
            val future = MediaController.Builder(
                app,
                SessionToken(app, ComponentName(app, PlayersPlaybackService::class.java))
            ).buildAsync()
            // Stored before completion so a later rebuild or destroyAll can cancel this attempt.
            controllerFuture = future

            future.addListener({
                // A future cancelled by a later rebuild or by destroyAll is skipped, so a stale
                // connection never overwrites the current controller or invokes an old callback.
                if (future.isCancelled) return@addListener
                try {
                    // Init player controller
                    controller = future.get()
                    controller?.addListener(this)

                    // Live streams get no progress events. On-demand audio begins polling after a
                    // one-second delay.
                    if (!isLive) {
                        // Start check current position
                        currentPositionHandler.postDelayed(currentPositionRunnable, 1000)
                    }

                    // Runs on whichever thread completes the future, because of directExecutor.
                    listener.invoke()
                } catch (_: Exception) {
                    showGenericError()
                }
            }, MoreExecutors.directExecutor())
        } catch (_: Exception) {
            showGenericError()
        }
    }

    /**
     * Stops and clears playback first, then shows a dialog only if an activity is attached. The
     * accept button just closes it.
     */
    private fun showGenericError() {
        // Destroy all
        destroyAll()

        // Display dialog
        app.mainActivity?.let { activity ->
            activity.showAlertDialog(
                title = app.getString(R.string.attention),
                message = app.getString(R.string.generic_audio_play_error),
                positiveText = app.getString(R.string.accept),
                positiveAction = { },
                icon = R.drawable.warning_icon
            )
        }
    }

    private fun showInternetError() {
        // Destroy all
        destroyAll()

        // Display dialog
        app.mainActivity?.let { activity ->
            activity.showAlertDialog(
                title = app.getString(R.string.attention),
                message = app.getString(R.string.no_internet_connection),
                positiveText = app.getString(R.string.accept),
                positiveAction = { },
                icon = R.drawable.warning_icon
            )
        }
    }

    /**
     * A new listener is told the current data and play or pause state at once, but only while both
     * a controller and lastTag exist. Subscribing twice has no effect.
     */
    fun subscribeListener(listener: PlayerControllerListener) {
        if (!controllerListeners.contains(listener)) {
            // Add listener
            controllerListeners.add(listener)

            // Notify listener actual state
            if (controller != null && lastTag != null) {
                listener.onSetData(lastTag!!, this@AudioPlayerController, controller!!)

                // Notify actual state
                if (controller!!.isPlaying) {
                    listener.onPlayPlayer()
                } else {
                    listener.onPausePlayer()
                }
            }
        }
    }

    /**
     * Removing a listener that was never added is a no-op.
     */
    fun unSubscribeListener(listener: PlayerControllerListener) {
        // Remove listener
        controllerListeners.remove(listener)
    }

    /**
     * Position and duration matter only for PROGRESS_CHANGED. ON_SET_DATA is skipped when either
     * the controller or the data is null.
     */
    fun notifyControllerListener(
        event: AudioPlayerControllerListenerEvent,
        audioPlayerData: AudioPlayerData? = null,
        currentPlayerPosition: Long = 0L,
        playerDuration: Long = 0L
    ) {
        for (listener in controllerListeners) {
            when (event) {
                AudioPlayerControllerListenerEvent.ON_SET_DATA -> {
                    if (controller != null && audioPlayerData != null) {
                        listener.onSetData(audioPlayerData, this@AudioPlayerController, controller!!)
                    }
                }

                AudioPlayerControllerListenerEvent.PLAY -> listener.onPlayPlayer()
                AudioPlayerControllerListenerEvent.PAUSE -> listener.onPausePlayer()
                AudioPlayerControllerListenerEvent.DESTROY -> listener.onDestroyPlayer()
                AudioPlayerControllerListenerEvent.PROGRESS_CHANGED -> {
                    listener.onPlayerProgressChanged(currentPlayerPosition, playerDuration)
                }
            }
        }
    }

    /**
     * DESTROY is sent while the controller still exists. This listener is removed before stop, so
     * the stop's state changes do not re-enter onPlaybackStateChanged. Because the catch is empty,
     * a failure partway through leaves the later fields as they were.
     */
    fun destroyAll() {
        try {
            ConvivaSingleton.getInstance().release(app.applicationContext)

            lastTag = null

            app.mainActivity?.setLoading(visible = false)

            // Notify destroy
            notifyControllerListener(AudioPlayerControllerListenerEvent.DESTROY)

            // Stops the progress loop before the controller goes away, so no progress events
            // follow DESTROY.
            currentPositionHandler.removeCallbacks(currentPositionRunnable)
            controller?.removeListener(this)
            controller?.stop()
            controller?.clearMediaItems()
            controller?.release()
            controller = null
            controllerFuture?.let { MediaController.releaseFuture(it) }
            controllerFuture = null
        } catch (_: Exception) {
        }
    }

    //region ExoPlayer Overrides

    override fun onPlaybackStateChanged(playbackState: Int) {
        try {
            // Any state change hides the loading indicator, including buffering and idle.
            app.mainActivity?.setLoading(visible = false)
            if (controller != null) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        // Fires every time the player becomes ready, e.g. again after buffering,
                        // so listeners receive the data and a PLAY event repeatedly.
                        notifyControllerListener(AudioPlayerControllerListenerEvent.ON_SET_DATA, audioPlayerData = lastTag, currentPlayerPosition = 0, playerDuration = 0)
                        notifyControllerListener(AudioPlayerControllerListenerEvent.PLAY)
                    }
                    Player.STATE_ENDED -> {
                        // The end is reported before destroyAll releases the Conviva session.
                        ConvivaSingleton.getInstance().reportPlaybackEnded(app.applicationContext)
                        destroyAll()
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        try {
            when (error.errorCode) {
                // Falling behind a live window is recovered by jumping to the default position and
                // restarting. Every other error tears playback down and shows the dialog.
                PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                    controller?.seekToDefaultPosition()
                    controller?.prepare()
                    controller?.play()
                }
                else -> showGenericError()
            }
        } catch (_: Exception) {
            showGenericError()
        }
    }

    /**
     * Every change in isPlaying, including pauses caused by buffering or stops, becomes a PLAY or
     * PAUSE event.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        try {
            if (isPlaying) {
                notifyControllerListener(AudioPlayerControllerListenerEvent.PLAY)
            } else {
                notifyControllerListener(AudioPlayerControllerListenerEvent.PAUSE)
            }
        } catch (_: Exception) {
        }
    }

    //endregion

}
