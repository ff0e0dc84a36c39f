/*
 * Binds a link-style Item to a small RecyclerView row: an optional antetitle block, the imageSEO
 * picture, the title and an optional signature. Each setData call overwrites every shown field,
 * the separator background, the content description and the click listener, so the holder can be
 * reused for another item.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentLinkSmallBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.safeLoadImage

class ContentViewHolderLinkSmall(view: View) : RecyclerView.ViewHolder(view) {
    private val binding: AdapterContentLinkSmallBinding = AdapterContentLinkSmallBinding.bind(view)

    fun setData(item: Item, separatorResource: Int? = null, onItemClick: (Item) -> Unit) {
        binding.apply {
            try {
                // The antetitle block is hidden when antetitle is null or empty.
                ll1.visibility = if (item.antetitle.isNullOrEmpty()) { View.GONE } else { View.VISIBLE }
                txt1.text = item.antetitle
                // The image load is posted so that it runs after the view has been laid out.
                img1.post { img1.safeLoadImage(item.imageSEO) }
                txt2.text = item.title
                txt3.apply {
                    // The signature line appears only when sign exists and has a non-empty firma;
                    // otherwise it is hidden and its text is emptied.
                    visibility = if (item.sign != null && !item.sign!!.firma.isNullOrEmpty()) {View.VISIBLE} else View.GONE
                    text = if (item.sign != null && !item.sign!!.firma.isNullOrEmpty()) item.sign!!.firma else emptyString()
                }

                root.background = separatorResource?.let {
                    ContextCompat.getDrawable(itemView.context, it)
                }

                root.configureContentDescription(item)

                itemView.setOnClickListener { onItemClick(item) }
            } catch (e: Exception) {
            }

        }
    }
}
