/*
 * Plays one live item full screen through a MediaController bound to PlayersPlaybackService, and
 * reports each playback to ConvivaSingleton. onCreate hides the system bars, starts collecting the
 * view model's data state, then reads the Item from the intent extras and builds the controller
 * asynchronously. Once the controller connects it asks the view model for player data, and each
 * Success runs prepareVideoPlayerData, which builds a Widevine MediaItem and plays it. The player
 * listener callbacks handle ending, first readiness and errors, and onDestroy tears everything
 * down. controller, controllerFuture, lastTag and isPlayerBegins are shared by all these paths.
 */
package com.sytenex.mas24.ui.view.liveplayer

import android.app.PictureInPictureParams
import android.content.ComponentName
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.ActivityLivePlayerBinding
import com.sytenex.mas24.domain.service.PlayersPlaybackService
import com.sytenex.mas24.domain.singleton.ConvivaSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.showAlertDialog
import com.sytenex.mas24.ui.view.liveplayer.data.LivePlayerData
import com.sytenex.mas24.ui.view.liveplayer.viewmodel.LivePlayerViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LivePlayerActivity : Hilt_LivePlayerActivity(), Player.Listener {

    private lateinit var binding: ActivityLivePlayerBinding
    private val viewModel: LivePlayerViewModel by viewModels()



    companion object {
        const val LIVE_ITEM_PARCELABLE_KEY =
            "com.sytenex.mas24.ui.view.liveplayer.live_item_parcelable_key"
    }
    /**
     * Reset to false by every prepareVideoPlayerData call and set true at the first STATE_READY
     * after it, so the from-start seek happens once per preparation.
     */
    private var isPlayerBegins = false
    private var controllerFuture: ListenableFuture<MediaController>? = null
    private var controller: MediaController? = null

    /**
     * Data from the latest prepareVideoPlayerData call, reused by the retry button and read by
     * onPlaybackStateChanged.
     */
    var lastTag: LivePlayerData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLivePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        checkCastButton()
        hideSystemUI()
        subscribeVideoPlayerDataObservers()
        configureExtrasAndStart()
    }

    /**
     * Every failure path shows the generic dialog, whose only button finishes the activity: a
     * missing intent, missing extras, no Item under the key, or an exception.
     */
    private fun configureExtrasAndStart() {
        try {
            intent?.let {
                if (it.extras != null) {
                    val liveItem = BundleCompat.getParcelable(it.extras!!, LIVE_ITEM_PARCELABLE_KEY, Item::class.java)
                    liveItem?.let { item ->
                        createControllerAndSession(liveItem = item)
                    } ?: run {
                        showGenericError()
                    }
                } else showGenericError()
            } ?: run {
                showGenericError()
            }
        } catch (e: Exception) {
            showGenericError()
        }
    }

    private fun createControllerAndSession(liveItem: Item) {
        try {
            controllerFuture = MediaController
                .Builder(
                    this,
                    SessionToken(this, ComponentName(this, PlayersPlaybackService::class.java))
                )
                .buildAsync()
            // The direct executor runs this callback on whichever thread completes the future.
            controllerFuture?.addListener(
                {
                    try {
                        // The future is cleared by destroyAll, so a late completion is ignored.
                        if (controllerFuture == null) return@addListener
                        // Call controllerFuture.get() to retrieve the MediaController.
                        controller = controllerFuture?.get()
                        // Attaching the controller lets the view render and control playback
                        // through the service's session.
                        binding.playerView.player = controller
                        controller?.addListener(this)
                        // Data is requested only after the controller is set, so a Success that
                        // follows finds it non-null in prepareVideoPlayerData.
                        getVideoPlayerData(liveItem)
                    } catch (e: Exception) {
                        showGenericError()
                    }
                }, MoreExecutors.directExecutor()
            )
        } catch (e: Exception) {
            showGenericError()
        }
    }

    private fun subscribeVideoPlayerDataObservers() = lifecycleScope.launch {
        viewModel.videoPlayerDataDataState.collect {
            // Null and Loading do nothing, Error offers exit or retry with the state's text, and
            // Success starts playback.
            when (it) {
                null -> {}
                is DataState.Error -> showExitRetryError(getString(it.resourceText))
                is DataState.Loading -> { }
                is DataState.Success -> prepareVideoPlayerData(it.data)
            }
        }
    }

    private fun getVideoPlayerData(liveItem: Item) = viewModel.getVideoPlayerData(liveItem)

    /**
     * Can run several times: on each Success, from the view-from-start toggle and from retry. Each
     * run ends the previous Conviva session first, then rebinds the controller views for the new
     * data.
     */
    fun prepareVideoPlayerData(livePlayerData: LivePlayerData) {
        try {
            isPlayerBegins = false
            lastTag = livePlayerData
            ConvivaSingleton.getInstance()
                .release(applicationContext)
            configControllerViews(livePlayerData)
            controller?.let {
                // When playingFromInit is false the live URL is used, otherwise the from-start
                // URL. A null URL becomes an empty string for the media ID, as does a missing
                // title.
                val mediaItem = MediaItem.Builder()
                    .setMediaId(if (!livePlayerData.playingFromInit) livePlayerData.currentVideoUrl ?: "" else livePlayerData.currentVideoUrlFromInit ?: "")
                    .setUri(if (!livePlayerData.playingFromInit) livePlayerData.currentVideoUrl else livePlayerData.currentVideoUrlFromInit ?: "")
                    .setDrmConfiguration(
                        MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                            .setLicenseUri(livePlayerData.currentVideoDrmLicense)
                            .build()
                    )
                    .setLiveConfiguration(MediaItem.LiveConfiguration.Builder().build())
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(livePlayerData.currentVideo.titulo ?: "")
                            .setDisplayTitle(livePlayerData.currentVideo.titulo ?: "")
                            .setArtist(livePlayerData.currentVideo.antetitulo ?: getString(R.string.in_live))
                            .setArtworkUri(
                                Uri.parse(
                                    livePlayerData.currentVideo.imagen ?: ""
                                )
                            )
                            .build()
                    )
                    .build()

                // Analytics are set up in order: init, build with
                // PlayersPlaybackService.currentPlayer, then report the request with the same URL
                // that the MediaItem uses.
                ConvivaSingleton.getInstance()
                    .initAnalytics(applicationContext)
                ConvivaSingleton.getInstance()
                    .buildVideoAnalytics(applicationContext, PlayersPlaybackService.currentPlayer)
                ConvivaSingleton.getInstance().reportPlaybackRequested(
                    applicationContext,
                    if (!livePlayerData.playingFromInit) livePlayerData.currentVideoUrl ?: "" else livePlayerData.currentVideoUrlFromInit ?: "",
                    livePlayerData.currentVideo, true, false
                )

                // setMediaItem replaces whatever item the controller held, so switching modes
                // restarts playback with the new URL.
                it.setMediaItem(mediaItem)
                it.prepare()
                it.play()
            } ?: showGenericError()
        } catch (e: Exception) {
            showGenericError()
        }
    }

    private fun configControllerViews(livePlayerData: LivePlayerData) {
        try {
            // Each view is looked up in the player's controller layout and handled only when
            // found, so a layout without one of these ids is skipped.
            binding.playerView.findViewById<TextView>(R.id.video_title)?.let {
                it.text = livePlayerData.currentVideo.titulo ?: ""
            }
            binding.playerView.findViewById<View>(R.id.close_icon)?.let {
                it.setOnClickListener {
                    finish()
                }
            }
            binding.playerView.findViewById<View>(R.id.exo_pip)?.let {
                it.setOnClickListener {
                    startPictureInPictureWithRatio()
                }
            }
            // Hidden when there is no from-start URL. The label names the mode the click switches
            // to. For example, with playingFromInit false the label is view_from_init. A click
            // sets it true and replays with currentVideoUrlFromInit, and the rebuilt label becomes
            // back_to_live.
            binding.playerView.findViewById<TextView>(R.id.view_from_init)?.let {
                it.visibility =
                    if (livePlayerData.currentVideoUrlFromInit.isNullOrEmpty()) View.GONE else View.VISIBLE
                it.setText(
                    if (livePlayerData.playingFromInit) R.string.back_to_live else R.string.view_from_init
                )
                it.setOnClickListener {
                    if (!livePlayerData.currentVideoUrlFromInit.isNullOrEmpty()) {
                        // Flips the flag on the shared object that is also lastTag, so the new
                        // mode holds for later readiness checks.
                        livePlayerData.playingFromInit = !livePlayerData.playingFromInit
                        prepareVideoPlayerData(livePlayerData)
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    private fun startPictureInPictureWithRatio() = try {
        // A fixed 16:9 ratio is requested whatever the stream's real size.
        val aspectRatio = Rational(16, 9)
        enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build())
    } catch (e: Exception) { }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // A mode change that arrives while the activity is only CREATED, that is stopped rather
        // than visible, finishes it.
        if (lifecycle.currentState == Lifecycle.State.CREATED) { finish() }
        // Player controls are hidden inside the picture-in-picture window and come back when it is
        // left.
        binding.playerView.useController = !isInPictureInPictureMode
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    private fun hideSystemUI() {
        try {
            // The content draws behind the system bars, which stay hidden until a swipe shows them
            // for a moment.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowInsetsControllerCompat(window, binding.root).let { controller ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } catch (e: Exception) { }
    }

    /**
     * Has only an exit action; the second button and its action are passed as null.
     */
    private fun showGenericError() = showAlertDialog(
        getString(R.string.attention),
        getString(R.string.generic_video_play_error),
        getString(R.string.exit),
        { finish() },
        null,
        null,
        R.drawable.warning_icon
    )

    fun showExitRetryError(message: String) = showAlertDialog(
        getString(R.string.attention),
        message,
        getString(R.string.exit),
        { finish() },
        getString(R.string.retry),
        {
            // Retry always returns to live playback by clearing playingFromInit. It falls back to
            // the generic dialog if no data was ever prepared.
            lastTag?.let { livePlayerData ->
                livePlayerData.playingFromInit = false
                prepareVideoPlayerData(livePlayerData)
            } ?: run {
                showGenericError()
            }
        },
        R.drawable.warning_icon
    )

    /**
     * The analytics session is released first, then the listener is removed so stopping and
     * clearing trigger no callbacks, and then the controller is released and dropped.
     */
    private fun destroyAll() = try {
        ConvivaSingleton.getInstance().release(applicationContext)
        controller?.removeListener(this@LivePlayerActivity)
        controller?.stop()
        controller?.clearMediaItems()
        controller?.release()
        controller = null
        // Released last: a released controller ignores the stop and clear above.
        val future = controllerFuture
        // Clearing the field before the release makes a still-pending connection callback return
        // early through its null check.
        controllerFuture = null
        future?.let { MediaController.releaseFuture(it) }
    } catch (e: Exception) { }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Callbacks that arrive after teardown has cleared the controller are ignored.
        if (controller != null) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    // The end is reported to analytics before the activity closes.
                    ConvivaSingleton.getInstance().reportPlaybackEnded(applicationContext)
                    finish()
                }
                Player.STATE_READY -> {
                    // With from-start playback, the first READY seeks to position 0. Later READY
                    // states, after buffering or seeking, leave the position alone because
                    // isPlayerBegins is already true.
                    if ((lastTag?.playingFromInit.orFalse() && !isPlayerBegins)) controller?.seekTo(0)
                    isPlayerBegins = true
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Falling behind the live window is recovered in place. The player jumps to the default
        // position, prepares again and resumes without a dialog.
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            controller?.seekToDefaultPosition()
            controller?.prepare()
            controller?.play()
        }
        else {
            // Any other error offers exit or a retry that replays lastTag live.
            val message = getString(R.string.generic_video_play_error)
            showExitRetryError(message)
        }
        super.onPlayerError(error)
    }

    override fun onDestroy() {
        // Controller and analytics are released before the activity's own destruction continues.
        destroyAll()
        super.onDestroy()
    }


}
