/*
 * Binds one Item to the compact video card in its second layout: publication date, duration,
 * program title, headline, a resized preview image, a video badge and an optional separator
 * background. Each setData call sets all of these views again, so a recycled row shows only the
 * new item, and a click passes the Item to onItemClick.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentVideoSmallV2Binding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.MultimediaDurationUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentViewHolderVideoSmallV2(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterContentVideoSmallV2Binding.bind(view)

    fun setData(
        item: Item,
        separatorResource: Int?,
        onItemClick: (item: Item) -> Unit
    ) {
        with(binding) {
            try {
                txt1.text = DateTimeUtil.getFormatedDateTime(item.publicationDate ?: "")
                // A null duration goes through orZero before formatting, so the formatter receives
                // a non-null value instead of the label being skipped.
                txt2.text = MultimediaDurationUtil.getDurationWellFormed(item.duration.orZero())
                // txt3 hides when programInfo or its title is absent or empty and then gets an
                // empty string; for example, a title of "" gives a hidden, blank txt3.
                txt3.isVisible = item.programInfo?.title.isNullOrEmpty().not()
                txt3.text = if (item.programInfo != null && item.programInfo!!.title.isNullOrEmpty().not()) item.programInfo!!.title else emptyString()
                txt4.text = item.title
                // post delays the load until layout, so img1.width and img1.height are real sizes
                // when the resizer URL is built.
                img1.post {
                    img1.safeLoadImage(
                        ResizerUtil.getUrlResizer(
                            ImageUtil.videoUrl(item.id ?: ""),
                            img1.width,
                            img1.height
                        )
                    )
                }
                img2.setImageResource(R.drawable.round_video_icon)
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
