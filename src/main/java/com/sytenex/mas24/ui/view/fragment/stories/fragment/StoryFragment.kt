/*
 * Plays one vertical video story inside a ViewPager2 page with ExoPlayer and drives its overlay
 * UI: thumbnail, seek slider, play icon, mute and share buttons. The host hands in data, positions
 * and the pager through setData before the view is created. onViewCreated then binds the views,
 * builds the player and auto-starts only the page whose position matches the initial one; other
 * pages start when configPlayer is called on them. Player callbacks reveal the video once it is
 * ready, keep the slider in sync and advance the pager when playback ends. The mute state lives in
 * a shared preference, so it carries over between stories.
 */
package com.sytenex.mas24.ui.view.fragment.stories.fragment

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
import androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.slider.Slider
import com.sytenex.mas24.R
import com.sytenex.mas24.databinding.StoryFragmentBinding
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
import com.sytenex.mas24.ui.view.fragment.stories.fragment.data.StoryFragmentData
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class StoryFragment : BaseFragment(), Player.Listener {

    private lateinit var binding: StoryFragmentBinding

    private lateinit var exoPlayer: ExoPlayer
    /**
     * True from the first STATE_READY after a load until resetPlayer or configPlayer clears it;
     * slider seeks, taps and end-of-story handling are all gated on it.
     */
    private var isPlayerLoaded = false

    private lateinit var storyFragmentData:StoryFragmentData
    private var initialStoryPosition:Int? = null
    /**
     * Compared with initialStoryPosition to decide auto-start; a null on either side counts as 0.
     */
    private var adapterPosition:Int? = null

    private var viewPager:ViewPager2? = null

    /*-------------------*/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StoryFragmentBinding.inflate(inflater, container, false)
        // fragmentContext is inherited from BaseFragment and is set here before configViews and
        // createPlayer read it.
        fragmentContext = requireContext()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configViews()
        createPlayer()
        checkInitialPlaying()
    }

    /*-------------------*/

    fun setData(
        sfd:StoryFragmentData,
        initialPosition:Int,
        position:Int,
        pager:ViewPager2,
    ) {
        // Must run before the view is created: storyFragmentData is lateinit and configViews reads
        // it, and a missing value would be swallowed by its catch, leaving the views unconfigured.
        storyFragmentData = sfd
        initialStoryPosition = initialPosition
        adapterPosition = position
        viewPager = pager
    }

    /*-------------------*/

    private fun checkInitialPlaying() {
        // Example: initial 2 and adapter position 2 start playback here; position 3 stays on its
        // thumbnail until configPlayer is called.
        if (adapterPosition.orZero() == initialStoryPosition.orZero()) {
            configPlayer()
        }
    }

    private fun configViews() {
        // Alias so the anonymous listener objects below can reach the fragment's members
        // unambiguously.
        val mThis = this
        val b = binding

        try {
            b.slider.addOnSliderTouchListener(object:Slider.OnSliderTouchListener{
                override fun onStartTrackingTouch(slider: Slider) {
                    // The track thickens from 3.dp to 10.dp over 240 ms while dragging, and
                    // shrinks back on release.
                    ValueAnimator.ofInt(3.dp, 10.dp).apply {
                        duration = 240
                        addUpdateListener {
                            slider.trackHeight = it.animatedValue as Int
                        }
                        start()
                    }
                }

                override fun onStopTrackingTouch(slider: Slider) {
                    ValueAnimator.ofInt(10.dp, 3.dp).apply {
                        duration = 240
                        addUpdateListener {
                            slider.trackHeight = it.animatedValue as Int
                        }
                        start()
                    }
                }
            })

            // Only user drags seek, because the periodic progress updates also set slider.value
            // and must not trigger a seek; the value is in milliseconds since the range is the
            // player's duration.
            b.slider.addOnChangeListener { _, value, fromUser ->
                if (fromUser && mThis.isPlayerLoaded) {
                    mThis.exoPlayer.seekTo(value.toLong())
                    mThis.playPlayer()
                }
            }

            b.clickableArea.setOnClickListener {
                if (mThis.isPlayerLoaded) {
                    if (exoPlayer.isPlaying.orFalse()) {
                        mThis.pausePlayer()
                    } else {
                        mThis.playPlayer()
                    }
                }
            }

            b.share.visibility = if (!mThis.storyFragmentData.isBesocy.orFalse()) View.VISIBLE else View.GONE
            b.share.setOnClickListener {
                if (!mThis.storyFragmentData.isBesocy.orFalse()) {
                    mThis.fragmentContext.showStoryShareIntent(mThis.storyFragmentData.currentItem)
                }
            }

            b.mute.setOnClickListener {
                try {
                    // isMuted is the old value, so the new state is its inverse. Example: stored
                    // false becomes true, volume drops to 0 and the volume-off icon shows.
                    val isMuted = AppPreferencesSingleton.getInstance().getBoolean(mThis.fragmentContext, "VERTICAL_PLAYERS_IS_MUTE_PREFERENCE_KEY", false)
                    AppPreferencesSingleton.getInstance().setBoolean(mThis.fragmentContext, "VERTICAL_PLAYERS_IS_MUTE_PREFERENCE_KEY", !isMuted)
                    this.exoPlayer.volume = if (isMuted) 1F else 0F
                    b.mute.setImageResource(
                        if (isMuted) R.drawable.players_volume_on
                        else R.drawable.players_volume_off
                    )
                } catch (e: Exception) {
                    // ignore
                }
            }

            // Sets the icon from the stored preference before any video loads; configPlayer
            // refreshes it again for each new item.
            b.mute.setImageResource(
                if (
                    AppPreferencesSingleton
                    .getInstance()
                    .getBoolean(fragmentContext, "VERTICAL_PLAYERS_IS_MUTE_PREFERENCE_KEY", false)
                ) R.drawable.players_volume_off
                else R.drawable.players_volume_on
            )

            if (storyFragmentData.isBesocy) {
                b.thumbnail.safeLoadImage(data = storyFragmentData.currentItem.image)
            } else {
                // Posted so the thumbnail is laid out and its measured width and height can be
                // passed to the resizer instead of zeros.
                b.thumbnail.post {
                    b.thumbnail.safeLoadImage(data = ResizerUtil.getUrlResizer(ImageUtil.verticalVideoUrl(storyFragmentData.currentItem.id.orEmpty()), b.thumbnail.width, binding.thumbnail.height))
                }
            }

            if (storyFragmentData.isBesocy) {
                // thumbnailBlur is nullable in the binding, meaning that view exists in only some
                // layout variants, so it is skipped where absent.
                b.thumbnailBlur?.safeLoadImage(data = storyFragmentData.currentItem.image, applyBlur = true)
            } else {
                b.thumbnailBlur?.apply {
                    post {
                        safeLoadImage(data = ResizerUtil.getUrlResizer(ImageUtil.verticalVideoUrl(storyFragmentData.currentItem.id.orEmpty()), width, height), applyBlur = true)
                    }

                }
            }

            b.thumbnail.scaleType = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            b.since.text = storyFragmentData.currentItem.since.orEmpty()
            b.since.visibility = if (storyFragmentData.currentItem.since.isNullOrEmpty()) View.GONE else View.VISIBLE
            b.title.text = storyFragmentData.currentItem.title.orEmpty()

            // Tablets keep the player's default resize mode here; onConfigurationChanged later
            // applies orientation-based modes on every device.
            if (!fragmentContext.isTablet()) {
                b.playerView.resizeMode = RESIZE_MODE_ZOOM
            }

            b.playerView.setShutterBackgroundColor(ContextCompat.getColor(fragmentContext, R.color.color1))
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun configSlider(vFrom:Float?, vTo:Float?, vVisible:Boolean) {
        val b = binding
        val slider = b.slider

        try {
            // A null upper bound falls back to 1000 and a null lower bound to 0. Any exception
            // from the Slider's range validation is swallowed, so visibility is still applied
            // below.
            slider.valueTo = vTo.orOther(1000F)
            slider.valueFrom = vFrom.orZero()
            slider.value = 0F
        } catch (e: Exception) {
            // ignore
        }

        // INVISIBLE rather than GONE keeps the slider's space in the layout while no video is
        // loaded.
        slider.visibility = if (vVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Starts a polling cycle; the runnable keeps reposting itself only while the player reports
     * playing.
     */
    private fun runUpdateSliderProgress() = binding.root.postDelayed(updateSliderProgress, 500)

    private fun pausePlayer() {
        try {
            exoPlayer.pause()
            configViewsByPlayingState()
        } catch (e:Exception) {
            // ignore
        }
    }

    private fun playPlayer() {
        try {
            exoPlayer.play()
            configViewsByPlayingState()
        } catch (e:Exception) {
            // ignore
        }
    }

    private fun configViewsByPlayingState() {
        val b = binding
        // Uses playWhenReady rather than isPlaying, so the play icon stays hidden while buffering
        // after play was requested.
        b.playIcon.visibility = if (!exoPlayer.playWhenReady.orFalse()) View.VISIBLE else View.GONE
    }

    /**
     * Stops playback and shows the thumbnail again, with the slider reset to 0..1000 and hidden.
     * The player is released only when requested, which onDestroy does; otherwise it can be reused
     * by configPlayer.
     */
    fun resetPlayer(releasePlayer:Boolean = false) {
        try {
            isPlayerLoaded = false
            exoPlayer.stop()
            if (releasePlayer) {
                exoPlayer.release()
            }
            binding.thumbnail.visibility = View.VISIBLE
            configSlider(null, null, false)
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun createPlayer() {
        exoPlayer = fragmentContext.buildExoPlayer().apply {
            // The fragment itself receives the playback state, isPlaying and error callbacks
            // below.
            addListener(this@StoryFragment)
        }
        // Built-in controls are off because the slider, tap area and play icon replace them.
        binding.playerView.useController = false
        binding.playerView.player = exoPlayer
    }

    fun configPlayer() {
        try {
            // Builds a Widevine DRM item whose license is fetched from the story's license URI.
            val mediaItem = MediaItem.Builder()
                .setUri(storyFragmentData.currentVideoUrl)
                .setDrmConfiguration(
                    MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                        .setLicenseUri(storyFragmentData.currentVideoDrmLicense)
                        .build()
                )
                .build()

            val isMuted = AppPreferencesSingleton.getInstance().getBoolean(fragmentContext, "VERTICAL_PLAYERS_IS_MUTE_PREFERENCE_KEY", false)

            binding.mute.setImageResource(
                if (isMuted) R.drawable.players_volume_off
                else R.drawable.players_volume_on
            )

            // Cleared so the next STATE_READY is treated as a fresh load and configures the slider
            // for this item's duration.
            isPlayerLoaded = false
            exoPlayer.apply {
                setMediaItem(mediaItem)
                volume = if (isMuted) 0F else 1F
                prepare()
                play()
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /*-------------------*/

    private val updateSliderProgress = object : Runnable {
        override fun run() {
            try {
                // When playback stops, the cycle ends by not reposting; the next
                // onIsPlayingChanged starts a new one.
                if (exoPlayer.isPlaying.orFalse()) {
                    // Example: 4200 ms played sets the slider to 4200 within a range of 0 to the
                    // duration.
                    binding.slider.value = exoPlayer.currentPosition.orZero().toFloat()
                    binding.root.postDelayed(this, 500)
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    private fun playNextOnPager() {
        try {
            viewPager?.apply {
                post {
                    // Wraps around: with 5 items and current item 4, the next position 5 is not
                    // below 5, so the pager returns to item 0.
                    val nextPosition = viewPager?.currentItem?.plus(1)

                    if (nextPosition.orZero() < viewPager?.adapter?.itemCount.orZero()) {
                        viewPager?.setCurrentItem(nextPosition.orZero(), true)
                    } else {
                        viewPager?.setCurrentItem(0, true)
                    }
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /*-------------------*/

    override fun onPlaybackStateChanged(state: Int) {
        // The isPlayerLoaded check ignores an ENDED state that arrives before this item was ever
        // ready; resetPlayer clears the flag so end handling runs once.
        if (Player.STATE_ENDED == state && isPlayerLoaded) {
            resetPlayer()
            playNextOnPager()
            return
        }

        // Runs only on the first READY of a load; later READY states after rebuffering or seeking
        // leave the thumbnail and slider alone.
        if (Player.STATE_READY == state && !isPlayerLoaded) {
            try {
                isPlayerLoaded = true

                binding.thumbnail.visibility = View.GONE
                binding.playIcon.visibility = View.GONE

                // Example: a 15000 ms video gives a slider range of 0 to 15000, matching
                // currentPosition in the progress updates.
                configSlider(
                    vFrom = 0F,
                    vTo = exoPlayer.duration.orZero().toFloat(),
                    vVisible = true
                )
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Called on both start and stop; on stop the posted runnable sees the player not playing
        // and does nothing.
        configViewsByPlayingState()
        runUpdateSliderProgress()
    }

    override fun onPlayerError(error: PlaybackException) {
        // A failed load shows the thumbnail again with a hidden slider instead of a blank player.
        resetPlayer()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val b = binding

        try {
            // Portrait zooms to fill the screen and crops the thumbnail; landscape fits by height
            // and centres the thumbnail.
            b.playerView.resizeMode = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) RESIZE_MODE_ZOOM else RESIZE_MODE_FIXED_HEIGHT
            b.thumbnail.scaleType = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        } catch (e:Exception) {
            // ignore
        }

        super.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        // Pauses without resetting, so returning to the page can resume from the same position.
        pausePlayer()
        super.onPause()
    }

    override fun onDestroy() {
        // The only place the player is released; this fragment never uses it again afterwards.
        resetPlayer(true)
        super.onDestroy()
    }

}
