/*
 * Binds one live-audio row. It shows the item's name, loads its image at the view's size, sets a
 * spoken label, and passes clicks to the caller's callback. Any exception thrown while binding is
 * caught and ignored.
 */
package com.sytenex.mas24.ui.view.fragment.audio.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterAudioRadioBinding
import com.sytenex.mas24.ext.orEmptyItem
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ui.view.fragment.audio.adapter.data.AudioAdapterItemData
import com.sytenex.mas24.util.ResizerUtil

class AudioRadioViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private val binding = AdapterAudioRadioBinding.bind(view)

    fun setData(data: AudioAdapterItemData, onItemClick: (item: Item) -> Unit) {
        with(binding) {

            try {

                val item = orEmptyItem(data.item)

                txt1.text = item.nombre.orEmpty()

                // Posting puts the load on the view's message queue, so the width and height given
                // to the resizer are the measured sizes rather than the zeros a view has before
                // its first layout.
                img1.post {
                    img1.safeLoadImage(
                        data = ResizerUtil.getUrlResizer(item.imagen.orEmpty(), img1.width, img1.height),
                        cache = false
                    )
                }

                root.contentDescription = itemView.context.getString(R.string.accesibility_play_audio_live, item.nombre.orEmpty())
                // Each bind replaces the listener, so a recycled row only reports the item it was
                // last bound to.
                itemView.setOnClickListener {
                    onItemClick(item)
                }

            } catch (_: Exception) { }

        }
    }
}
