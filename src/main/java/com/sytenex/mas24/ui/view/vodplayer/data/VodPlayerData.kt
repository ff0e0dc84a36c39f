/*
 * Holds what video playback needs: the item, its stream URL, an optional DRM license, a time and
 * optional subtitles.
 */
package com.sytenex.mas24.ui.view.vodplayer.data

import com.sytenex.mas24.data.model.api.Item

import org.joda.time.DateTime

data class VodPlayerData (val currentVideo: Item, val currentVideoUrl: String, val currentVideoDrmLicense: String?, val madridDt: DateTime, val subtitleItems: ArrayList<Item>? = null)
