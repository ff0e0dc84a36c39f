/*
 * Fills one Item row with a name, a start–end time text and an image sized to the view, and sets a
 * click that tags the item as a programme before passing it to the callback.
 */
package com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterAudioMaxiPlayerEmisionesBinding
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.ResizerUtil

class MaxiPlayerEmisionesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = AdapterAudioMaxiPlayerEmisionesBinding.bind(view)

    fun setData(item: Item, onItemClick: ((Item) -> Unit)) {
        try {
            binding.txt1.text = item.nombre ?: ""
            // A null start or end time becomes an empty string, so the formatted text still
            // appears with a blank slot.
            binding.txt2.text = itemView.context.getString(R.string.from_to_compose, (item.hora ?: ""), (item.horaFin ?: ""))
            // Wait for layout so the image view has its final size for the resizer URL
            binding.img1.post {
                binding.img1.safeLoadImage(ResizerUtil.getUrlResizer(item.imagen ?: "", binding.img1.width, binding.img1.height))
            }

            itemView.setOnClickListener {
                // Clicks on items without an id do nothing; otherwise the shown item object itself
                // is mutated before the callback gets it.
                if (!item.id.isNullOrEmpty()) {
                    item.name = item.nombre
                    item.contentType = ApiContentType.PROGRAMA.type
                    onItemClick.invoke(item) }
            }
        } catch (e: Exception) { }
    }

}
