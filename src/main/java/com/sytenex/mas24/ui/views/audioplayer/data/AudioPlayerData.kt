/*
 * Carries one audio item with its URL, artwork URL and a time; isLive decides whether
 * MiniAudioPlayer shows a progress bar.
 */
package com.sytenex.mas24.ui.views.audioplayer.data

import com.sytenex.mas24.data.model.api.Item

import org.joda.time.DateTime

data class AudioPlayerData(
    val currentAudio: Item,
    val currentProgramAudio: Item? = null,
    val currentAudioUrl: String,
    val madridDt: DateTime,
    val isLive: Boolean,
    val currentAudioImageUrl: String
)
