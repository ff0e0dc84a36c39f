/*
 * Binds an audio Item into the small audio row. It shows an antetitle strip only when that text is
 * non-empty, a fixed audio icon, the resized audio image with a program background URL, and the
 * title. It also sets the separator background, the accessibility description and the click
 * callback. Exceptions during binding are caught and dropped.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentAudioSmallBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.programIdFromProgramRef
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentViewHolderAudioSmall(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view){

	private val binding = AdapterContentAudioSmallBinding.bind(view)

	fun setData(item: Item, separatorResource: Int?, onItemClick: (Item) -> Unit){
		with(binding){
			try {
				// ll1 holds the antetitle; hiding it on null or empty collapses the strip, and
				// txt1 still receives the value, so a recycled row shows no stale antetitle.
				binding.ll1.isVisible = item.antetitle.isNullOrEmpty().not()
				binding.txt1.text = item.antetitle
				binding.img2.setImageResource(R.drawable.round_audio_icon)
				// Width and height for both image URLs are read inside post, after img1 has been
				// laid out.
				binding.img1.post {
					binding.img1.safeLoadImage(
						ResizerUtil.getUrlResizer(
							ImageUtil.audioUrl(item.id ?: ""),
							binding.img1.width,
							binding.img1.height
						), false, ResizerUtil.getUrlResizer(
							ImageUtil.programImgBackground(
								item.programIdFromProgramRef() ?: ""
							),
							binding.img1.width,
							binding.img1.height
						),false)
				}
				binding.txt2.text = item.title
				binding.root.background =
					separatorResource?.let { ContextCompat.getDrawable(itemView.context, separatorResource) }
				binding.root.configureContentDescription(item)
				// One View keeps one click listener, so this replaces the listener from the row's
				// previous item.
				itemView.setOnClickListener {
					onItemClick(item)
				}

			}catch (e: Exception){
			}

		}
	}
}
