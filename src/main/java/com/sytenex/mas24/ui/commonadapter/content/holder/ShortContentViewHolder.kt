/*
 * Binds a short-form Item to its card on each bind: it loads item.image, shows the title, with
 * null shown as empty text, and sets the content description used for shorts. A click reports the
 * position passed to setData rather than the Item itself.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterShortContentBinding
import com.sytenex.mas24.ext.configureContentDescriptionOfShort
import com.sytenex.mas24.ext.safeLoadImage

class ShortContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterShortContentBinding.bind(view)

    fun setData(
        item: Item,
        onItemClick: (position: Int) -> Unit,
        position: Int
    ) {
        with(binding) {
            try {
                img1.safeLoadImage(item.image)
                txt1.text = item.title ?: ""
                root.configureContentDescriptionOfShort(item)
                itemView.setOnClickListener {
                    onItemClick(position)
                }
            } catch (e: Exception) {
            }
        }
    }
}
