/*
 * Hosts one vertical story page in a ViewPager2 and plays its video through an ExoPlayer, with a
 * seek slider, a tap to play or pause, a mute toggle, a share button and a thumbnail shown until
 * playback is ready. setData must be called before the view is created, because configViews and
 * configPlayer read storiesPlayerData and the pager fields. The fragment listens to its own
 * player, and isPlayerLoaded is shared state: it goes false whenever a media item is set or the
 * player is reset, and true on the first STATE_READY. That flag gates seeking, tap toggling and
 * the auto-advance to the next page when a video ends. Only the page whose adapter position equals
 * the initial position starts playing by itself; other pages wait for an outside call to
 * configPlayer.
 */
package com.sytenex.mas24.ui.view.storiesplayer.fragment

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.slider.Slider
import com.sytenex.mas24.R
import com.sytenex.mas24.databinding.StoriesPlayerFragmentBinding
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.ext.buildExoPlayer
import com.sytenex.mas24.ext.dp
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.orOther
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ext.showStoryShareIntent
import com.sytenex.mas24.ui.view.base.BaseFragment
import com.sytenex.mas24.ui.view.storiesplayer.data.StoriesPlayerData
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class StoriesPlayerFragment : BaseFragment(), Player.Listener {

    /**
     * Player and binding are created in onCreateView and onViewCreated, so these lateinit fields
     * are unusable before the view exists.
     */
    private lateinit var binding: StoriesPlayerFragmentBinding
    private lateinit var exoPlayer: ExoPlayer
    private lateinit var storiesPlayerData: StoriesPlayerData
    private var initialPosition: Int? = null
    private var adapterPosition: Int? = null
    /**
     * True only between the first STATE_READY of the current media item and the next reset or new
     * item.
     */
    private var isPlayerLoaded = false
    private var viewPager: ViewPager2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoriesPlayerFragmentBinding.inflate(inflater, container, false)

        fragmentContext = requireContext()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyInsets(binding.topContentLayout)
        applyInsets(binding.bottomContentLayout)

        configViews()

        createPlayer()

        checkInitialPlaying()
    }

    /**
     * Must run before the fragment's view is created, since onViewCreated reads every value set
     * here.
     */
    fun setData(spd: StoriesPlayerData, ip: Int, ap: Int, pager: ViewPager2) {
        storiesPlayerData = spd
        initialPosition = ip
        adapterPosition = ap
        viewPager = pager
    }

    private fun checkInitialPlaying() {
        // Auto-starts only the page the pager opened on, for example adapter position 2 with
        // initial position 2; the other pages stay on the thumbnail.
        if (adapterPosition.orZero() == initialPosition.orZero()) {
            configPlayer()
        }
    }

    private fun configViews() {
        with(binding) {
            try {
                // Thickens the slider track while it is being dragged
                slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                    override fun onStartTrackingTouch(slider: Slider) {
                        // Grows the track from 3 dp to 10 dp over 240 ms while the user drags.
                        val valueAnimator = ValueAnimator.ofInt(3.dp, 10.dp)
                        valueAnimator.duration = 240
                        valueAnimator.addUpdateListener {
                            slider.trackHeight = it.animatedValue as Int
                        }
                        valueAnimator.start()
                    }

                    override fun onStopTrackingTouch(slider: Slider) {
                        val valueAnimator = ValueAnimator.ofInt(10.dp, 3.dp)
                        valueAnimator.duration = 240
                        valueAnimator.addUpdateListener {
                            slider.trackHeight = it.animatedValue as Int
                        }
                        valueAnimator.start()
                    }
                })

                slider.addOnChangeListener { _, value, fromUser ->
                    if (fromUser && isPlayerLoaded) {
                        // The slider range is set to 0 through the player duration, so the value
                        // is already a position in milliseconds.
                        exoPlayer.seekTo(value.toLong())
                        playPlayer()
                    }
                }

                clickableArea.setOnClickListener {
                    if (isPlayerLoaded) {
                        if (exoPlayer.isPlaying.orFalse()) {
                            pausePlayer()
                        } else {
                            playPlayer()
                        }
                    }
                }

                share.isVisible = storiesPlayerData.isBesocy.orFalse().not()

                share.setOnClickListener {
                    if (storiesPlayerData.isBesocy.orFalse().not())
                        fragmentContext.showStoryShareIntent(storiesPlayerData.currentItem)
                }

                // Toggles the stored mute preference and applies it to the player
                mute.setOnClickListener {
                    try {
                        val isMute = AppPreferencesSingleton.getInstance()
                            .getBoolean(fragmentContext, "VERTICAL_PLAYERS_IS_MUTE_PREFERENCE_KEY", false)
                        AppPreferencesSingleton.getInstance()
                            .setBoolean(fragmentContext, "VERTICAL_PLAYERS_IS_MUTE_PREFERENCE_KEY", isMute.not())
                        exoPlayer.volume = if (isMute) 1f else 0f
                        mute.setImageResource(if (isMute) R.drawable.players_volume_on else R.drawable.players_volume_off)
                    } catch (e: Exception) { }
                }

                val isMute = AppPreferencesSingleton.getInstance()
                    .getBoolean(fragmentContext, "VERTICAL_PLAYERS_IS_MUTE_PREFERENCE_KEY", false)
                mute.setImageResource(if (isMute) R.drawable.players_volume_off else R.drawable.players_volume_on)

                if (storiesPlayerData.isBesocy) {
                    thumbnail.safeLoadImage(storiesPlayerData.currentItem.image)
                } else {
                    // Posting waits for layout so the resizer URL gets the view's measured width
                    // and height rather than zero.
                    thumbnail.post {
                        thumbnail.safeLoadImage(ResizerUtil.getUrlResizer(ImageUtil.verticalVideoUrl(storiesPlayerData.currentItem.id.orEmpty()), thumbnail.width, thumbnail.height))
                    }
                }

                if (storiesPlayerData.isBesocy) {
                    thumbnailBlur?.safeLoadImage(storiesPlayerData.currentItem.image, applyBlur = true)
                } else {
                    thumbnailBlur?.let { blurView ->
                        blurView.post {
                            blurView.safeLoadImage(
                                ResizerUtil.getUrlResizer(
                                    ImageUtil.verticalVideoUrl(storiesPlayerData.currentItem.id.orEmpty()),
                                    blurView.width,
                                    blurView.height
                                ),
                                applyBlur = true
                            )
                        }
                    }
                }

                thumbnail.scaleType = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
                since.text = storiesPlayerData.currentItem.since.orEmpty()
                since.isVisible = storiesPlayerData.currentItem.since.isNullOrEmpty().not()
                title.text = storiesPlayerData.currentItem.title.orEmpty()

                // On tablets the player keeps its layout-defined resize mode until a configuration
                // change sets one.
                if (fragmentContext.isTablet().not()) {
                    playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
            } catch (e: Exception) {}
        }
    }

    /**
     * Called with real bounds when the player becomes ready, and with nulls to hide and rewind the
     * slider on reset.
     */
    private fun configSlider(vFrom: Float?, vTo: Float?, visible: Boolean) {
        with(binding.slider) {
            try {
                valueTo = vTo.orOther(1000f)
                valueFrom = vFrom.orZero()
                value = 0f
            } catch (e: Exception) { }

            isInvisible = visible.not()
        }
    }

    // Keeps the slider in sync with the playback position while playing
    private val updateSliderProgress = object : Runnable {
        override fun run() {
            try {
                if (exoPlayer.isPlaying.orFalse()) {
                    binding.slider.value = exoPlayer.currentPosition.orZero().toFloat()
                    runUpdateSliderProgress()
                }
            } catch (e: Exception) { }
        }
    }

    private fun runUpdateSliderProgress(): Boolean {
        return binding.root.postDelayed(updateSliderProgress, 500)
    }

    private fun pausePlayer() {
        try {
            exoPlayer.pause()

            configViewsByPlayingState()
        } catch (e: Exception) { }
    }

    private fun playPlayer() {
        try {
            exoPlayer.play()

            configViewsByPlayingState()
        } catch (e: Exception) { }
    }

    private fun configViewsByPlayingState() {
        with(binding) {
            // Uses playWhenReady rather than isPlaying, so the play icon stays hidden while a
            // requested playback is still buffering.
            playIcon.isVisible = exoPlayer.playWhenReady.orFalse().not()
        }
    }

    /**
     * Leaves the player reusable unless releasePlayer is true, which only onDestroy passes; the
     * thumbnail returns and the slider is hidden.
     */
    fun resetPlayer(releasePlayer: Boolean = false) {
        try {
            isPlayerLoaded = false
            exoPlayer.stop()

            if (releasePlayer) {
                exoPlayer.release()
            }

            binding.thumbnail.isVisible = true
            configSlider(null, null, false)
        } catch (e: Exception) { }
    }

    private fun createPlayer() {
        exoPlayer = fragmentContext.buildExoPlayer()
        exoPlayer.addListener(this)
        binding.playerView.useController = false
        binding.playerView.player = exoPlayer
    }

    /**
     * Loads the current video as a Widevine-protected item with its license URI and applies the
     * stored mute preference before preparing and playing.
     */
    fun configPlayer() {
        try {
            val mediaItem = MediaItem.Builder()
                .setUri(storiesPlayerData.currentVideoUrl)
                .setDrmConfiguration(MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                    .setLicenseUri(storiesPlayerData.currentVideoDrmLicense)
                    .build()
                )
                .build()

            val isMute = AppPreferencesSingleton.getInstance()
                .getBoolean(fragmentContext, "VERTICAL_PLAYERS_IS_MUTE_PREFERENCE_KEY", false)

            binding.mute.setImageResource(if (isMute) R.drawable.players_volume_off else R.drawable.players_volume_on)

            // Cleared so the next STATE_READY is treated as the first one for this item and
            // reveals the video and slider.
            isPlayerLoaded = false
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.volume = if (isMute) 0f else 1f
            exoPlayer.prepare()
            exoPlayer.play()
        } catch (e: Exception) { }
    }

    private fun playNextOnPager() {
        try {
            // Posting defers the page change until after the player callback that triggered it has
            // returned.
            viewPager?.post {
                val nextIndex = (viewPager?.currentItem.orZero()) + 1
                // Wraps to the first page after the last; for example, with 5 items and current
                // item 4, nextIndex 5 is not below 5, so page 0 is shown.
                if (nextIndex < (viewPager?.adapter?.itemCount.orZero())) {
                    viewPager?.setCurrentItem(nextIndex, true)
                } else {
                    viewPager?.setCurrentItem(0, true)
                }
            }
        } catch (e: Exception) { }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> {
                // The flag keeps the pager from advancing when no loaded item has finished
                // playing.
                if (isPlayerLoaded) {
                    resetPlayer()
                    playNextOnPager()
                }
            }

            Player.STATE_READY -> {
                // Runs only once per item, because later READY states, for example after a seek,
                // must not rebuild the slider.
                if (isPlayerLoaded.not()) {
                    try {
                        isPlayerLoaded = true

                        binding.thumbnail.isVisible = false
                        binding.playIcon.isVisible = false

                        // Sets the slider range to the media duration so slider values map
                        // directly to seek positions.
                        configSlider(0f, exoPlayer.duration.orZero().toFloat(), true)
                    } catch (e: Exception) { }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        try {
            // Portrait zooms to fill the screen, and landscape fits to height with a fit-center
            // thumbnail.
            binding.playerView.resizeMode = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            binding.thumbnail.scaleType = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        } catch (e: Exception) { }

        super.onConfigurationChanged(newConfig)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        configViewsByPlayingState()

        // Restarts the progress loop, which runs only while the player reports it is playing.
        runUpdateSliderProgress()
    }

    override fun onPlayerError(error: PlaybackException) {
        // An error resets the player without advancing the pager, because resetPlayer clears
        // isPlayerLoaded.
        resetPlayer()
    }

    override fun onPause() {
        pausePlayer()

        super.onPause()
    }

    override fun onDestroy() {
        // The player is released here, so configPlayer and resetPlayer can no longer use it after
        // this point.
        resetPlayer(true)

        super.onDestroy()
    }
}
