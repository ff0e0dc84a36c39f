/*
 * Fills the programa-small row from one Item. It shows an antetitle line passed through stripHtml,
 * the program image scaled to img1's laid-out size and a video marker in img2 for featured videos.
 * It then sets the title and firma, the separator background, the accessibility description and
 * the click callback. Every view is written on each bind, for empty data too, because holders are
 * reused. Exceptions thrown while setData runs are caught and dropped.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentProgramaSmallBinding
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ext.stripHtml
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentViewHolderProgramaSmall(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: AdapterContentProgramaSmallBinding =
        AdapterContentProgramaSmallBinding.bind(view)

    fun setData(item: Item, separatorResource: Int?, onItemClick: (Item) -> Unit) {
        with(binding) {
            // Configure home item
            try {
                ll1.visibility =
                    if (item.antetitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Unlike the noticia holders, this one passes the antetitle through orEmpty and
                // then stripHtml before display, so a null antetitle reaches stripHtml as the
                // orEmpty result.
                txt1.text = item.antetitle.orEmpty().stripHtml()
                img1.post {
                    img1.safeLoadImage(
                        data = ResizerUtil.getUrlResizer(
                            imageUrl = ImageUtil.programImg(item),
                            width = img1.width,
                            height = img1.height
                        )
                    )
                }
                // For example, a non-empty multimediaDestacadoId with a type other than
                // ApiContentType.VIDEO.type leaves img2 GONE. Both values must be non-empty and
                // the type must match for img2 to show.
                img2.visibility =
                    if (item.multimediaDestacadoId.isNullOrEmpty() ||
                        item.multimediaDestacadoType.isNullOrEmpty() ||
                        item.multimediaDestacadoType.orEmpty() != ApiContentType.VIDEO.type
                    ) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                txt2.text = item.title
                txt3.visibility =
                    if (item.sign?.firma.isNullOrEmpty()) View.GONE else View.VISIBLE
                txt3.text =
                    if (item.sign?.firma.isNullOrEmpty()) emptyString() else item.sign?.firma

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
