/*
 * Groups the live player's data for the current video: the item, its URL, an optional DRM license,
 * madridDt, and a mutable playingFromInit flag.
 */
package com.sytenex.mas24.ui.view.liveplayer.data

import com.sytenex.mas24.data.model.api.Item
import org.joda.time.DateTime

data class LivePlayerData(val currentVideo: Item,
                          val currentVideoUrl: String,
                          val currentVideoDrmLicense: String?,
                          val madridDt: DateTime,
                          var playingFromInit: Boolean,
                          val currentVideoUrlFromInit: String?)
