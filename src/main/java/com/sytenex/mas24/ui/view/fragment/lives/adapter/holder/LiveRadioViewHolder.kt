/*
 * Binds one radio group row through view binding, using only the group's first item for the label,
 * name, image, accessibility text and click. The "in live" label is hidden on the first row. The
 * last row gets no background. Tapping the row hands the item to the adapter's shared callback.
 */
package com.sytenex.mas24.ui.view.fragment.lives.adapter.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterLiveRadioBinding
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ui.view.fragment.lives.adapter.data.LivesAdapterData
import com.sytenex.mas24.util.ResizerUtil

class LiveRadioViewHolder(
    view: View
): RecyclerView.ViewHolder(view) {
    private val binding = AdapterLiveRadioBinding.bind(view)

    fun setData(
        data: LivesAdapterData,
        isHolderInFirstPosition: Boolean,
        isHolderInLastPosition: Boolean,
        onItemClick: (Item) -> Unit
    ) {
        with(binding) {
            // Any exception while binding is caught and ignored, so a failure part way through
            // leaves the remaining views as they were before this bind.
            try {
                // An empty itemList throws here, before any view is touched.
                val item = data.itemList[0]

                txt1.visibility = if (isHolderInFirstPosition) View.GONE else View.VISIBLE
                // txt1 is built from item.name, while txt2 and the content description use
                // item.nombre; each falls back to an empty string when null.
                txt1.text =
                    itemView.context.getString(R.string.in_live_pre_compose, item.name ?: "")

                txt2.text = item.nombre ?: ""

                // Wait for layout so the image can be resized to the view's measured size
                img1.post {
                    // A null imagen is passed to the resizer as an empty URL.
                    img1.safeLoadImage(
                        ResizerUtil.getUrlResizer(
                            item.imagen ?: "",
                            this@LiveRadioViewHolder.binding.img1.width,
                            this@LiveRadioViewHolder.binding.img1.height
                        ),
                        false
                    )
                }

                // Rows other than the last get a layer-list drawable chosen by isTablet(),
                // layerlist8 on tablets and layerlist1 otherwise.
                root.background = when {
                    isHolderInLastPosition -> null
                    else -> ContextCompat.getDrawable(
                        itemView.context,
                        if (itemView.context.isTablet()) R.drawable.layerlist8 else R.drawable.layerlist1
                    )
                }

                root.contentDescription = itemView.context.getString(R.string.accesibility_play_audio_live, item.nombre ?: "")

                // The listener is set on every bind and replaces the previous one, so a recycled
                // holder reports the item it now shows.
                itemView.setOnClickListener {
                    onItemClick(item)
                }
            } catch (ex: Exception) {
            }
        }
    }
}
