/*
 * Binds an audio Item into the V2 big audio row. Unlike ContentViewHolderAudioBig, it sets no
 * icon, and it shows program name, formatted publication date and duration alongside the title.
 * Image loading, separator background, accessibility description and click wiring follow the same
 * steps. Exceptions during binding are caught and dropped.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentAudioBigV2Binding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.programIdFromProgramRef
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.MultimediaDurationUtil
import com.sytenex.mas24.util.ResizerUtil

class ContentViewHolderAudioBigV2(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view){

	private val binding = AdapterContentAudioBigV2Binding.bind(view)

	fun setData(item: Item, separatorResource: Int?, onItemClick: (Item) -> Unit){
		with(binding){
			try {
				val programName = item.programInfo?.title

				// The program name view is hidden when the title is null or empty, and its text is
				// still reset to empty so a recycled row never keeps the previous program name.
				binding.txt1.isVisible = programName.isNullOrEmpty().not()
				binding.txt1.text = if (programName.isNullOrEmpty()) emptyString() else programName

				// A missing publication date becomes an empty string and a missing duration
				// becomes zero via orZero before formatting.
				binding.txt2.text = DateTimeUtil.getFormatedDateTime(item.publicationDate ?: "")
				binding.txt3.text = MultimediaDurationUtil.getDurationWellFormed(item.duration.orZero())
				binding.txt4.text = item.title

				// Posted so the resizer URLs are built from img1's laid-out size rather than sizes
				// read before layout.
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
				// Null separatorResource gives a null background, clearing any separator from the
				// row's previous binding.
				binding.root.background =
					separatorResource?.let { ContextCompat.getDrawable(itemView.context, separatorResource) }
				binding.root.configureContentDescription(item)
				// Setting a listener replaces the one from the previous binding, so a click always
				// reports the item bound last.
				itemView.setOnClickListener {
					onItemClick(item)
				}
			}catch (e: Exception){
			}

		}
	}
}
