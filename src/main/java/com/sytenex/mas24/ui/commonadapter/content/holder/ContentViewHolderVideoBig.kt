/*
 * Fills the video-big row from one Item. It sets the title text, a fixed video icon in img2 and a
 * thumbnail from ImageUtil.videoUrl scaled to img1's laid-out size. It then sets the separator
 * background, the accessibility description and the click callback. There is no firma or antetitle
 * line here. Exceptions thrown while setData runs are caught and dropped.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentVideoBigBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentViewHolderVideoBig(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: AdapterContentVideoBigBinding =
        AdapterContentVideoBigBinding.bind(view)

    fun setData(item: Item, separatorResource: Int?, onItemClick: (Item) -> Unit) {
        with(binding) {
            // Configure home item
            try {
                txt1.text = item.title
                img2.setImageResource(R.drawable.round_video_icon)
                // The id goes through orEmpty, so a null id still leads to a call to
                // ImageUtil.videoUrl rather than skipping the load. Width and height are read
                // after posting, once the view is laid out.
                img1.post {
                    img1.safeLoadImage(
                        data = ResizerUtil.getUrlResizer(
                            imageUrl = ImageUtil.videoUrl(item.id.orEmpty()),
                            width = img1.width,
                            height = img1.height
                        )
                    )
                }

                // Set background separator
                root.background = separatorResource?.let {
                    ContextCompat.getDrawable(itemView.context, it)
                }

                // Set a11y configuration
                root.configureContentDescription(item)
                itemView.setOnClickListener {
                    onItemClick(item)
                }
            } catch (ex: Exception) {
            }
        }
    }

}
