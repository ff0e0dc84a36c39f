/*
 * Sets a view's accessibility description from an item's content type, using a localized template
 * filled with the item's title. Any exception is swallowed, leaving the description as it was.
 */
package com.sytenex.mas24.ext

import android.view.View
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.enums.ApiContentType

fun View.configureContentDescription(item: Item) {
    try {
        // Types outside this chain, including a null or empty contentType, leave whatever
        // description the view already had.
        if(item.contentType.orEmpty() == ApiContentType.VIDEO.type)
            this.contentDescription = context.getString(R.string.accesibility_play_video, item.title.orEmpty())
        else if(item.contentType.orEmpty() == ApiContentType.AUDIO.type)
            this.contentDescription = context.getString(R.string.accesibility_play_audio, item.title.orEmpty())
        else if(item.contentType.orEmpty() == ApiContentType.DIRECTO.type)
            // Live entries pick between a live and a not-live template depending on the item's
            // live flag.
            this.contentDescription = if(item.live.orFalse()) context.getString(R.string.accesibility_play_video_live, item.title.orEmpty()) else context.getString(
                R.string.accesibility_play_not_live_video, item.title.orEmpty())
        else if(item.contentType.orEmpty() == ApiContentType.DIRECTO_RADIO.type)
            this.contentDescription = context.getString(R.string.accesibility_play_audio_live, item.title.orEmpty())
        else if(item.contentType.orEmpty() == ApiContentType.NOTICIA.type)
            this.contentDescription = context.getString(R.string.accesibility_go_to_new, item.title.orEmpty())
        else if(item.contentType.orEmpty() == ApiContentType.LINK.type)
            this.contentDescription = context.getString(R.string.accesibility_go_to_link, item.title.orEmpty())
        else if(item.contentType.orEmpty() == ApiContentType.PROGRAMA.type || item.contentType.orEmpty() == ApiContentType.PROGRAM.type)
            // Programs fall back to the item's name when the title is null or empty.
            this.contentDescription = context.getString(R.string.accesibility_go_to_program_detail, if(item.title.isNullOrEmpty()) item.name.orEmpty() else item.title.orEmpty())
    } catch (e: Exception) {
    }
}


/**
 * Short-form items always use the play-video template, whatever their content type.
 */
fun View.configureContentDescriptionOfShort(item: Item) {
    try {
        this.contentDescription = context.getString(R.string.accesibility_play_video, item.title.orEmpty())
    } catch (e: Exception) {
    }
}
