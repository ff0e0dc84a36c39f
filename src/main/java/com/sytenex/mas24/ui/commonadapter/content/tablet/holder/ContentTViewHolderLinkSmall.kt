/*
 * Binds a link-style item into a small cell of a two-column grid. The cell shows an optional
 * antetitle row, the imageSEO picture, the title and an optional signature. Each optional text
 * hides its view when the value is null or empty. Binding errors are caught and ignored.
 */
package com.sytenex.mas24.ui.commonadapter.content.tablet.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentTLinkSmallBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.safeLoadImage

class ContentTViewHolderLinkSmall(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterContentTLinkSmallBinding.bind(view)

    fun setData(item: Item, position: Int, onItemClick: (Item) -> Unit) {
        with(binding) {
            try {
                ll1.visibility =
                    if (item.antetitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                txt1.text = item.antetitle
                // The image load is posted to img1's message queue, so it runs after the current
                // binding pass instead of inside it.
                img1.post {
                    img1.safeLoadImage(item.imageSEO)
                }
                txt2.text = item.title
                // Visibility and text use the same check on sign?.firma, so a missing or empty
                // signature hides txt3 and also clears text left over from a recycled item.
                txt3.visibility = if (item.sign?.firma.isNullOrEmpty()) View.GONE else View.VISIBLE
                txt3.text = if (item.sign?.firma.isNullOrEmpty()) emptyString() else item.sign?.firma
                root.configureContentDescription(item)
                // Two-column grid: no top line on the first row, no right line on the second column
                topLine.visibility = if (position == 0 || position == 1) View.INVISIBLE else View.VISIBLE
                // Odd positions are the second column and hide the right line. Position 2 shows
                // both lines, and position 1 shows neither.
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
