/*
 * Fills the noticia-small row of a RecyclerView from one Item in the same steps as the big
 * variant, and differs only in the bound layout: the antetitle, title and firma text, an image
 * sized to img1, the separator background, the accessibility description and the click callback.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentNoticiaSmallBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentViewHolderNoticiaSmall(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: AdapterContentNoticiaSmallBinding =
        AdapterContentNoticiaSmallBinding.bind(view)

    fun setData(item: Item, separatorResource: Int?, onItemClick: (Item) -> Unit) {
        with(binding) {
            // Configure home item
            try {
                // Visibility is set in both directions because a reused holder may still show a
                // previous item's state; ll1 is GONE only for a null or empty antetitle.
                ll1.visibility =
                    if (item.antetitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                txt1.text = item.antetitle
                img1.post {
                    img1.safeLoadImage(
                        ResizerUtil.getUrlResizer(
                            imageUrl = ImageUtil.noticiaUrl(item),
                            width = img1.width,
                            height = img1.height
                        )
                    )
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
                // Replacing the listener on each bind makes clicks report the item bound last, not
                // one from an earlier bind.
                itemView.setOnClickListener {
                    onItemClick(item)
                }
            } catch (ex: Exception) {
            }
        }
    }

}
