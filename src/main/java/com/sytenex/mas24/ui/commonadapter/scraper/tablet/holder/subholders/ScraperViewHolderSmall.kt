/*
 * Fills a small tablet card from an Item. setData picks one of six layouts by matching the item's
 * content type against ApiContentType values. Each branch sets the card's labels, badge icon,
 * progress bar and containers, then loads the main image. Most branches defer the image load with
 * post so the resizer URL gets img1's measured size. Live-type items also use the Madrid time
 * passed in to label start dates as today, tomorrow or a Spanish weekday. After the branch,
 * setData sets the right divider by position parity and installs the click callback.
 */
package com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder.subholders

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterScraperSmallBinding
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ext.stripHtml
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

import java.util.Locale

import org.joda.time.DateTime

class ScraperViewHolderSmall(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The binding is created once per holder and reused on every rebind. Each branch therefore
     * resets img2, progress1, ll1 and ll2 itself, or views from the previous item would stay
     * visible.
     */
    private val binding: AdapterScraperSmallBinding = AdapterScraperSmallBinding.bind(view)

    fun setData(
        item: Item,
        onItemClick: (Item) -> Unit,
        madridDt: DateTime,
        position: Int,
        itemListSize: Int
    ) {

        // A content type that matches no branch leaves every view as the previous bind set it.
        // Only the divider and click listener below are updated.
        when {
            item.contentType.orEmpty() == ApiContentType.NOTICIA.type -> {
                configNoticiaItem(item)
            }

            item.contentType.orEmpty() == ApiContentType.LINK.type -> {
                configLinkItem(item)
            }

            item.contentType.orEmpty() == ApiContentType.VIDEO.type -> {
                configVideoItem(item)
            }

            item.contentType.orEmpty() == ApiContentType.AUDIO.type -> {
                configAudioItem(item)
            }

            item.contentType.orEmpty() == ApiContentType.DIRECTO.type -> {
                configDirectoItem(item, madridDt)
            }

            // Two distinct enum values share the program layout.
            item.contentType.orEmpty() == ApiContentType.PROGRAMA.type || item.contentType.orEmpty() == ApiContentType.PROGRAM.type -> {
                configProgramaItem(item)
            }
        }

        // The divider is hidden by parity, and the rule flips with the list size. With 5 items,
        // positions 0, 2 and 4 hide it and 1 and 3 show it. With 4 items, positions 1 and 3 hide
        // it and 0 and 2 show it.
        binding.rightLine.visibility =
            if (if (itemListSize % 2 != 0) position % 2 == 0 else position % 2 != 0) View.GONE else View.VISIBLE

        // The listener is replaced on each bind so a click reports the item currently shown, not
        // one from an earlier bind.
        itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    private fun configNoticiaItem(item: Item) {
        // This clears any badge drawable left by a video, audio, live or program bind.
        binding.img2.setImageDrawable(null)
        binding.progress1.visibility = View.GONE

        binding.ll1.visibility = View.GONE
        binding.ll2.visibility = View.GONE
        binding.ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.txt4.text = item.antetitle
        binding.txt5.text = item.title
        // The signature row appears only for a non-empty firma. The !! on the next line is reached
        // only after the null-safe check has shown that sign is non-null.
        binding.txt6.visibility = if (item.sign?.firma.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        binding.txt6.text = if (!item.sign?.firma.isNullOrEmpty()) item.sign!!.firma else emptyString()

        // Posting runs the load after layout, so img1.width and img1.height hold measured sizes
        // rather than the zero a view reports before its first layout.
        binding.img1.post {
            binding.img1.safeLoadImage(ResizerUtil.getUrlResizer(ImageUtil.noticiaUrl(item), binding.img1.width, binding.img1.height))
        }
    }

    private fun configLinkItem(item: Item) {
        binding.img2.setImageDrawable(null)
        binding.progress1.visibility = View.GONE

        binding.ll1.visibility = View.GONE
        binding.ll2.visibility = View.GONE
        binding.ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.txt4.text = item.antetitle
        binding.txt5.text = item.title
        binding.txt6.visibility = if (item.sign?.firma.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        binding.txt6.text = if (!item.sign?.firma.isNullOrEmpty()) item.sign!!.firma else emptyString()

        binding.img1.post {
            // Link items load imageSEO directly, with no resizing.
            binding.img1.safeLoadImage(item.imageSEO)
        }
    }

    private fun configVideoItem(item: Item) {
        binding.progress1.visibility = View.GONE
        binding.img2.setImageResource(R.drawable.round_video_icon)
        binding.img2.visibility = View.VISIBLE
        binding.ll1.visibility = View.GONE
        binding.ll2.visibility = View.GONE
        binding.ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.txt4.text = item.antetitle
        binding.txt5.text = item.title
        binding.txt6.visibility = if (item.sign?.firma.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        binding.txt6.text = if (!item.sign?.firma.isNullOrEmpty()) item.sign!!.firma else emptyString()

        binding.img1.post {
            binding.img1.safeLoadImage(ResizerUtil.getUrlResizer(ImageUtil.videoUrl(item.id.orEmpty()), binding.img1.width, binding.img1.height))
        }
    }

    private fun configAudioItem(item: Item) {
        binding.progress1.visibility = View.GONE
        binding.img2.setImageResource(R.drawable.round_audio_icon)
        binding.img2.visibility = View.VISIBLE
        binding.ll1.visibility = View.GONE
        binding.ll2.visibility = View.GONE
        binding.ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.txt4.text = item.antetitle
        binding.txt5.text = item.title
        binding.txt6.visibility = if (item.sign?.firma.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        binding.txt6.text = if (!item.sign?.firma.isNullOrEmpty()) item.sign!!.firma else emptyString()

        binding.img1.post {
            binding.img1.safeLoadImage(ResizerUtil.getUrlResizer(ImageUtil.audioUrl(item.id.orEmpty()), binding.img1.width, binding.img1.height))
        }
    }

    private fun configDirectoItem(item: Item, madridDt: DateTime) {

        // The progress bar is shown only for live items. Its value falls back to zero when
        // porcentaje is missing.
        binding.progress1.visibility = if (item.live.orFalse()) View.VISIBLE else View.GONE
        binding.progress1.progress = item.porcentaje.orZero()

        // The video badge appears only while live. For non-live items the view stays visible but
        // empty, and configureNotLive clears it again.
        binding.img2.setImageDrawable(if (item.live.orFalse()) ContextCompat.getDrawable(itemView.context, R.drawable.round_video_icon) else null)
        binding.img2.visibility = View.VISIBLE
        // ll1 and ll2 are mutually exclusive: ll1 shows when live, ll2 otherwise.
        binding.ll1.visibility = if (item.live.orFalse()) View.VISIBLE else View.GONE
        binding.ll2.visibility = if (item.live.orFalse().not()) View.VISIBLE else View.GONE
        binding.ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.txt4.text = item.antetitle
        binding.txt5.text = item.title
        binding.txt6.visibility = if (item.sign?.firma.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        binding.txt6.text = if (!item.sign?.firma.isNullOrEmpty()) item.sign!!.firma else emptyString()

        // Unlike the other branches, this load is not posted. When the thumbnailer flag is set,
        // thumb is used instead of imagen.
        binding.img1.safeLoadImage(if (item.thumbnailer.orFalse()) item.thumb else item.imagen, false)

        if (item.live.orFalse().not()) {
            configureNotLive(item, madridDt)
        }
    }

    private fun configureNotLive(item: Item, madridDt: DateTime) {
        // Any exception from parsing or formatting is caught here, so a bad start date cannot
        // break the bind.
        try {
            binding.img2.setImageDrawable(null)

            // Both labels are cleared first, so a null parse or a caught exception leaves them
            // empty instead of showing the previous item's date.
            binding.txt2.text = emptyString()
            binding.txt3.text = emptyString()

            val inicioDt = DateTimeUtil.parseDateTime(item.inicio.orEmpty())

            // A null parse result leaves txt2 and txt3 empty.
            if (inicioDt != null) {

                val inicioYnow = inicioDt.year
                val inicioMnow = inicioDt.monthOfYear
                val inicioDnow = inicioDt.dayOfMonth

                // Only the day, month and year fields of this value are compared below. Its time
                // of day does not affect the result.
                val currentDatetimeDt = madridDt

                val ynow = currentDatetimeDt.year
                val mnow = currentDatetimeDt.monthOfYear
                val dnow = currentDatetimeDt.dayOfMonth

                // plusDays handles month and year rollover. If madridDt is the last day of a
                // month, tomorrow is day 1 of the next month, and a start on that day matches the
                // second branch.
                val tomorrowDt = currentDatetimeDt.plusDays(1)

                // The branches compare calendar fields (year, month, day) of each DateTime as
                // given, not the instants. Today is tested before tomorrow.
                when {
                    (inicioYnow == ynow && inicioMnow == mnow && inicioDnow == dnow) -> {
                        binding.txt2.text = itemView.context.getString(R.string.today)
                        binding.txt3.text = inicioDt.toString("HH:mm")
                    }

                    (inicioYnow == tomorrowDt.year && inicioMnow == tomorrowDt.monthOfYear && inicioDnow == tomorrowDt.dayOfMonth) -> {
                        binding.txt2.text = itemView.context.getString(R.string.tomorrow)
                        binding.txt3.text = inicioDt.toString("HH:mm")
                    }

                    else -> {
                        // Any other day shows the Spanish weekday name followed by the two-digit
                        // day of month. For example, a start on day 5 gives the weekday name then
                        // "05". The time is always 24-hour HH:mm.
                        binding.txt2.text = "${inicioDt.dayOfWeek().getAsText(Locale("es", "ES"))} ${inicioDt.toString("dd")}"
                        binding.txt3.text = inicioDt.toString("HH:mm")
                    }
                }
            }
        } catch (e: Exception) {
            // An unparseable start date leaves the date labels empty
        }
    }

    private fun configProgramaItem(item: Item) {
        binding.img2.setImageResource(R.drawable.round_video_icon)
        binding.progress1.visibility = View.GONE

        binding.ll1.visibility = View.GONE
        binding.ll2.visibility = View.GONE
        binding.ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Only the program branch strips HTML from the antetitle. The other branches set it as
        // received.
        binding.txt4.text = item.antetitle.orEmpty().stripHtml()
        binding.txt5.text = item.title
        binding.txt6.visibility = if (!item.sign?.firma.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.txt6.text = if (!item.sign?.firma.isNullOrEmpty()) item.sign!!.firma else emptyString()

        binding.img1.post {
            // The image URL comes from ImageUtil.programImg and is sized to img1's measured
            // dimensions, as in the news, video and audio branches.
            binding.img1.safeLoadImage(ResizerUtil.getUrlResizer(ImageUtil.programImg(item), binding.img1.width, binding.img1.height))
        }

        // The video icon set above stays visible only when both featured multimedia fields are
        // present and the type equals the video type; otherwise img2 is hidden.
        binding.img2.visibility = if (item.multimediaDestacadoId.isNullOrEmpty() || item.multimediaDestacadoType.isNullOrEmpty() || item.multimediaDestacadoType.orEmpty() != ApiContentType.VIDEO.type) View.GONE else View.VISIBLE
    }

}
