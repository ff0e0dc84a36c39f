/*
 * Binds a video item into a small cell of a two-column grid. The cell shows an optional antetitle,
 * a fixed round video icon, a resized thumbnail and the title. The thumbnail URL is built from the
 * item id alone through ImageUtil.videoUrl, with a null id turned into an empty string first. It
 * is then sized to img1 through ResizerUtil. Binding errors are caught and ignored.
 */
package com.sytenex.mas24.ui.commonadapter.content.tablet.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentTVideoSmallBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentTViewHolderVideoSmall(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterContentTVideoSmallBinding.bind(view)

    fun setData(item: Item, position: Int, onItemClick: (Item) -> Unit) {
        with(binding) {
            try {
                ll1.visibility =
                    if (item.antetitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                txt1.text = item.antetitle
                // The icon is set on every bind whatever the item data, so each video cell shows
                // it.
                img2.setImageResource(R.drawable.round_video_icon)
                // Posting delays the size reads until img1 has been laid out, so the resizer gets
                // its real width and height.
                img1.post {
                    img1.safeLoadImage(
                        ResizerUtil.getUrlResizer(
                            ImageUtil.videoUrl(item.id.orEmpty()),
                            img1.width,
                            img1.height
                        )
                    )
                }
                txt2.text = item.title
                root.configureContentDescription(item)
                // Two-column grid: no top line on the first row, no right line on the second column
                topLine.visibility = if (position == 0 || position == 1) View.INVISIBLE else View.VISIBLE
                // Example: position 2 starts the second row in the first column, so both of its
                // lines show.
                rightLineContainer.visibility =
                    if (position % 2 != 0) View.INVISIBLE else View.VISIBLE

                itemView.setOnClickListener {
                    onItemClick(item)
                }
            } catch (e: Exception) {
            }
        }
    }
}
