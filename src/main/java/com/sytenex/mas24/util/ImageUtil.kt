/*
 * Builds image addresses on the app's image host from items or ids. programImg prefers the image
 * of a featured video, then imageSEO, then the program's cover path. noticiaUrl prefers imageSEO,
 * then a path built from the item id.
 */
package com.sytenex.mas24.util

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.ext.orEmpty

object ImageUtil {
    fun noticiaUrl(apiItem: Item): String {
        // An empty imageSEO is treated like null and falls through to the id-based path.
        if (!apiItem.imageSEO.isNullOrEmpty()) return apiItem.imageSEO.orEmpty()
        return "https://img.media.example/n/${apiItem.id.orEmpty()}"
    }

    fun videoUrl(id: String) = "https://img.media.example/v/${id}"
    fun audioUrl(id: String) = "https://img.media.example/a/${id}"

    fun imgPosterUrl(id: String) = "https://img.media.example/p/${id}?imgProgApi=imgPoster"
    fun verticalVideoUrl(id: String) = "https://img.media.example/v/${id}/vertical"
    fun programImg(apiItem: Item): String {
        // The featured media image is used only when both its id and type are set and the type
        // equals ApiContentType.VIDEO.type; any other type falls through.
        if (!apiItem.multimediaDestacadoId.isNullOrEmpty()) {
            // VIDEOS
            if (!apiItem.multimediaDestacadoType.isNullOrEmpty() && apiItem.multimediaDestacadoType.orEmpty() == ApiContentType.VIDEO.type) {
                return "https://img.media.example/v/${apiItem.multimediaDestacadoId.orEmpty()}"
            }
        }

        // Items without a video featured media use imageSEO next, as noticiaUrl does.
        if (!apiItem.imageSEO.isNullOrEmpty()) return apiItem.imageSEO.orEmpty()

        return "https://img.media.example/p/${apiItem.id.orEmpty()}?imgProgApi=imgPortada"
    }
    /**
     * Same program path as the cover, differing only in the imgProgApi query value.
     */
    fun programImgBackground(id: String): String {
        return "https://img.media.example/p/${id}?imgProgApi=imgBackground"
    }
}
