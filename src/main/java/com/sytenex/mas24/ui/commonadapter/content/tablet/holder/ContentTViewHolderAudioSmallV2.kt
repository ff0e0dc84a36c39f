/*
 * Binds an audio item to the second-version tablet card, showing publication date, duration,
 * program name and title over a resized cover image. ContentAdapterT uses it for AUDIO_SMALL items
 * when its version is not V1. Image loading, the accessibility description, the divider lines and
 * click handling follow the same rules as the first-version audio holder.
 */
package com.sytenex.mas24.ui.commonadapter.content.tablet.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentTAudioSmallV2Binding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.programIdFromProgramRef
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.MultimediaDurationUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentTViewHolderAudioSmallV2(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterContentTAudioSmallV2Binding.bind(view)

    /**
     * A null publication date is formatted from an empty string, and a null duration becomes 0
     * before formatting.
     */
    fun setData(item: Item, position: Int, onItemClick: (Item) -> Unit) {
        try {
            // Date
            binding.txt1.text =
                DateTimeUtil.getFormatedDateTime(item.publicationDate ?: "")

            // Duration
            binding.txt2.text =
                MultimediaDurationUtil.getDurationWellFormed(item.duration.orZero())

            // Program name
            binding.txt3.visibility =
                if ((item.programInfo != null) && !(item.programInfo!!.title.isNullOrEmpty()))
                    View.VISIBLE
                else
                    View.GONE
            // Uses the same test as the visibility above, so a missing program or title leaves
            // txt3 both gone and empty, clearing any name left from a recycled row.
            binding.txt3.text =
                if ((item.programInfo != null) && !(item.programInfo!!.title.isNullOrEmpty()))
                    item.programInfo!!.title
                else
                    emptyString()

            // Title
            binding.txt4.text = item.title

            // Image
            binding.img1.post {
                // Runs after layout so the measured size feeds the resizer; the program background
                // is the fallback when the audio image fails.
                binding.img1.safeLoadImage(data = ResizerUtil.getUrlResizer(ImageUtil.audioUrl(item.id ?: ""),
                    binding.img1.width,
                    binding.img1.height),
                    errorData = ResizerUtil.getUrlResizer(
                        ImageUtil.programImgBackground(item.programIdFromProgramRef() ?: ""),
                        binding.img1.width,
                        binding.img1.height))
            }

            // Contentdescription
            binding.root.configureContentDescription(item)

            // Top Line Tablet
            binding.topLine.visibility = if (position == 0 || position == 1) View.INVISIBLE else View.VISIBLE

            // Right Line Tablet
            binding.rightLineContainer.visibility = if (position % 2 == 0) View.VISIBLE else View.INVISIBLE

            // Replaces any listener from an earlier bind of this recycled holder.
            itemView.setOnClickListener { onItemClick(item) }
        } catch (e: Exception) {
        }
    }
}
