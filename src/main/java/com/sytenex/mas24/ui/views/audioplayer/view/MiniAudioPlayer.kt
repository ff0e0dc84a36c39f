/*
 * Compact audio player bar that shows a MediaController's metadata and sends taps back to it. When
 * it is attached to a window it subscribes itself to the App's AudioPlayerController, and it
 * unsubscribes on detach. onSetData must come first: it stores both controllers, fills in title,
 * artist, artwork and the progress range, and wires up the clicks. After that, the play, pause and
 * progress callbacks only update the icon and the bar. onDestroyPlayer hides the view and drops
 * both references. Every callback swallows exceptions.
 */
package com.sytenex.mas24.ui.views.audioplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.media3.session.MediaController

import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.core.AudioPlayerController
import com.sytenex.mas24.databinding.MiniAudioPlayerBinding
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ext.startMaxiAudioPlayerActivity
import com.sytenex.mas24.ui.views.audioplayer.data.AudioPlayerData
import com.sytenex.mas24.ui.views.audioplayer.listener.PlayerControllerListener

class MiniAudioPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr), PlayerControllerListener, View.OnClickListener {
    /**
     * Inflating with attachToParent true adds the player layout as a child of this view.
     */
    private val binding = MiniAudioPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Both references are null before onSetData and again after onDestroyPlayer; onClick then does
     * nothing for play/pause or close.
     */
    private var _audioPlayerController: AudioPlayerController? = null
    private var _mediaController: MediaController? = null

    override fun onSetData(
        audioPlayerData: AudioPlayerData,
        audioPlayerController: AudioPlayerController,
        mediaController: MediaController
    ) {
        try {
            visibility = VISIBLE
            _audioPlayerController = audioPlayerController
            _mediaController = mediaController
            binding.txt1.text = mediaController.mediaMetadata.title.orEmpty()
            binding.txt1.isSelected = true
            binding.txt2.text = mediaController.mediaMetadata.artist.orEmpty()
            // An empty title or artist hides its row with GONE rather than leaving a blank line.
            binding.txt1.visibility =
                if (binding.txt1.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.txt2.visibility =
                if (binding.txt2.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Artwork loading is queued with post, so it runs on a later UI-thread pass rather
            // than inside this call.
            binding.img1.post {
                binding.img1.safeLoadImage(mediaController.mediaMetadata.artworkUri)
            }
            binding.progress1.visibility = if (audioPlayerData.isLive) View.GONE else View.VISIBLE
            // Live audio hides the bar and gets a placeholder max of 100; otherwise max is the
            // duration in ms, e.g. 180000 for three minutes, so progress 90000 fills half the bar.
            binding.progress1.max =
                if (audioPlayerData.isLive) 100 else mediaController.duration.toInt()
            // All three views share onClick, which routes by view id.
            binding.img2.setOnClickListener(this)
            binding.img3.setOnClickListener(this)
            binding.root.setOnClickListener(this)
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun onPlayPlayer() {
        try {
            // The button shows the next available action, so while playing it shows the pause icon
            // and the matching accessibility text.
            binding.img2.setImageResource(R.drawable.audio_mini_player_pause_icon)
            binding.img2.contentDescription =
                binding.img2.context.getString(R.string.accesibility_player_pause)
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun onPausePlayer() {
        try {
            binding.img2.setImageResource(R.drawable.audio_mini_player_play_icon)
            binding.img2.contentDescription =
                binding.img2.context.getString(R.string.accesibility_player_play)
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun onDestroyPlayer() {
        try {
            visibility = GONE
            _mediaController = null
            _audioPlayerController = null
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun onPlayerProgressChanged(progress: Long, duration: Long) {
        try {
            // The Long is narrowed to Int; positions up to Int.MAX_VALUE ms, roughly 24.8 days,
            // fit.
            binding.progress1.progress = progress.toInt()
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            binding.img2.id -> {
                _mediaController?.let {
                    // The icon is not changed here; only onPlayPlayer and onPausePlayer set it.
                    if (it.isPlaying) {
                        it.pause()
                    } else {
                        it.play()
                    }
                }
            }

            binding.img3.id -> {
                _audioPlayerController?.destroyAll()
            }

            else -> {
                // Taps on the root bar, or on any other view routed here, open the full-screen
                // player.
                context.startMaxiAudioPlayerActivity()
            }
        }
    }

    override fun onAttachedToWindow() {
        // The subscription happens before super; if the application context is not App, the
        // exception is swallowed and this view is never subscribed.
        try {
            (context.applicationContext as App).audioPlayerController.subscribeListener(this@MiniAudioPlayer)
        } catch (e: Exception) {
            // ignored
        }

        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Mirrors the subscription made on attach, so registration lasts exactly as long as the
        // view is attached to a window.
        try {
            (context.applicationContext as App).audioPlayerController.unSubscribeListener(this@MiniAudioPlayer)
        } catch (e: Exception) {
            // ignored
        }

        super.onDetachedFromWindow()
    }
}
