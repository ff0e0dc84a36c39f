/*
 * Binds a broadcast Item to a small RecyclerView row with two layouts: ll1 when the live flag is
 * true, and ll2 otherwise, where a null flag counts as not live. setData fills the title, picture
 * and a live icon. For items that are not live it then calls configureNotLive, which writes a
 * start label into txt2 and txt3 by comparing the parsed inicio with madridDt, treated as today.
 * Each bind also replaces the background, content description and click listener.
 */
package com.sytenex.mas24.ui.commonadapter.content.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterContentDirectoSmallBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.util.DateTimeUtil
import org.joda.time.DateTime
import java.util.Locale

class ContentViewHolderDirectoSmall(view: View) : RecyclerView.ViewHolder(view) {
    private val binding: AdapterContentDirectoSmallBinding = AdapterContentDirectoSmallBinding.bind(view)

    fun setData(item: Item, separatorResource: Int? = null, onItemClick: (Item) -> Unit, madridDt: DateTime) {
        binding.apply {
            try {
                ll1.visibility = if (item.live.orFalse()) View.VISIBLE else View.GONE
                ll2.visibility = if (item.live.orFalse()) View.GONE else View.VISIBLE

                txt4.text = item.title
                // The video icon is set only for live items; other items get a null drawable, so a
                // recycled row loses an earlier icon.
                img2.setImageDrawable(if (item.live.orFalse()) ContextCompat.getDrawable(itemView.context, R.drawable.round_video_icon) else null)
                // Uses thumb when thumbnailer is true, and imagen when it is false or null.
                img1.safeLoadImage(if (item.thumbnailer.orFalse()) { item.thumb } else { item.imagen }, false)

                // Live rows skip this step, so txt2 and txt3 are not written for them.
                if (!item.live.orFalse())
                    configureNotLive(item, madridDt)

                root.configureContentDescription(item)

                // A null separatorResource clears the background, so no separator is carried over
                // from a recycled row.
                root.background = separatorResource?.let {
                    ContextCompat.getDrawable(itemView.context, it)
                }

                itemView.setOnClickListener { onItemClick(item) }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * A null inicio is parsed as an empty string. A null parse result leaves txt2 and txt3
     * unchanged. Otherwise the day decides the label: the same year, month and day as madridDt
     * gives the today string, and the day after madridDt gives the tomorrow string. In each branch
     * txt3 gets the 24-hour time, for example 09:15.
     */
    private fun configureNotLive(item: Item, madridDt: DateTime) {
        binding.apply {
            try {

                val dateTime = DateTimeUtil.parseDateTime(item.inicio.orEmpty())
                if (dateTime != null) {
                    val yearDateTime = dateTime.year
                    val monthDateTime = dateTime.monthOfYear
                    val dayDateTime = dateTime.dayOfMonth

                    val today = madridDt.year
                    val todayMonth = madridDt.monthOfYear
                    val todayDay = madridDt.dayOfMonth
                    // The next calendar day, also across month and year ends
                    val tomorrow = madridDt.plusDays(1)

                    if (yearDateTime == today && monthDateTime == todayMonth && dayDateTime == todayDay ) {
                        txt2.text = itemView.context.getString(R.string.today)
                        txt3.text = dateTime.toString("HH:mm")
                    }
                    else if (yearDateTime == tomorrow.year && monthDateTime == tomorrow.monthOfYear && dayDateTime == tomorrow.dayOfMonth ) {
                        txt2.text = itemView.context.getString(R.string.tomorrow)
                        txt3.text = dateTime.toString("HH:mm")
                    }
                    else {
                        // Past days and days two or more ahead land here, so yesterday also shows
                        // a weekday. The label is the weekday name in the Spanish locale, a space
                        // and the two-digit day, for example the weekday name followed by 05.
                        txt2.text = dateTime.dayOfWeek().getAsText(Locale("es", "ES")) + " " + dateTime.toString("dd")
                        txt3.text = dateTime.toString("HH:mm")
                    }
                }

            } catch (e: Exception) {
            }
        }
    }
}
