/*
 * Binds one Item into a medium list row, choosing a setup method by the item's content type
 * string. setData sends each type to its own config method. Each method resets the shared progress
 * bar, icon overlay and view groups, because holders are reused. It then fills the antetitle,
 * title and signature text and loads the main image. Directo items also get a live progress bar or
 * schedule text, computed against the supplied madridDt. A content type that matches no branch
 * leaves every view as the previous bind set it; only the click listener is refreshed.
 */
package com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder.subholders

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterScraperMediumBinding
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

class ScraperViewHolderMedium(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The binding is made once per holder from the row view and reused on every later bind.
     */
    private val binding = AdapterScraperMediumBinding.bind(view)

    /**
     * madridDt is read only on the directo path, to label the start date as today, tomorrow or
     * another day. A null contentType becomes an empty string, so it matches no branch.
     */
    fun setData(item: Item, onItemClick: (Item) -> Unit, madridDt: DateTime) {
        val contenttype = item.contentType.orEmpty()
        if (contenttype == ApiContentType.NOTICIA.type) {
            configNoticiaItem(item)
        } else if (contenttype == ApiContentType.LINK.type) {
            configLinkItem(item)
        } else if (contenttype == ApiContentType.VIDEO.type) {
            configVideoItem(item)
        } else if (contenttype == ApiContentType.AUDIO.type) {
            configAudioItem(item)
        } else if (contenttype == ApiContentType.DIRECTO.type) {
            configDirectoItem(item, madridDt)
        }else if(contenttype == ApiContentType.PROGRAMA.type || contenttype == ApiContentType.PROGRAM.type){
            configProgramaItem(item)
        }
        // The listener is replaced on each bind, so a click reports the item bound last, not one
        // from an earlier use of this holder.
        itemView.setOnClickListener { onItemClick(item) }
    }


    private fun configNoticiaItem(item: Item) {
        binding.apply {

            // Clears an icon left by a video, audio or programa bind; img2 visibility is not
            // touched here, so it keeps its last value.
            img2.setImageDrawable(null)
            progress1.visibility = View.GONE
            ll1.visibility = View.GONE
            ll2.visibility = View.GONE
            ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE

            txt4.text = item.antetitle
            txt5.text = item.title
            // The signature shows only when sign exists and its firma is non-empty; otherwise the
            // text is cleared too, so a reused row never keeps an older signature.
            txt6.visibility =
                if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) View.VISIBLE else View.GONE
            txt6.text = if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) item.sign?.firma.orEmpty() else emptyString()

            // Posting waits until img1 is laid out, so width and height are measured sizes rather
            // than 0 on a first bind; the resize URL is built from those sizes.
            img1.post {
                img1.safeLoadImage(
                    ResizerUtil.getUrlResizer(ImageUtil.noticiaUrl(item), img1.width, img1.height)
                )
            }
        }
    }

    private fun configLinkItem(item: Item) {
        binding.apply {

            img2.setImageDrawable(null)
            progress1.visibility = View.GONE
            ll1.visibility = View.GONE
            ll2.visibility = View.GONE
            ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE

            txt4.text = item.antetitle
            txt5.text = item.title
            txt6.visibility =
                if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) View.VISIBLE else View.GONE
            txt6.text = if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) item.sign?.firma.orEmpty() else emptyString()

            img1.post {
                // Link items load imageSEO as it is, with no resize step.
                img1.safeLoadImage(item.imageSEO)
            }
        }
    }

    private fun configVideoItem(item: Item) {
        binding.apply {

            progress1.visibility = View.GONE
            // Video and audio rows set their icon and force img2 visible, undoing any GONE left by
            // a programa bind.
            img2.setImageResource(R.drawable.round_video_icon)
            img2.visibility = View.VISIBLE
            ll1.visibility = View.GONE
            ll2.visibility = View.GONE
            ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE

            txt4.text = item.antetitle
            txt5.text = item.title
            txt6.visibility =
                if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) View.VISIBLE else View.GONE
            txt6.text = if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) item.sign?.firma.orEmpty() else emptyString()

            img1.post {
                img1.safeLoadImage(
                    ResizerUtil.getUrlResizer(ImageUtil.videoUrl(item.id.orEmpty()), img1.width, img1.height)
                )
            }
        }
    }

    private fun configAudioItem(item: Item) {
        binding.apply {

            progress1.visibility = View.GONE
            img2.setImageResource(R.drawable.round_audio_icon)
            img2.visibility = View.VISIBLE
            ll1.visibility = View.GONE
            ll2.visibility = View.GONE
            ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE

            txt4.text = item.antetitle
            txt5.text = item.title
            txt6.visibility =
                if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) View.VISIBLE else View.GONE
            txt6.text = if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) item.sign?.firma.orEmpty() else emptyString()

            img1.post {
                img1.safeLoadImage(
                    ResizerUtil.getUrlResizer(ImageUtil.audioUrl(item.id.orEmpty()), img1.width, img1.height)
                )
            }
        }
    }

    private fun configDirectoItem(item: Item, madridDt: DateTime) {
        binding.apply {

            // The progress bar shows only for live items, filled with porcentaje, or 0 when that
            // is null.
            progress1.visibility = if (item.live.orFalse()) View.VISIBLE else View.GONE
            progress1.progress = item.porcentaje.orZero()
            // Live items get the video icon; other items get no drawable, but img2 is still made
            // visible below.
            img2.setImageDrawable(
                if (item.live.orFalse()) {
                    ContextCompat.getDrawable(itemView.context, R.drawable.round_video_icon)
                } else {
                    null
                }
            )
            img2.visibility = View.VISIBLE
            // ll1 and ll2 are exclusive: ll1 shows when live, ll2 when not.
            ll1.visibility = if (item.live.orFalse()) View.VISIBLE else View.GONE
            ll2.visibility = if (item.live.orFalse()) View.GONE else View.VISIBLE
            ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE

            txt4.text = item.antetitle
            txt5.text = item.title
            txt6.visibility =
                if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) View.VISIBLE else View.GONE
            txt6.text = if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) item.sign?.firma.orEmpty() else emptyString()

            // Unlike the other types, this load runs at once, without posting or resizing;
            // thumbnailer true picks thumb, otherwise imagen.
            img1.safeLoadImage(if (item.thumbnailer.orFalse()) item.thumb else item.imagen, false)

            // Only non-live items get start-time text; live rows keep whatever txt2 and txt3 held
            // before.
            if (!item.live.orFalse()) {
                configureNotLive(item, madridDt)
            }
        }
    }

    // Shows "today", "tomorrow" or the weekday and day of the broadcast start, plus its time
    private fun configureNotLive(item: Item, madridDt: DateTime) {
        // Any parse or formatting failure is swallowed, leaving txt2 and txt3 empty; a null start
        // date does the same.
        try {
            binding.img2.setImageDrawable(null)
            // Both texts are cleared first, so a null or unparseable start date leaves them empty
            // instead of showing a previous item's schedule.
            binding.txt2.text = emptyString()
            binding.txt3.text = emptyString()
            val fechaInicio = DateTimeUtil.parseDateTime(item.inicio.orEmpty())
            if (fechaInicio != null) {

                val fYear = fechaInicio.year
                val fMonth = fechaInicio.monthOfYear
                val fDay = fechaInicio.dayOfMonth

                val madYear = madridDt.year
                val madMonth = madridDt.monthOfYear
                val madDay = madridDt.dayOfMonth

                // plusDays handles month and year rollover: if madridDt is the last day of a year,
                // madTomorrow is day 1 of month 1 in the next year.
                val madTomorrow = madridDt.plusDays(1)

                // Calendar fields are compared as they come from each DateTime, with no zone
                // conversion here, so the zone of the parsed start decides which day it falls on.
                if (fYear == madYear && fMonth == madMonth && fDay == madDay) {
                    binding.txt2.text = itemView.context.getString(R.string.today)
                    binding.txt3.text = fechaInicio.toString("HH:mm")
                } else {
                    if (fYear == madTomorrow.year && fMonth == madTomorrow.monthOfYear && fDay == madTomorrow.dayOfMonth) {
                        binding.txt2.text = itemView.context.getString(R.string.tomorrow)
                        binding.txt3.text = fechaInicio.toString("HH:mm")
                    } else {
                        // Any other day shows the Spanish weekday name and a two-digit day; a
                        // start on a Friday the 5th gives "viernes 05". The time always follows in
                        // txt3 as HH:mm.
                        binding.txt2.text =
                            fechaInicio.dayOfWeek().getAsText(Locale("es", "ES")) + " " +
                                    fechaInicio.toString("dd")
                        binding.txt3.text = fechaInicio.toString("HH:mm")
                    }
                }

            }
        } catch (ex: Exception) {
        }
    }

    private fun configProgramaItem(item: Item) {
        binding.apply {

            img2.setImageResource(R.drawable.round_video_icon)
            progress1.visibility = View.GONE
            ll1.visibility = View.GONE
            ll2.visibility = View.GONE
            ll3.visibility = if (!item.antetitle.isNullOrEmpty()) View.VISIBLE else View.GONE

            // Only programa rows strip HTML from the antetitle; a null antetitle becomes empty
            // first.
            txt4.text = item.antetitle.orEmpty().stripHtml()
            txt5.text = item.title
            txt6.visibility =
                if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) View.VISIBLE else View.GONE
            txt6.text = if (item.sign != null && !item.sign?.firma.isNullOrEmpty()) item.sign?.firma.orEmpty() else emptyString()

            img1.post {
                img1.safeLoadImage(
                    ResizerUtil.getUrlResizer(ImageUtil.programImg(item), img1.width, img1.height)
                )
            }

            // The icon set above is shown only when a featured multimedia id is present and its
            // type equals the video type; otherwise img2 is hidden.
            img2.visibility =
                if (!item.multimediaDestacadoId.isNullOrEmpty() && !item.multimediaDestacadoType.isNullOrEmpty() && item.multimediaDestacadoType == ApiContentType.VIDEO.type)
                    View.VISIBLE else View.GONE
        }
    }

}
