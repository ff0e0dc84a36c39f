/*
 * Binds a programme item into a small cell of a two-column grid. The cell shows an optional
 * antetitle, a resized programme image, an optional video marker and the title. The image URL
 * comes from ImageUtil.programImg and goes through ResizerUtil with img1's measured size. The
 * marker depends only on the item's featured multimedia fields. Binding errors are caught and
 * ignored.
 */
package com.sytenex.mas24.ui.commonadapter.content.tablet.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentTProgramaSmallBinding
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentTViewHolderProgramaSmall(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterContentTProgramaSmallBinding.bind(view)

    fun setData(item: Item, position: Int, onItemClick: (Item) -> Unit) {
        with(binding) {
            try {
                ll1.visibility =
                    if (item.antetitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                txt1.text = item.antetitle
                // The load is posted so that img1.width and img1.height are read after layout
                // instead of during binding, when a fresh view may still report zero.
                img1.post {
                    img1.safeLoadImage(
                        ResizerUtil.getUrlResizer(
                            ImageUtil.programImg(item),
                            img1.width,
                            img1.height
                        )
                    )
                }
                // img2 shows only when multimediaDestacadoId and multimediaDestacadoType are both
                // non-empty and the type equals ApiContentType.VIDEO.type. An id with any other
                // type, or a video type with no id, keeps it hidden.
                img2.visibility =
                    if (item.multimediaDestacadoId.isNullOrEmpty() || item.multimediaDestacadoType.isNullOrEmpty() ||
                        (item.multimediaDestacadoType as CharSequence?).orEmpty() != ApiContentType.VIDEO.type
                    ) View.GONE else View.VISIBLE
                txt2.text = item.title
                root.configureContentDescription(item)
                // Two-column grid: no top line on the first row, no right line on the second column
                topLine.visibility = if (position == 0 || position == 1) View.INVISIBLE else View.VISIBLE
                // Example: position 0 hides the top line but shows the right line, and position 1
                // hides both.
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
