/*
 * Fills the programa-big row from one Item. It loads the program image from ImageUtil.programImg,
 * scaled to img1's laid-out size, and shows img2 only for a featured video. It then sets the title
 * and firma texts, the separator background, the accessibility description and the click callback.
 * This layout has no antetitle line. Exceptions thrown while setData runs are caught and dropped.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentProgramaBigBinding
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentViewHolderProgramaBig(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: AdapterContentProgramaBigBinding =
        AdapterContentProgramaBigBinding.bind(view)

    fun setData(item: Item, separatorResource: Int?, onItemClick: (Item) -> Unit) {
        with(binding) {
            // Configure home item
            try {
                img1.post {
                    img1.safeLoadImage(
                        data = ResizerUtil.getUrlResizer(
                            imageUrl = ImageUtil.programImg(item),
                            width = img1.width,
                            height = img1.height
                        )
                    )
                }
                // img2 is VISIBLE only when multimediaDestacadoId is non-empty and
                // multimediaDestacadoType is non-empty and equals ApiContentType.VIDEO.type. A
                // matching type with a null id, or any other type, gives GONE.
                img2.visibility = if (item.multimediaDestacadoId.isNullOrEmpty() ||
                    item.multimediaDestacadoType.isNullOrEmpty() ||
                    item.multimediaDestacadoType.orEmpty() != ApiContentType.VIDEO.type
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                txt1.text = item.title
                txt2.visibility =
                    if (item.sign?.firma.isNullOrEmpty()) View.GONE else View.VISIBLE
                // With a null sign or an empty firma, txt2 is both hidden and given emptyString(),
                // so stale text from a reused holder is not kept.
                txt2.text = if (item.sign?.firma.isNullOrEmpty()) emptyString() else item.sign?.firma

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
