/*
 * Bundles one story page: its item, video URL, optional DRM license, time and flag.
 */
package com.sytenex.mas24.ui.view.storiesplayer.data

import com.sytenex.mas24.data.model.api.Item
import org.joda.time.DateTime

data class StoriesPlayerData(
    val currentItem: Item,
    val currentVideoUrl: String,
    val currentVideoDrmLicense: String?,
    val madridDt: DateTime,
    val isBesocy: Boolean
)
