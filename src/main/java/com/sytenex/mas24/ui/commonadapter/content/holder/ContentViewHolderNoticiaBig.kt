/*
 * Fills the noticia-big row of a RecyclerView from one Item. The binding is created once per
 * holder, and setData runs on each bind to set the texts, a resized image, the separator
 * background, the accessibility description and the click callback. Holders are reused, so each
 * step writes a value whether the data is present or absent. Exceptions thrown while setData runs
 * are caught and dropped, and any later steps are left undone for that item.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentNoticiaBigBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentViewHolderNoticiaBig(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: AdapterContentNoticiaBigBinding = AdapterContentNoticiaBigBinding.bind(view)

    fun setData(item: Item, separatorResource: Int?, onItemClick: (Item) -> Unit) {
        with(binding) {
            // Configure home item
            try {
                ll1.visibility =
                    if (item.antetitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                txt1.text = item.antetitle
                // Posting defers reading img1's width and height until after layout, so the
                // resizer gets measured sizes rather than 0 on a fresh view.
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
                txt3.text = if (item.sign?.firma.isNullOrEmpty()) emptyString() else item.sign?.firma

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
