/*
 * Holds what one story page needs: its item, video URL, optional DRM license, a timestamp and a
 * source flag.
 */
package com.sytenex.mas24.ui.view.fragment.stories.fragment.data

import com.sytenex.mas24.data.model.api.Item
import org.joda.time.DateTime

data class StoryFragmentData(
    val currentItem: Item,
    val currentVideoUrl: String,
    val currentVideoDrmLicense: String?,
    val madridDt: DateTime,
    val isBesocy: Boolean
)
