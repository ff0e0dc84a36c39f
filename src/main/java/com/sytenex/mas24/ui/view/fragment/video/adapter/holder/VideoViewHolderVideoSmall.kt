/*
 * Binds one video item into a small list row: it formats the date and duration, shows the program
 * title only when it has one, loads a thumbnail sized to the image view, and sets the background,
 * accessibility text and click callback. Call setData on every rebind, because it overwrites each
 * view it touches.
 */
package com.sytenex.mas24.ui.view.fragment.video.adapter.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterVideoVideoSmallBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ui.view.fragment.video.adapter.data.VideoAdapterItemData
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.MultimediaDurationUtil
import com.sytenex.mas24.util.ResizerUtil

/**
 * Title: VideoViewHolderVideoSmall
 * Description: ViewHolder for small video items.
 */
class VideoViewHolderVideoSmall(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: AdapterVideoVideoSmallBinding = AdapterVideoVideoSmallBinding.bind(view)


    /**
     * Sets the data for the ViewHolder and initializes the click listener.
     *
     * @param data The data to be set into the ViewHolder.
     * @param onItemClick Called with the item when the view is clicked.
     */
    fun setData(data: VideoAdapterItemData, onItemClick: (Item) -> Unit) {
        // Any exception during binding is swallowed, so a failure leaves the row partly filled.
        try {
            binding.apply {
                txt1.text = DateTimeUtil.getFormatedDateTime(data.item.publicationDate.orEmpty())
                txt2.text =
                    MultimediaDurationUtil.getDurationWellFormed(data.item.duration.orZero())
                // A null programInfo or an empty title hides the label and clears its text.
                txt3.visibility =
                    if (data.item.programInfo != null && !data.item.programInfo?.title.isNullOrEmpty()) View.VISIBLE else View.GONE
                txt3.text =
                    if (data.item.programInfo != null && !data.item.programInfo?.title.isNullOrEmpty()) data.item.programInfo?.title else emptyString()
                txt4.text = data.item.title
                // Posting waits until layout, so the resizer gets measured pixel sizes instead of
                // zero.
                img1.post {
                    img1.safeLoadImage(
                        ResizerUtil.getUrlResizer(
                            ImageUtil.videoUrl(data.item.id.orEmpty()),
                            img1.width, img1.height
                        )
                    )
                }
                img2.setImageResource(R.drawable.round_video_icon)
                // Rows without putBottomLine get a null background, so a recycled row drops an
                // earlier row's line.
                root.background =
                    if (data.putBottomLine) ContextCompat.getDrawable(itemView.context, R.drawable.layerlist1)
                    else null

                // SET ANDROID A11Y-TALKBACK CONTENT DESCRIPTION
                root.configureContentDescription(data.item)

                // The listener is replaced on each bind, so a recycled row reports its current
                // item.
                itemView.setOnClickListener {
                    onItemClick(data.item)
                }
            }
        } catch (e: Exception) {
        }
    }

}
