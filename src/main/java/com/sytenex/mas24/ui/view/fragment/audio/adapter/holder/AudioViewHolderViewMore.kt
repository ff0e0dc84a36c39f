/*
 * Binds the view-more row. Its only job is to set a click listener that opens the view-more screen
 * with this row's title and URL.
 */
package com.sytenex.mas24.ui.view.fragment.audio.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.core.App
import com.sytenex.mas24.databinding.AdapterAudioViewMoreBinding
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ui.view.fragment.audio.adapter.data.AudioAdapterItemData

class AudioViewHolderViewMore(view: View): RecyclerView.ViewHolder(view) {

    private val binding = AdapterAudioViewMoreBinding.bind(view)

    fun setData(data: AudioAdapterItemData) {
        with(binding) {
            try {

                itemView.setOnClickListener {

                    // A click does nothing when viewMoreUrl is null or the App holds no main
                    // activity.
                    data.viewMoreUrl?.let { viewMoreUrl ->
                        (itemView.context.applicationContext as App).mainActivity?.let {
                            it.navigateToViewMore(
                                title = data.title.orEmpty(),
                                url = viewMoreUrl
                            )
                        }
                    }

                }

            } catch (_: Exception) { }
        }
    }
}
