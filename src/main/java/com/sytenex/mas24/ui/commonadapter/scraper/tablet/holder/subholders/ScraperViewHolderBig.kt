/*
 * A RecyclerView holder that fills a large tablet card from an Item, choosing the layout by its
 * content type. setData compares contentType with the ApiContentType codes and hands off to one
 * config method per kind, then sets the click listener. Each config method sets the same shared
 * binding views: the progress bar, the ll1 and ll2 rows, the overlay icon img2, and the text rows.
 * It does this because one holder is rebound to many items. Most images load inside img1.post, so
 * the resizer gets the measured view size. A not-live directo item also gets day and time labels
 * through configureNotLive, which compares its start against madridDt.
 */
package com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder.subholders

import android.annotation.SuppressLint
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterScraperBigBinding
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

class ScraperViewHolderBig(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Bound once per holder and reused by every later setData call.
     */
    private val binding = AdapterScraperBigBinding.bind(view)

    /**
     * Entry point for each bind; madridDt is read only on the directo path.
     */
    fun setData(
        item: Item,
        onItemClick: (Item) -> Unit,
        madridDt: DateTime,
    ) {
        // Checks run in order, and PROGRAMA and PROGRAM share one path. A contentType matching
        // none of these codes changes no views, though it still gets the click listener below.
        if (item.contentType.orEmpty() == ApiContentType.NOTICIA.type) configNoticiaItem(item)
        else if (item.contentType.orEmpty() == ApiContentType.LINK.type) configLinkItem(item)
        else if (item.contentType.orEmpty() == ApiContentType.VIDEO.type) configVideoItem(item)
        else if (item.contentType.orEmpty() == ApiContentType.AUDIO.type) configAudioItem(item)
        else if (item.contentType.orEmpty() == ApiContentType.DIRECTO.type) configDirectoItem(
            item,
            madridDt
        )
        else if (item.contentType.orEmpty() == ApiContentType.PROGRAMA.type || item.contentType.orEmpty() == ApiContentType.PROGRAM.type) configProgramaItem(
            item
        )

        // Replaced on every bind, so a click reports the item bound now, not an earlier one.
        view.setOnClickListener {
            onItemClick(item)
        }
    }

    private fun configNoticiaItem(item: Item) {
        binding.run {
            // Drops any icon left in img2 by a video or audio bind on this recycled holder.
            img2.setImageDrawable(null)
            progress1.isVisible = false
            ll1.isVisible = false
            ll2.isVisible = false
            // The antetitle row shows only for a non-empty value, while txt4 still receives it
            // as-is.
            ll3.isVisible = item.antetitle.isNullOrEmpty().not()
            txt4.text = item.antetitle
            txt5.text = item.title
            txt6.isVisible = item.sign?.firma.isNullOrEmpty().not()
            // The signature is cleared when empty, so a recycled row never keeps an earlier item's
            // firma.
            txt6.text = if (item.sign?.firma.isNullOrEmpty()
                    .not()
            ) item.sign?.firma else emptyString()

            // Posting defers the load until after layout, so img1.width and img1.height are
            // measured sizes rather than zero when passed to the resizer.
            img1.post {
                img1.safeLoadImage(
                    ResizerUtil.getUrlResizer(ImageUtil.noticiaUrl(item), img1.width, img1.height)
                )
            }
        }
    }

    private fun configLinkItem(item: Item) {
        binding.run {
            img2.setImageDrawable(null)
            progress1.isVisible = false
            ll1.isVisible = false
            ll2.isVisible = false
            ll3.isVisible = item.antetitle.isNullOrEmpty().not()
            txt4.text = item.antetitle
            txt5.text = item.title
            txt6.isVisible = item.sign?.firma.isNullOrEmpty().not()
            txt6.text = if (item.sign?.firma.isNullOrEmpty()
                    .not()
            ) item.sign?.firma else emptyString()

            // Link items load imageSEO directly, without the resizer.
            img1.post {
                img1.safeLoadImage(
                    item.imageSEO
                )
            }
        }
    }

    private fun configVideoItem(item: Item) {
        binding.run {
            progress1.isVisible = false
            img2.setImageResource(R.drawable.round_video_icon)
            img2.isVisible = true
            ll1.isVisible = false
            ll2.isVisible = false
            ll3.isVisible = item.antetitle.isNullOrEmpty().not()
            txt4.text = item.antetitle
            txt5.text = item.title
            txt6.isVisible = item.sign?.firma.isNullOrEmpty().not()
            txt6.text = if (item.sign?.firma.isNullOrEmpty()
                    .not()
            ) item.sign?.firma else emptyString()

            img1.post {
                img1.safeLoadImage(
                    ResizerUtil.getUrlResizer(ImageUtil.videoUrl(item.id.orEmpty()), img1.width, img1.height)
                )
            }
        }
    }

    private fun configAudioItem(item: Item) {
        binding.run {
            progress1.isVisible = false
            img2.setImageResource(R.drawable.round_audio_icon)
            img2.isVisible = true
            ll1.isVisible = false
            ll2.isVisible = false
            ll3.isVisible = item.antetitle.isNullOrEmpty().not()
            txt4.text = item.antetitle
            txt5.text = item.title
            txt6.isVisible = item.sign?.firma.isNullOrEmpty().not()
            txt6.text = if (item.sign?.firma.isNullOrEmpty()
                    .not()
            ) item.sign?.firma else emptyString()

            img1.post {
                img1.safeLoadImage(
                    ResizerUtil.getUrlResizer(ImageUtil.audioUrl(item.id.orEmpty()), img1.width, img1.height)
                )
            }
        }
    }

    private fun configDirectoItem(item: Item, madridDt: DateTime) {
        binding.run {
            // A live item shows the progress bar and ll1, and a not-live one shows ll2 instead. A
            // null porcentaje becomes 0.
            progress1.isVisible = item.live.orFalse()
            progress1.progress = item.porcentaje.orZero()
            img2.setImageResource(R.drawable.round_video_icon)
            img2.isVisible = true
            ll1.isVisible = item.live.orFalse()
            ll2.isVisible = !item.live.orFalse()
            ll3.isVisible = item.antetitle.isNullOrEmpty().not()
            txt4.text = item.antetitle
            txt5.text = item.title
            txt6.isVisible = item.sign?.firma.isNullOrEmpty().not()
            txt6.text = if (item.sign?.firma.isNullOrEmpty()
                    .not()
            ) item.sign?.firma else emptyString()

            // Loaded at once, without post or resizing. A true thumbnailer flag picks thumb,
            // otherwise imagen is used.
            img1.safeLoadImage(
                if (item.thumbnailer.orFalse()) item.thumb else item.imagen
            )

            // Only items that are not live get the day and time labels.
            if (!item.live.orFalse()) configureNotLive(item, madridDt)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun configureNotLive(item: Item, madridDt: DateTime) {
        // Any failure is swallowed. An unparseable or null inicio likewise leaves txt2 and txt3
        // empty.
        try {
            binding.run {
                // Removes the video icon that configDirectoItem just set, so a not-live row shows
                // no overlay image.
                img2.setImageDrawable(null)
                // Cleared first so an exception midway leaves blank labels instead of the previous
                // item's text.
                txt2.text = emptyString()
                txt3.text = emptyString()
                val inicio = DateTimeUtil.parseDateTime(item.inicio.orEmpty())

                if (inicio != null) {
                    val year = inicio.year
                    val month = inicio.monthOfYear
                    val day = inicio.dayOfMonth

                    val currentYear = madridDt.year
                    val currentMonth = madridDt.monthOfYear
                    val currentDay = madridDt.dayOfMonth
                    // plusDays rolls over month and year ends, so a reference on the last day of
                    // December makes tomorrow the first of January of the next year.
                    val tomorrow = madridDt.plusDays(1)

                    // Only calendar fields are compared, so any start time on the same date counts
                    // as today, and txt3 shows it as HH:mm.
                    if (year == currentYear && month == currentMonth && day == currentDay) {
                        txt2.text = view.context.getString(R.string.today)
                        txt3.text = inicio.toString("HH:mm")
                    } else if (year == tomorrow.year && month == tomorrow.monthOfYear && day == tomorrow.dayOfMonth) {
                        txt2.text = view.context.getString(R.string.tomorrow)
                        txt3.text = inicio.toString("HH:mm")
                    } else {
                        // Other dates show the Spanish weekday name and the two-digit day of
                        // month; day 7 shows as 07.
                        txt2.text = inicio.dayOfWeek().getAsText(Locale("es", "ES")) + " " +
                            inicio.toString("dd")
                        txt3.text = inicio.toString("HH:mm")
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun configProgramaItem(item: Item) {
        binding.run {
            progress1.isVisible = false
            // The icon is set here, but whether img2 shows is decided at the end of this method.
            img2.setImageResource(R.drawable.round_video_icon)
            ll1.isVisible = false
            ll2.isVisible = false
            ll3.isVisible = item.antetitle.isNullOrEmpty().not()
            // Only program items strip HTML from the antetitle; the other kinds show it raw.
            txt4.text = item.antetitle.orEmpty().stripHtml()
            txt5.text = item.title
            txt6.isVisible = item.sign?.firma.isNullOrEmpty().not()
            txt6.text = if (item.sign?.firma.isNullOrEmpty()
                    .not()
            ) item.sign?.firma else emptyString()

            img1.post {
                img1.safeLoadImage(
                    ResizerUtil.getUrlResizer(ImageUtil.programImg(item), img1.width, img1.height)
                )
            }

            // The overlay shows only when a featured multimedia id is present and its type equals
            // the VIDEO code. A missing or empty type hides it.
            img2.isVisible =
                item.multimediaDestacadoId.isNullOrEmpty()
                    .not() && item.multimediaDestacadoType.isNullOrEmpty()
                    .not() && item.multimediaDestacadoType.orEmpty() == ApiContentType.VIDEO.type
        }
    }
}
