/*
 * Callback contract for views that mirror audio playback: onSetData hands over the data and
 * controllers, then later calls report play, pause, teardown and progress.
 */
package com.sytenex.mas24.ui.views.audioplayer.listener

import androidx.media3.session.MediaController

import com.sytenex.mas24.core.AudioPlayerController
import com.sytenex.mas24.ui.views.audioplayer.data.AudioPlayerData

interface PlayerControllerListener {
    fun onSetData(audioPlayerData: AudioPlayerData, audioPlayerController: AudioPlayerController, mediaController: MediaController)
    fun onPlayPlayer()
    fun onPausePlayer()
    fun onDestroyPlayer()
    /**
     * MiniAudioPlayer reads only progress here; it takes its bar maximum from onSetData instead.
     */
    fun onPlayerProgressChanged(progress: Long, duration: Long)
}
