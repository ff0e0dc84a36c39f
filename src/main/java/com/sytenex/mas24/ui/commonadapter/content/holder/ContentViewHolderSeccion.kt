/*
 * Binds a section header row: txt1 shows the Item title with an optional right arrow, and clicks
 * go to onItemClick. No image, separator or accessibility step runs here.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentSeccionBinding

class ContentViewHolderSeccion(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: AdapterContentSeccionBinding = AdapterContentSeccionBinding.bind(view)

    fun setData(item: Item, position: Int, onItemClick: (Item) -> Unit) {
        with(binding) {
            // Configure home item
            try {
                // Position 0 hides the title even when the title is present.
                txt1.visibility =
                    if (item.title.isNullOrEmpty() || position == 0) View.GONE else View.VISIBLE
                txt1.text = item.title
                // A resource id of 0 sets no drawable, so the arrow appears only when both url and
                // customType are non-empty.
                txt1.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (item.url.isNullOrEmpty() || item.customType.isNullOrEmpty()) {
                        0
                    } else {
                        R.drawable.arrow_right
                    },
                    0
                )
                itemView.setOnClickListener {
                    onItemClick(item)
                }
            } catch (ex: Exception) {
            }
        }
    }

}
