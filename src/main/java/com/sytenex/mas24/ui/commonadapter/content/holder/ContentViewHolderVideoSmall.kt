/*
 * Binds one Item to the small video card: an optional antetitle, a resized preview image with a
 * video badge, the headline and an optional separator background. setData is called on each bind
 * and resets every view it touches, and a click returns the bound Item through onItemClick.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentVideoSmallBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentViewHolderVideoSmall(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterContentVideoSmallBinding.bind(view)

    fun setData(
        item: Item,
        separatorResource: Int?,
        onItemClick: (item: Item) -> Unit
    ) {
        with(binding) {
            try {
                // ll1 hides when antetitle is null or empty, while txt1 still receives the raw
                // antetitle value.
                ll1.isVisible = item.antetitle.isNullOrEmpty().not()
                txt1.text = item.antetitle
                img2.setImageResource(R.drawable.round_video_icon)
                // Deferred with post so the resizer gets the measured img1 size rather than 0 on a
                // freshly laid-out row.
                img1.post {
                    img1.safeLoadImage(
                        ResizerUtil.getUrlResizer(
                            ImageUtil.videoUrl(item.id ?: ""),
                            img1.width,
                            img1.height
                        )
                    )
                }
                txt2.text = item.title
                separatorResource?.let { idBuild ->
                    root.background =
                        ContextCompat.getDrawable(itemView.context, idBuild)
                } ?: run {
                    root.background = null
                }
                root.configureContentDescription(item)
                itemView.setOnClickListener {
                    onItemClick(item)
                }
            } catch (e: Exception) {
            }
        }
    }
}
