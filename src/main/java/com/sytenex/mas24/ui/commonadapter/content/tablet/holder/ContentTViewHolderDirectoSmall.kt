/*
 * Binds one item into a small cell of a two-column grid and switches between a live layout and a
 * scheduled one. setData decides by item.live, with null counted as false. Live items show ll1 and
 * a round video icon in img2. Other items show ll2 and go to configureNotLive, which turns the
 * item's inicio text into a day label and an HH:mm time, measured against the madridDt the caller
 * passes in. Any exception during binding is caught and dropped, so views set before the failing
 * step keep their new values.
 */
package com.sytenex.mas24.ui.commonadapter.content.tablet.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentTDirectoSmallBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.DateTimeUtil
import org.joda.time.DateTime
import java.util.Locale

class ContentTViewHolderDirectoSmall(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterContentTDirectoSmallBinding.bind(view)

    fun setData(item: Item, position: Int, onItemClick: (Item) -> Unit, madridDt: DateTime) {
        with(binding) {
            try {
                // Both tests read the same live value, so exactly one of ll1 and ll2 is visible
                // for any item.
                ll1.visibility = if (item.live.orFalse()) View.VISIBLE else View.GONE
                ll2.visibility = if (!item.live.orFalse()) View.VISIBLE else View.GONE

                txt4.text = item.title
                // Holders are recycled, so the drawable is set to null for non-live items;
                // otherwise a cell that last showed a live item would keep its icon.
                img2.setImageDrawable(
                    if (item.live.orFalse()) ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.round_video_icon
                    ) else null
                )

                img1.safeLoadImage(if (item.thumbnailer.orFalse()) item.thumb else item.imagen, false)
                if (!item.live.orFalse()) {
                    configureNotLive(item, madridDt)
                }
                root.configureContentDescription(item)
                // Two-column grid: no top line on the first row, no right line on the second column
                topLine.visibility = if (position == 0 || position == 1) View.INVISIBLE else View.VISIBLE
                // Worked example: position 3 is in the second row and second column, so its top
                // line shows and its right line is hidden, while position 4 shows both.
                rightLineContainer.visibility =
                    if (position % 2 != 0) View.INVISIBLE else View.VISIBLE

                // The listener is replaced on every bind, so it captures the item bound now and
                // not one from an earlier use of this holder.
                itemView.setOnClickListener {
                    onItemClick(item)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun configureNotLive(item: Item, madridDt: DateTime) {
        try {
            // Nothing is written to txt2 or txt3 when parseDateTime returns null, so those views
            // keep their earlier text.
            DateTimeUtil.parseDateTime(item.inicio.orEmpty())?.let {
                val yearNews = it.year
                val monthNews = it.monthOfYear
                val dayNews = it.dayOfMonth

                val yearNow = madridDt.year
                val monthNow = madridDt.monthOfYear
                val dayNow = madridDt.dayOfMonth

                with(binding) {
                    when {
                        // Example: an inicio on the same calendar day as madridDt shows the today
                        // string and a time such as 09:05.
                        yearNews == yearNow && monthNews == monthNow && dayNews == dayNow -> {
                            txt2.text = itemView.context.getString(R.string.today)
                            txt3.text = it.toString("HH:mm")
                        }
                        // This case compares day numbers only within the same year and month, so
                        // it matches only when the next day falls in the same month as madridDt.
                        yearNews == yearNow && monthNews == monthNow && dayNews == dayNow + 1 -> {
                            txt2.text = itemView.context.getString(R.string.tomorrow)
                            txt3.text = it.toString("HH:mm")
                        }
                        else -> {
                            // Every other date, past or further ahead, shows the weekday name in
                            // the Spanish locale and then the two-digit day of the month, for
                            // example lunes 05.
                            val dayWeek =
                                it.dayOfWeek().getAsText(Locale("es", "ES"))
                            txt2.text = "$dayWeek ${it.toString("dd")}"
                            txt3.text = it.toString("HH:mm")
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
