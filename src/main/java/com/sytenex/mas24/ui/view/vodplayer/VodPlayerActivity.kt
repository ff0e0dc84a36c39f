/*
 * Plays one on-demand video through a MediaController connected to PlayersPlaybackService.
 * onCreate inflates the layout, hides the system bars, starts collecting the view model's data
 * state and then reads the video id from the intent extras. When the controller connects, it is
 * attached to the player view and the data is requested. A Success state reaches
 * prepareVideoPlayerData, which builds a Widevine MediaItem with WebVTT subtitles and metadata,
 * reports to ConvivaSingleton and starts playback. The activity listens to player events to close
 * at the end, recover from behind-live-window errors or offer a retry; lastTag keeps the data for
 * that retry, and onDestroy tears everything down.
 */
package com.sytenex.mas24.ui.view.vodplayer

import android.app.PictureInPictureParams
import android.content.ComponentName
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.sytenex.mas24.ui.view.base.BaseCastActivity
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.sytenex.mas24.R
import com.sytenex.mas24.databinding.ActivityVodPlayerBinding
import com.sytenex.mas24.domain.service.PlayersPlaybackService
import com.sytenex.mas24.domain.singleton.ConvivaSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.showAlertDialog
import com.sytenex.mas24.ext.showVideoShareIntent
import com.sytenex.mas24.ext.stripHtml
import com.sytenex.mas24.ui.view.vodplayer.data.VodPlayerData
import com.sytenex.mas24.ui.view.vodplayer.viewmodel.VodPlayerViewModel
import com.sytenex.mas24.util.ImageUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VodPlayerActivity : Hilt_VodPlayerActivity(), Player.Listener {

    companion object {
        /**
         * Callers put the video id under this key as a Serializable String, and
         * configureExtrasAndStart reads it back typed as String; if the value is missing, the
         * generic error dialog is shown.
         */
        const val VIDEO_ID_SERIALIZABLE_KEY =
            "com.sytenex.mas24.ui.view.vodPlayer.video_id_serializable_key"
    }

    private val viewModel: VodPlayerViewModel by viewModels()
    private lateinit var binding: ActivityVodPlayerBinding
    /**
     * Kept separately from controller so destroyAll can release a connection that is still
     * pending, not just one that has completed.
     */
    private var controllerFuture: ListenableFuture<MediaController>? = null
    /**
     * Stays null until the future completes and again after destroyAll, which is why every handler
     * and listener below checks it first.
     */
    var controller: MediaController? = null

    /**
     * Set at the start of each prepareVideoPlayerData call; the Retry button in showExitRetryError
     * replays it without asking the view model again.
     */
    var lastTag: VodPlayerData? = null

    /**
     * The binding must exist before hideSystemUI and before any controller callback touches
     * playerView. Collection of the data state starts before the id is read and requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVodPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //Buscar botón cast si no se ha encontrado ya antes
        checkCastButton()

        hideSystemUI()

        subscribeVideoPlayerDataObservers()
        configureExtrasAndStart()
    }

    /**
     * Every failure path, whether no extras, a null or empty id, or an exception, ends in the
     * generic dialog, whose only button finishes the activity.
     */
    private fun configureExtrasAndStart() {
        try {
            if (intent != null && intent.extras != null) {
                //Recuperar el id del video de los extras
                val extrasVideoId = BundleCompat.getSerializable(
                    intent.extras!!,
                    VIDEO_ID_SERIALIZABLE_KEY,
                    String::class.java
                )
                if (!extrasVideoId.isNullOrEmpty()) {
                    createControllerAndSession(extrasVideoId)
                } else {
                    showGenericError()
                }
            } else {
                showGenericError()
            }
        } catch (e: Exception) {
            showGenericError()
        }
    }

    /**
     * The token points at PlayersPlaybackService and buildAsync starts the connection. The
     * listener runs on directExecutor, so it executes on whichever thread completes the future.
     */
    private fun createControllerAndSession(extrasVideoId: String) {
        try {
            val sessionToken = SessionToken(
                this,
                ComponentName(this, PlayersPlaybackService::class.java)
            )
            controllerFuture = MediaController.Builder(this, sessionToken).buildAsync()
            controllerFuture?.let { future ->
                future.addListener(
                    {
                        // MediaController.releaseFuture in destroyAll cancels a pending future, so
                        // this return skips wiring a controller after teardown.
                        if (future.isCancelled) return@addListener
                        try {
                            //Recuperar el controller
                            controller = future.get()

                            //Asignar el controller al playerView
                            binding.playerView.setPlayer(controller)

                            //Agregar el listener de eventos
                            controller?.addListener(this@VodPlayerActivity)

                            // The data is requested only after controller is set, so
                            // prepareVideoPlayerData normally finds a connected controller when
                            // Success arrives.
                            getVideoPlayerData(extrasVideoId)
                        } catch (e: Exception) {
                            showGenericError()
                        }
                    }, MoreExecutors.directExecutor()
                )
            }
        } catch (e: Exception) {
            showGenericError()
        }
    }

    /**
     * Runs in lifecycleScope, so collection stops when the activity is destroyed. Null and Loading
     * are ignored, Error shows the exit or retry dialog with the view model's string resource, and
     * Success starts playback.
     */
    private fun subscribeVideoPlayerDataObservers() = lifecycleScope.launch {
        viewModel.videoPlayerDataDataState.collect { dataState ->
            when (dataState) {
                null -> {}
                is DataState.Error -> {
                    showExitRetryError(getString(dataState.resourceText))
                }
                is DataState.Loading -> {
                }
                is DataState.Success -> {
                    //Recuperado el objeto con todas las urls del video actual
                    prepareVideoPlayerData(dataState.data)
                }
            }
        }
    }

    private fun getVideoPlayerData(videoId: String) =
        viewModel.getVideoPlayerData(videoId)

    /**
     * Called from the Success branch and from Retry. It stores lastTag, releases any earlier
     * analytics session, wires the custom controls, builds the media item and starts playback. A
     * null controller or any exception shows the generic error instead.
     */
    fun prepareVideoPlayerData(vodPlayerData: VodPlayerData) {
        try {
            lastTag = vodPlayerData

            //Compruebo si hay analiticas activas y sesiones anteriores, y paro cualquier instancia
            // previa
            ConvivaSingleton.getInstance().release(applicationContext)

            //Configuro los views custom que necesito para el controller del player
            configControllerViews(vodPlayerData)

            controller?.also { nonNullController ->
                //Cargo de manera dinamica los subtitulos
                val subtitleConfigList: MutableList<MediaItem.SubtitleConfiguration> =
                    arrayListOf()
                // A null list produces no subtitle tracks. Each item is loaded as WebVTT, and a
                // missing src or lang becomes an empty string rather than being skipped.
                vodPlayerData.subtitleItems?.forEach { item ->
                    subtitleConfigList.add(
                        MediaItem.SubtitleConfiguration.Builder(
                            Uri.parse(item.src?.let { it } ?: "")
                        )
                            .setMimeType(MimeTypes.TEXT_VTT) // The correct MIME type (required).
                            .setLanguage(item.lang?.let { it } ?: "") // The subtitle language (optional).
                            .setSelectionFlags(0) // Additional flags for the subtitle.
                            .build()
                    )
                }

                //Defino y configuro el mediaItem con las distintas subtileCOnfigs
                val mediaItem: MediaItem = MediaItem.Builder()
                    .setMediaId(vodPlayerData.currentVideoUrl)
                    .setUri(vodPlayerData.currentVideoUrl)
                    .setDrmConfiguration(
                        MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                            .setLicenseUri(vodPlayerData.currentVideoDrmLicense)
                            .build()
                    )
                    .setSubtitleConfigurations(
                        subtitleConfigList
                    )
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(vodPlayerData.currentVideo.title?.let { it } ?: "")
                            .setDisplayTitle(vodPlayerData.currentVideo.title?.let { it } ?: "")
                            .setArtist((vodPlayerData.currentVideo.description?.let { it } ?: "").stripHtml())
                            .setArtworkUri(
                                Uri.parse(
                                    ImageUtil.videoUrl(
                                        vodPlayerData.currentVideo.id?.let { it } ?: ""
                                    )
                                )
                            ).build()
                    )
                    .build()

                // Analytics follow this order: init, build against
                // PlayersPlaybackService.currentPlayer rather than the controller, then report the
                // playback request.
                ConvivaSingleton.getInstance().initAnalytics(applicationContext)

                //Construir videoAnalyics y attach al player
                ConvivaSingleton.getInstance()
                    .buildVideoAnalytics(applicationContext, PlayersPlaybackService.currentPlayer)

                ConvivaSingleton.getInstance().reportPlaybackRequested(
                    applicationContext,
                    vodPlayerData.currentVideoUrl,
                    vodPlayerData.currentVideo,
                    false, false
                )

                //Asigno el mediaItem y comienzo la reproduccion
                nonNullController.setMediaItem(mediaItem)
                // The item is replaced, prepared and played on every call, so a retry restarts the
                // video from the beginning.
                nonNullController.prepare()
                nonNullController.play()

                // The listener only fires on later changes, so the current speed is pushed to the
                // label once by hand.
                controller?.playbackParameters?.let {
                    onPlaybackParametersChanged(it)
                }
            } ?: run {
                showGenericError()
            }
        } catch (e: Exception) {
            showGenericError()
        }

    }

    /**
     * Each lookup is nullable, so a layout without one of these views just skips it. An exception
     * silently leaves the remaining controls unwired.
     */
    private fun configControllerViews(vodPlayerData: VodPlayerData) {
        try {
            //Titulo
            this@VodPlayerActivity.binding.playerView.findViewById<TextView>(R.id.video_title)
                ?.let {
                    it.text = (vodPlayerData.currentVideo.title?.let { it } ?: "")
                }

            //Boton cerrar
            this@VodPlayerActivity.binding.playerView.findViewById<View>(R.id.close_icon)
                ?.setOnClickListener {
                    this@VodPlayerActivity.finish()
                }

            //Retroceder 10
            this@VodPlayerActivity.binding.playerView.findViewById<View>(
                R.id.custom_exo_rew_with_amount
            )?.setOnClickListener {
                controller?.let {
                    if (it.isPlaying) {
                        // Seeks 10000 ms back only while playing; taps while paused do nothing.
                        // The forward button below mirrors this with +10000 ms.
                        it.seekTo(it.currentPosition - 10000)
                    }
                }
            }

            //ADelantar 10
            this@VodPlayerActivity.binding.playerView.findViewById<View>(
                R.id.custom_exo_ffwd_with_amount
            )?.setOnClickListener {
                controller?.let {
                    if (it.isPlaying) {
                        it.seekTo(it.currentPosition + 10000)
                    }
                }
            }

            //Compartir
            this@VodPlayerActivity.binding.playerView.findViewById<View>(
                R.id.share_icon
            )?.setOnClickListener {
                // Captures the vodPlayerData passed to this call, so sharing uses the video that
                // was current when the controls were wired.
                showVideoShareIntent(vodPlayerData.currentVideo)
            }

            //Pip
            this@VodPlayerActivity.binding.playerView.findViewById<View>(
                R.id.exo_pip
            )?.setOnClickListener {
                startPictureInPictureWithRatio()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Requests a fixed 16:9 window; any exception from the request is swallowed and playback
     * continues full screen.
     */
    private fun startPictureInPictureWithRatio() =
        try {
            enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(16, 9))
                    .build()
            )
        } catch (e: Exception) {
        }

    /**
     * Called by the system when the activity changes to and from picture-in-picture mode.
     *
     * @param isInPictureInPictureMode True if the activity is in picture-in-picture mode.
     * @param newConfig The new configuration of the activity.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // If the activity is only in the CREATED state, finish it.
        if (lifecycle.currentState == Lifecycle.State.CREATED) {
            finish()
        }
        // Hides the playback controls while in the small window and restores them when returning
        // to full screen.
        binding.playerView.useController = !isInPictureInPictureMode

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * Lets content draw behind the system bars, then hides them; a swipe shows them briefly before
     * they hide again.
     */
    private fun hideSystemUI() {
        try {
            // Configure the behavior of the hidden system bars
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowInsetsControllerCompat(window, binding.root).let { controller ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Offers only Exit, which closes the activity; it is used where there is nothing to retry.
     */
    private fun showGenericError() {
        showAlertDialog(
            title = getString(R.string.attention),
            message = getString(R.string.generic_video_play_error),
            positiveText = getString(R.string.exit),
            positiveAction = { this@VodPlayerActivity.finish() },
            icon = R.drawable.warning_icon
        )
    }

    /**
     * Exit finishes the activity, and Retry replays lastTag through prepareVideoPlayerData. If no
     * data ever arrived, lastTag is null and the generic error is shown instead.
     */
    fun showExitRetryError(message: String) {
        showAlertDialog(
            title = getString(R.string.attention),
            message = message,
            positiveText = getString(R.string.exit),
            positiveAction = { this@VodPlayerActivity.finish() },
            negativeText = getString(R.string.retry),
            negativeAction = {
                lastTag?.let {
                    this@VodPlayerActivity.prepareVideoPlayerData(it)
                } ?: run {
                    showGenericError()
                }
            },
            icon = R.drawable.warning_icon
        )
    }

    /**
     * The listener is removed before stop so teardown events don't reach this activity. Then the
     * controller is stopped, cleared and released, and the future is released so a pending
     * connection is cancelled. Errors are ignored.
     */
    private fun destroyAll() {
        try {
            ConvivaSingleton.getInstance().release(applicationContext)
            controller?.removeListener(this@VodPlayerActivity)
            controller?.stop()
            controller?.clearMediaItems()
            controller?.release()
            controller = null
            controllerFuture?.let { MediaController.releaseFuture(it) }
            controllerFuture = null
        } catch (e: Exception) {
        }
    }

    /**
     * Float.toString gives "1.0" for normal speed, so the whole values 1 and 2 lose their ".0":
     * 1.0f shows "1", while 1.5f stays "1.5" and 0.5f stays "0.5". The label is only set if the
     * player view has that TextView.
     */
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        try {
            var playbackSpeed: String = playbackParameters.speed.toString()
            if (playbackSpeed == "1.0") playbackSpeed = "1"
            else if (playbackSpeed == "2.0") playbackSpeed = "2"
            with(
                this@VodPlayerActivity.binding.playerView.findViewById<TextView>(
                    androidx.media3.ui.R.id.exo_playback_speed
                )
            ) {
                if (this != null) {
                    text = getString(R.string.exoplayer_playback_speed, playbackSpeed)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only STATE_ENDED with a live controller acts: it reports the end to analytics and finishes,
     * which leads to onDestroy and destroyAll.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        //Si ha acabado el video, volver
        if (this@VodPlayerActivity.controller != null && playbackState == Player.STATE_ENDED) {
            ConvivaSingleton.getInstance()
                .reportPlaybackEnded(applicationContext)
            this@VodPlayerActivity.finish()
        }
    }

    /**
     * A behind-live-window error jumps to the default position and resumes playback. Every other
     * error code shows the exit or retry dialog, whose Retry rebuilds the item from lastTag.
     */
    override fun onPlayerError(error: PlaybackException) {
        when (error.errorCode) {
            //Si es un error de behindLiveWindow, situar en la posicionLive y reanudar
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                this@VodPlayerActivity.controller?.let {
                    it.seekToDefaultPosition()
                    it.prepare()
                    it.play()
                }
            }

            //Errores de red, audio, video, etc.
            else -> {
                showExitRetryError(getString(R.string.generic_video_play_error))
            }
        }

        super.onPlayerError(error)
    }

    /**
     * Teardown runs before super.onDestroy while the controller and applicationContext are still
     * usable.
     */
    override fun onDestroy() {
        destroyAll()
        super.onDestroy()
    }
}
