/*
 * Binds an audio item to the first-version tablet card: antetitle row, fixed audio icon, resized
 * cover image, title, accessibility description and position-dependent divider lines.
 * ContentAdapterT creates it for AUDIO_SMALL items when its version is V1.
 */
package com.sytenex.mas24.ui.commonadapter.content.tablet.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentTAudioSmallBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.programIdFromProgramRef
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentTViewHolderAudioSmall(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterContentTAudioSmallBinding.bind(view)

    /**
     * The top line is hidden for positions 0 and 1, and the right line shows on even positions, so
     * position 0 shows only the right line and position 3 only the top line; INVISIBLE keeps their
     * space.
     */
    fun setData(item: Item, position: Int, onItemClick: (Item) -> Unit) {
        try {
            // Antetitle
            binding.ll1.visibility = if (item.antetitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.txt1.text = item.antetitle

            // Audio icon
            binding.img2.setImageResource(R.drawable.round_audio_icon)

            // Image
            binding.img1.post {
                // Posting runs the load after layout, so the measured width and height go to the
                // resizer; if the audio image fails, the program background at the same size is
                // shown instead.
                binding.img1.safeLoadImage(data = ResizerUtil.getUrlResizer(ImageUtil.audioUrl(item.id ?: ""),
                    binding.img1.width,
                    binding.img1.height),
                    errorData = ResizerUtil.getUrlResizer(
                        ImageUtil.programImgBackground(item.programIdFromProgramRef() ?: ""),
                        binding.img1.width,
                        binding.img1.height))
            }

            // Text
            binding.txt2.text = item.title

            // Contentdescription
            binding.root.configureContentDescription(item)

            // Top Line Tablet
            binding.topLine.visibility = if (position == 0 || position == 1) View.INVISIBLE else View.VISIBLE

            // Right Line Tablet
            binding.rightLineContainer.visibility = if (position % 2 == 0) View.VISIBLE else View.INVISIBLE

            // Set on every bind, so a recycled holder replaces its earlier listener and reports
            // the item now shown.
            itemView.setOnClickListener { onItemClick(item) }
        } catch (e: Exception) {
        }
    }
}
