/*
 * Binds the large featured video row from the row's single data.item. It fills in the program
 * title, publication date, duration and headline, loads a resized thumbnail with a play-icon
 * overlay, and wires a tap handler that passes the item on. The data.putBottomLine flag decides
 * whether a divider background is drawn under the row.
 */
package com.sytenex.mas24.ui.view.fragment.video.adapter.holder

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterVideoVideoBigBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ui.view.fragment.video.adapter.data.VideoAdapterItemData
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.MultimediaDurationUtil
import com.sytenex.mas24.util.ResizerUtil

class VideoViewHolderVideoBig(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterVideoVideoBigBinding.bind(view)

    fun setData(data: VideoAdapterItemData, onItemClick: (Item) -> Unit) {
        binding.apply {

            try {
                // The program title line is shown only when programInfo exists and its title is
                // non-empty. Otherwise GONE removes the line so it takes no space, and its text is
                // cleared so a recycled holder keeps no stale title.
                txt1.visibility = if (data.item.programInfo != null && !data.item.programInfo?.title.isNullOrEmpty()) View.VISIBLE else View.GONE
                txt1.text = if (data.item.programInfo != null && !data.item.programInfo?.title.isNullOrEmpty()) data.item.programInfo?.title else emptyString()
                txt2.text = DateTimeUtil.getFormatedDateTime(data.item.publicationDate.orEmpty())
                // A missing duration becomes 0 before it is formatted.
                txt3.text = MultimediaDurationUtil.getDurationWellFormed(data.item.duration.orZero())
                txt4.text = data.item.title
                // The load is posted so the resize URL uses the measured image size instead of 0
                // by 0.
                img1.post {
                    img1.safeLoadImage(
                        data = ResizerUtil.getUrlResizer(ImageUtil.videoUrl(data.item.id.orEmpty()), img1.width, img1.height)
                    )
                }
                img2.setImageResource(R.drawable.round_video_icon)

                // With putBottomLine false the background is removed. Otherwise tablets and phones
                // get different divider drawables.
                root.background = if (!data.putBottomLine) null else ContextCompat.getDrawable(itemView.context, if (itemView.context.isTablet()) R.drawable.layerlist8 else R.drawable.layerlist1)

                root.configureContentDescription(data.item)

                itemView.setOnClickListener { onItemClick(data.item) }

            } catch (ex: Exception) { }
        }
    }
}
