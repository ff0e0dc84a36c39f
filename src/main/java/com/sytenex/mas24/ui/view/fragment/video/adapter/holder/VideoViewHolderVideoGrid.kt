/*
 * Binds a row that holds a two-column grid of video cards. On every bind, setData builds a new
 * nested adapter over a copy of the row's item list and passes each card tap straight to the outer
 * onItemClick. Each card fills in the date, duration, optional program title, headline and a
 * resized thumbnail. It then uses its position to decide which grid separator lines to draw. When
 * data.putBottomLine is set, a divider background is applied to the whole row.
 */
package com.sytenex.mas24.ui.view.fragment.video.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterVideoVideoGridLayoutBinding
import com.sytenex.mas24.databinding.AdapterVideoVideoGridVideoBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ui.view.fragment.video.adapter.data.VideoAdapterItemData
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.MultimediaDurationUtil
import com.sytenex.mas24.util.ResizerUtil

class VideoViewHolderVideoGrid(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterVideoVideoGridLayoutBinding.bind(view)

    fun setData(data: VideoAdapterItemData, onItemClick: (Item) -> Unit) {
        binding.apply {

            try {
                // The two spans must match the position arithmetic in the card binder, where
                // position % 2 gives the column and positions 0 and 1 make up the first row.
                rv1.layoutManager = GridLayoutManager(itemView.context, 2)
                // A null itemList becomes an empty copy, so the grid simply shows no cards.
                val adapterVideo = AdapterVideo(ArrayList(data.itemList.orEmpty())) {
                    onItemClick(it)
                }
                adapterVideo.setHasStableIds(true)
                rv1.adapter = adapterVideo

                // This row uses only the layerlist8 divider, on phones and tablets alike.
                root.background = if (!data.putBottomLine) null else ContextCompat.getDrawable(itemView.context, R.drawable.layerlist8)

            } catch (ex: Exception) { }
        }
    }

    private class AdapterVideo(
        private val itemList: ArrayList<Item>,
        private val onItemClick: (Item) -> Unit
    ): RecyclerView.Adapter<AdapterVideo.AdapterVideoViewHolder>() {

        class AdapterVideoViewHolder(view: View): RecyclerView.ViewHolder(view) {

            private val binding = AdapterVideoVideoGridVideoBinding.bind(view)

            /**
             * The position is passed in so the card can pick its separator lines from its place in
             * the grid.
             */
            fun setData(item: Item, position: Int, onItemClick: (Item) -> Unit) {
                binding.apply {

                    try {
                        txt1.text = DateTimeUtil.getFormatedDateTime(item.publicationDate.orEmpty())
                        txt2.text = MultimediaDurationUtil.getDurationWellFormed(item.duration.orZero())

                        // The title line is shown only for a non-empty program title. GONE removes
                        // its space, and the text is cleared so a recycled cell shows no stale
                        // title.
                        txt3.visibility = if (item.programInfo != null && !item.programInfo?.title.isNullOrEmpty()) View.VISIBLE else View.GONE
                        txt3.text = if (item.programInfo != null && !item.programInfo?.title.isNullOrEmpty()) item.programInfo?.title else emptyString()
                        txt4.text = item.title

                        // The load is posted so img1 has a measured size before the resize URL is
                        // built.
                        img1.post {
                            img1.safeLoadImage(
                                data = ResizerUtil.getUrlResizer(ImageUtil.videoUrl(item.id.orEmpty()), img1.width, img1.height)
                            )
                        }
                        img2.setImageResource(R.drawable.round_video_icon)

                        root.configureContentDescription(item)

                        // Positions 0 and 1 form the first row, so they draw no top line. For
                        // example, position 3 shows its top line and hides its right line because
                        // it sits in the right column.
                        topLine.visibility = if (position == 0 || position == 1) View.INVISIBLE else View.VISIBLE
                        // Even positions are the left column, so only they draw the separator on
                        // their right side, between the two columns. Position 4 shows it; position
                        // 5 does not.
                        rightLineContainer.visibility = if (position % 2 == 0) View.VISIBLE else View.INVISIBLE

                        itemView.setOnClickListener { onItemClick(item) }

                    } catch (ex: Exception) { }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterVideoViewHolder {
            return AdapterVideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_video_video_grid_video, parent, false))
        }

        override fun onBindViewHolder(holder: AdapterVideoViewHolder, position: Int) {
            holder.setData(itemList[position], position, onItemClick)
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        /**
         * Ids based on position stay fixed for the adapter's life, because each bind makes a new
         * adapter with its own list copy.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

    }
}
