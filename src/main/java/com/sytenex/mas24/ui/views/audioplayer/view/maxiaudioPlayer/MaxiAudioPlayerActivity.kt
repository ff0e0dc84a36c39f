/*
 * Shows a full-screen audio player that mirrors the playback state pushed to it through
 * PlayerControllerListener callbacks, and sends user actions back to the MediaController it
 * receives. onCreate sets the transitions and layout, registers a back handler, starts collecting
 * the view model's emisiones state and subscribes this activity to the App's
 * audioPlayerController; onDestroy removes that subscription. onSetData stores the controllers,
 * requests emisiones for live audio and fills the views. After that, onClick and the seek bar act
 * on the stored MediaController. Many steps swallow exceptions, so a failure leaves the screen
 * partly filled rather than crashing.
 */
package com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer

import android.os.Bundle
import android.transition.Slide
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.session.MediaController
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.core.AudioPlayerController
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.ActivityMaxiAudioPlayerBinding
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.getPlayersTimeString
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ext.showAudioShareIntent
import com.sytenex.mas24.ext.stripHtml
import com.sytenex.mas24.ui.view.base.BaseActivity
import com.sytenex.mas24.ui.views.audioplayer.data.AudioPlayerData
import com.sytenex.mas24.ui.views.audioplayer.listener.PlayerControllerListener
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.adapter.MaxiAudioPlayerAdapterEmisionesAdapter
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel.MaxiAudioPlayerViewModel
import com.sytenex.mas24.util.DateTimeUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Activity del MaxiPlayer
 *
 * En esta activity se implementa [PlayerControllerListener] para recibir los cambios de estado del player
 */


@AndroidEntryPoint
class MaxiAudioPlayerActivity : Hilt_MaxiAudioPlayerActivity(), PlayerControllerListener, View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    // properties
    private var _audioPlayerController: AudioPlayerController? = null
    /**
     * Set by onSetData and cleared by onDestroyPlayer. Every control action reads it with a null
     * check, so taps before data arrives or after the player is destroyed do nothing.
     */
    private var _mediaController: MediaController? = null

    private lateinit var binding: ActivityMaxiAudioPlayerBinding
    /**
     * Scoped to this activity, so its emisiones state survives configuration changes and is
     * collected again after recreation.
     */
    private val viewModel: MaxiAudioPlayerViewModel by viewModels()

    // lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window transitions are set before the content view, so the Slide applies both when the
        // activity enters and when finishAfterTransition runs.
        setAnimation()

        // view binding
        binding = ActivityMaxiAudioPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // apply insets
        applyInsets(binding.root)

        // Registered in onCreate so that back presses close an open info panel before they leave
        // the screen; see handledBackPressed.
        handledBackPressed()

        // subscribeEmisionesDataObservers
        subscribeEmisionesDataObservers()
        // subscribe listener
        subscribeListener()
    }

    // private methods
    private fun setAnimation() {
        // If setting the transitions throws, the exception is ignored and the activity opens
        // without these transitions.
        try {
            val animation = Slide()
            window.exitTransition = animation
            window.enterTransition = animation
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Collects on lifecycleScope, so collection ends when the activity is destroyed. Only Success
     * changes the UI; null, Loading and Error leave the list as it was.
     */
    private fun subscribeEmisionesDataObservers() = lifecycleScope.launch {
        viewModel.emisionesDataState.collect {
            when (it) {
                null -> {}
                is DataState.Error -> {
                }

                is DataState.Loading -> {
                }

                is DataState.Success -> {
                    // Each Success builds a new layout manager and adapter, so a later emission
                    // replaces the list instead of adding to it.
                    configureEmisionesRv(it.data)
                }
            }
        }
    }

    private fun configureEmisionesRv(itemList: List<Item>) {
        try {
            binding.apply {
                rv1.layoutManager =
                    LinearLayoutManager(this@MaxiAudioPlayerActivity, LinearLayoutManager.VERTICAL, false)
                // A tapped item first closes this player with its exit transition, then opens that
                // item's screen from this activity.
                val listAdapter = MaxiAudioPlayerAdapterEmisionesAdapter(itemList) { item ->
                    // finish after transition
                    finishAfterTransition()

                    // launch scree
                    item.launch(this@MaxiAudioPlayerActivity)
                }
                // Stable ids must be enabled before the adapter is attached; RecyclerView rejects
                // this call once the adapter has observers.
                listAdapter.setHasStableIds(true)
                rv1.adapter = listAdapter
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Called only for live audio, from onSetData. Results arrive through emisionesDataState, and
     * the return value is not used.
     */
    private fun getEmisiones(liveItem: Item) = viewModel.getEmisiones(liveItem)

    private fun subscribeListener() {
        try {
            // If the application is not App, the cast throws and is swallowed, so this screen
            // never receives player callbacks.
            val app = applicationContext as App
            // subscribe listener
            app.audioPlayerController.subscribeListener(this@MaxiAudioPlayerActivity)
        } catch (ex: Exception) {
        }
    }

    /**
     * Mirrors subscribeListener and passes back the same instance. It is called from onDestroy.
     */
    private fun unSubscribeListener() {
        try {
            val app = applicationContext as App
            // usubscribe listener
            app.audioPlayerController.unSubscribeListener(this@MaxiAudioPlayerActivity)
        } catch (ex: Exception) {
        }
    }

    /**
     * Artist, title and artwork come from the MediaController's metadata, while the live flag and
     * the info panel text come from AudioPlayerData. Listeners are set again on every call,
     * replacing the earlier ones.
     */
    private fun setInfoData(audioPlayerData: AudioPlayerData, mediaController: MediaController) {
        binding.apply {
            // set info
            txt1.text = mediaController.mediaMetadata.artist.orEmpty()
            txt2.text = mediaController.mediaMetadata.title.orEmpty()

            // visibilty
            txt1.visibility =
                if (txt1.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A line whose text ends up empty is hidden, so for example a missing artist leaves no
            // blank row.
            txt2.visibility =
                if (txt2.text.isNullOrEmpty()) View.GONE else View.VISIBLE

            // set image
            img2.post { img2.safeLoadImage(mediaController.mediaMetadata.artworkUri) }

            // contents
            seekbar.visibility = if (audioPlayerData.isLive) View.GONE else View.VISIBLE
            // This listener forwards only user drags to the player; see onProgressChanged.
            seekbar.setOnSeekBarChangeListener(this@MaxiAudioPlayerActivity)

            // Live audio hides the skip buttons and the info button, because rewinding and
            // per-episode details apply only to on-demand audio.
            img3.visibility = if (audioPlayerData.isLive) View.GONE else View.VISIBLE
            img5.visibility = if (audioPlayerData.isLive) View.GONE else View.VISIBLE
            img6.visibility = if (audioPlayerData.isLive) View.GONE else View.VISIBLE

            txt3.visibility = if (audioPlayerData.isLive) View.GONE else View.VISIBLE
            txt4.visibility = if (audioPlayerData.isLive) View.GONE else View.VISIBLE
            txt5.visibility = if (audioPlayerData.isLive) View.VISIBLE else View.GONE
            // Live shows txt5 and the emisiones list and hides the times. For on-demand audio, max
            // becomes the duration in milliseconds, so a 30-minute episode gives 1,800,000,
            // matching the progress values set in onPlayerProgressChanged.
            rv1.visibility = if (audioPlayerData.isLive) View.VISIBLE else View.GONE

            // configure
            seekbar.max = if (audioPlayerData.isLive) 100 else mediaController.duration.toInt()

            // set click
            topImg1.setOnClickListener(this@MaxiAudioPlayerActivity)
            // Each of these buttons is routed to onClick, which dispatches on the view id.
            img3.setOnClickListener(this@MaxiAudioPlayerActivity)
            img4.setOnClickListener(this@MaxiAudioPlayerActivity)
            img5.setOnClickListener(this@MaxiAudioPlayerActivity)
            img6.setOnClickListener(this@MaxiAudioPlayerActivity)

            // The close icon also goes through onClick, while share is handled inline with the
            // current audio.
            infoContainer.infoCloseIcon.setOnClickListener(this@MaxiAudioPlayerActivity)
            infoContainer.infoShareIcon.setOnClickListener {
                // show intent
                this@MaxiAudioPlayerActivity.showAudioShareIntent(audioPlayerData.currentAudio)
            }

            // configure title, description
            if (!audioPlayerData.isLive) {
                // title
                audioPlayerData.currentProgramAudio?.let { programAudio ->
                    infoContainer.txt1.text = programAudio.title.orEmpty()
                }

                // audio title
                infoContainer.txt2.text = audioPlayerData.currentAudio.title.orEmpty()

                // date
                infoContainer.txt3.text =
                    DateTimeUtil.getFormatedDateTime(audioPlayerData.currentAudio.dateOfEmission.orEmpty())

                // description
                infoContainer.txt4.text =
                    if (audioPlayerData.currentAudio.description.isNullOrEmpty()) {
                        // When the episode has no description, the program's description is used
                        // with its HTML stripped. If neither exists, the text is empty.
                        audioPlayerData.currentProgramAudio?.description?.let { description ->
                            description.orEmpty().stripHtml()
                        } ?: emptyString()
                    } else {
                        // The episode's own description takes precedence over the program's.
                        audioPlayerData.currentAudio.description.orEmpty().stripHtml()
                    }
            } else {
                // set title
                topTxt1.text = getString(R.string.in_live_pre_compose, audioPlayerData.currentAudio.name.orEmpty())
            }
        }
    }

    // override methods
    override fun onSetData(
        audioPlayerData: AudioPlayerData,
        audioPlayerController: AudioPlayerController,
        mediaController: MediaController
    ) {
        try {
            // Kept so that taps and seek bar drags can control playback after this callback
            // returns.
            this._audioPlayerController = audioPlayerController
            this._mediaController = mediaController

            // get emisiones
            if (audioPlayerData.isLive) {
                // Only live audio loads emisiones; the list appears later through
                // subscribeEmisionesDataObservers.
                getEmisiones(audioPlayerData.currentAudio)
            }

            // Any exception here, for example from the metadata, is swallowed and leaves the views
            // partly filled.
            setInfoData(audioPlayerData, mediaController)
        } catch (ex: Exception) {
        }
    }

    override fun onPlayPlayer() {
        try {
            // While audio is playing the button shows pause, since tapping it pauses. The content
            // description is changed to match for accessibility.
            binding.img4.setImageResource(R.drawable.players_pause_icon)
            binding.img4.contentDescription = getString(R.string.accesibility_player_pause)
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onPausePlayer() {
        try {
            // The reverse of onPlayPlayer: when paused, the button offers play.
            binding.img4.setImageResource(R.drawable.players_play_icon)
            binding.img4.contentDescription = getString(R.string.accesibility_player_play)
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onDestroyPlayer() {
        try {
            // Controllers are cleared so that later taps do nothing, and the info panel is hidden
            // before the activity finishes.
            _mediaController = null
            _audioPlayerController = null
            binding.infoContainer.root.visibility = View.GONE
            finish()
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onClick(v: View?) {
        v?.let { nonNullView ->
            with(binding) {
                when (nonNullView.id) {
                    // Rewind by 10 seconds, only while playing: at 25,000 ms it seeks to 15,000
                    // ms. A paused player ignores the tap.
                    img3.id -> {
                        _mediaController?.takeIf {
                            it.isPlaying
                        }?.let { safeAudioPlayer ->
                            safeAudioPlayer.seekTo(safeAudioPlayer.currentPosition - 10_000L)
                        }
                    }

                    // Forward by 10 seconds under the same rule: 25,000 ms becomes 35,000 ms, and
                    // only while playing.
                    img5.id -> {
                        _mediaController?.takeIf {
                            it.isPlaying
                        }?.let { safeAudioPlayer ->
                            safeAudioPlayer.seekTo(safeAudioPlayer.currentPosition + 10_000L)
                        }
                    }

                    // Toggles based on the controller's current isPlaying. The icon changes later,
                    // through onPlayPlayer or onPausePlayer.
                    img4.id -> {
                        _mediaController?.let { safeAudioPlayer ->
                            if (safeAudioPlayer.isPlaying) {
                                safeAudioPlayer.pause()
                            } else {
                                safeAudioPlayer.play()
                            }
                        }
                    }

                    // Goes through the dispatcher so the top button behaves like system back: it
                    // closes an open info panel first, otherwise it finishes.
                    topImg1.id -> {
                        this@MaxiAudioPlayerActivity.onBackPressedDispatcher.onBackPressed()
                    }

                    // Opens the info panel with a fade. The scroll is reset so the panel always
                    // opens at the top.
                    img6.id -> {
                        binding.infoContainer.root.visibility = View.VISIBLE

                        // reset scroll location
                        binding.infoContainer.scroll1.scrollTo(0, 0)

                        // start animation
                        binding.infoContainer.root.startAnimation(
                            AnimationUtils.loadAnimation(
                                this@MaxiAudioPlayerActivity,
                                R.anim.fade_in
                            )
                        )
                    }

                    // Hides the panel, then plays the fade-out animation on it.
                    infoContainer.infoCloseIcon.id -> {
                        binding.infoContainer.root.visibility = View.GONE
                        // start animation
                        binding.infoContainer.root.startAnimation(
                            AnimationUtils.loadAnimation(
                                this@MaxiAudioPlayerActivity,
                                R.anim.fade_out
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onPlayerProgressChanged(progress: Long, duration: Long) {
        try {
            // Progress and duration are in milliseconds. Progress is narrowed to Int to match the
            // seek bar max set in setInfoData.
            binding.seekbar.progress = progress.toInt()
            binding.txt3.text = progress.getPlayersTimeString()
            binding.txt4.text = duration.getPlayersTimeString()
        } catch (ex: Exception) {
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Only user drags seek. Programmatic updates from onPlayerProgressChanged also trigger this
     * callback, and seeking on them would feed the position back into the player.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            try {
                // play follows the seek, so dragging also resumes a paused player.
                _mediaController?.seekTo(progress.toLong())
                _mediaController?.play()
            } catch (ex: Exception) {
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Unsubscribes before super.onDestroy, so no callback reaches this activity after its views
     * are torn down.
     */
    override fun onDestroy() {
        // unSubscribe listener
        unSubscribeListener()
        super.onDestroy()
    }

    private fun handledBackPressed() {
        try {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(
                    true
                ) {
                    // With the info panel open, back only closes it; otherwise the activity
                    // finishes with its exit transition.
                    override fun handleOnBackPressed() {
                        if (binding.infoContainer.root.visibility == View.VISIBLE) {
                            // performClick routes through onClick, so closing uses the same
                            // fade-out as the close icon.
                            binding.infoContainer.infoCloseIcon.performClick()
                        } else {
                            finishAfterTransition()
                        }
                    }
                })
        } catch (ex: java.lang.Exception) {
        }
    }
}
