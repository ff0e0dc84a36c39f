/*
 * Maps each video list row kind to its integer view type.
 */
package com.sytenex.mas24.ui.view.fragment.video.adapter.enums

enum class VideoAdapterItemType(val type: Int) {
    VIDEO_BIG(0),
    VIDEO_SMALL(1),
    PROGRAMAS(2),
    VIEW_MORE(3),
    VIDEO_GRID(4)
}
