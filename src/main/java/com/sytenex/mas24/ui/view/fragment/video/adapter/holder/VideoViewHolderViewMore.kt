package com.sytenex.mas24.ui.view.fragment.video.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.databinding.AdapterVideoViewMoreBinding
import com.sytenex.mas24.ui.view.fragment.video.adapter.data.VideoAdapterItemData

/**
 * Title: VideoViewHolderViewMore
 * Description: ViewHolder for the "view more" item.
 */
class VideoViewHolderViewMore(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: AdapterVideoViewMoreBinding = AdapterVideoViewMoreBinding.bind(view)

    /**
     * Sets the data for the ViewHolder and initializes the click listener.
     *
     * @param data The data to be set into the ViewHolder.
     */
    fun setData(data: VideoAdapterItemData) {
        try {
            // The URL is read on click, not on bind. With no viewMoreUrl, or no main activity, the
            // click does nothing.
            itemView.setOnClickListener {
                val viewMoreUrl = data.viewMoreUrl
                // The title is always the videos string, whatever the list.
                if (viewMoreUrl != null) {
                    (itemView.context.applicationContext as App).mainActivity?.navigateToViewMore(
                        title = itemView.context.getString(R.string.videos),
                        url = viewMoreUrl,
                        elementosLista = data.elementosLista
                    )
                }
            }
        } catch (e: Exception) {
        }
    }
}
