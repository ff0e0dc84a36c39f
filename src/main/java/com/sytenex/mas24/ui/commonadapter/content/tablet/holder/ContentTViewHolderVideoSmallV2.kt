/*
 * Binds one video Item into a tablet list cell: date, duration, optional program title, title, a
 * resized thumbnail and a fixed video icon. Separator lines depend on the cell's position, and a
 * click on the cell passes the item to the callback. Any exception thrown while binding is
 * swallowed, so a failure leaves the cell partly filled.
 */
package com.sytenex.mas24.ui.commonadapter.content.tablet.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentTVideoSmallV2Binding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.MultimediaDurationUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentTViewHolderVideoSmallV2(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: AdapterContentTVideoSmallV2Binding = AdapterContentTVideoSmallV2Binding.bind(view)

    fun setData(item: Item, position: Int, onItemClick: (Item) -> Unit) {
        try {
            binding.txt1.text = DateTimeUtil.getFormatedDateTime(item.publicationDate.orEmpty())
            binding.txt2.text =
                MultimediaDurationUtil.getDurationWellFormed(item.duration.orZero())
            // The program title row is shown only when programInfo exists and its title is
            // non-empty; otherwise it is removed from layout (GONE) and its text is set empty.
            binding.txt3.visibility =
                if (item.programInfo != null && item.programInfo?.title.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            binding.txt3.text =
                if (item.programInfo != null && item.programInfo?.title.isNullOrEmpty()
                        .not()
                ) item.programInfo?.title.orEmpty() else emptyString()
            binding.txt4.text = item.title.orEmpty()

            // Posting defers the load until after layout, so width and height are measured; before
            // layout they can be zero, which would put a zero size in the resizer URL.
            binding.img1.post {
                binding.img1.safeLoadImage(
                    ResizerUtil.getUrlResizer(
                        ImageUtil.videoUrl(item.id.orEmpty()),
                        binding.img1.width,
                        binding.img1.height
                    )
                )
            }
            binding.img2.setImageResource(R.drawable.round_video_icon)

            binding.root.configureContentDescription(item)

            // Positions 0 and 1 hide the top line but keep its space (INVISIBLE), so position 1
            // shows no top line and position 2 shows one.
            binding.topLine.visibility = if (position == 0 || position == 1) View.INVISIBLE else View.VISIBLE

            // Right line
            binding.rightLineContainer.visibility = if (position % 2 == 0) {
                // Even positions such as 0 and 2 show the right line; odd ones such as 3 hide it
                // without collapsing the layout.
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            itemView.setOnClickListener { onItemClick(item) }
        } catch (e: Exception) {
            // no-op
        }

    }

}
