/*
 * Fills one audio row of a RecyclerView from an Item: publication date, duration, an optional
 * program title, the item title and a sized image. The adapter calls setData on each bind. Each
 * call overwrites the texts, background, content description and click listener, so a recycled
 * holder shows only the new item.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentAudioSmallV2Binding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.programIdFromProgramRef
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.MultimediaDurationUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentViewHolderAudioSmallV2(view: View) : RecyclerView.ViewHolder(view) {
    private val binding: AdapterContentAudioSmallV2Binding = AdapterContentAudioSmallV2Binding.bind(view)

    fun setData(
        item: Item,
        separatorResource: Int? = null,
        onItemClick: (Item) -> Unit
    ) {
        binding.apply {
            try {
                // A null publication date reaches the formatter as an empty string, and a null
                // duration reaches its formatter as 0.
                txt1.text = DateTimeUtil.getFormatedDateTime(item.publicationDate.orEmpty())
                txt2.text = MultimediaDurationUtil.getDurationWellFormed(item.duration.orZero())
                txt3.apply {
                    // Shown only when programInfo exists and its title is non-empty; otherwise the
                    // view is hidden and its text is set to an empty string.
                    visibility = if (item.programInfo != null && !item.programInfo!!.title.isNullOrEmpty()) View.VISIBLE else View.GONE
                    text = item.programInfo?.let {
                        if (it.title.isNullOrEmpty()) emptyString() else it.title
                    } ?: emptyString()
                }
                txt4.text = item.title

                // Posted so that img1 has been laid out first; its width and height size both
                // resizer URLs and would still be 0 before layout.
                img1.post {
                    img1.safeLoadImage(
                        ResizerUtil.getUrlResizer(ImageUtil.audioUrl(item.id.orEmpty()), binding.img1.width, binding.img1.height),
                        false,
                        ResizerUtil.getUrlResizer(ImageUtil.programImgBackground(item.programIdFromProgramRef().orEmpty()), binding.img1.width, binding.img1.height),
                        false,
                    )
                }

                // A null separatorResource clears the background, so a recycled row drops a
                // separator set for an earlier item.
                root.background = separatorResource?.let {
                    ContextCompat.getDrawable(itemView.context, it)
                }

                root.configureContentDescription(item)

                itemView.setOnClickListener { onItemClick(item) }
            } catch (e: Exception) {
            }

        }
    }
}
