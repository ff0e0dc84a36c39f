/*
 * Binds one row of the lives list. The first item of the LivesAdapterData fills the large card,
 * and any remaining items go into a nested horizontal list run by a private adapter whose holders
 * repeat the same binding on a smaller layout. At both levels ll1 is shown for live items and ll2
 * for the rest. Non-live items also get a day and time label computed against the shared madridDt.
 * Every card passes its own Item to the one onItemClick callback. Exceptions during binding are
 * caught and dropped, so a failure leaves the row partly filled.
 */
package com.sytenex.mas24.ui.view.fragment.lives.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterLiveTvBinding
import com.sytenex.mas24.databinding.AdapterSmallLiveTvBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ui.view.fragment.lives.adapter.data.LivesAdapterData
import com.sytenex.mas24.util.DateTimeUtil
import java.util.Locale
import org.joda.time.DateTime

class LiveTVViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding: AdapterLiveTvBinding = AdapterLiveTvBinding.bind(view)

    fun setData(
        data: LivesAdapterData,
        isHolderInLastPosition: Boolean,
        onItemClick: (Item) -> Unit
    ) {
        binding.apply {
            try {
                // An empty itemList throws here and the catch below swallows it, so nothing in the
                // row is rebound.
                val item = data.itemList[0]
                txt1.visibility = if (!item.antetitulo.isNullOrEmpty()) View.VISIBLE else View.GONE
                txt1.text = item.antetitulo.orEmpty()
                ll1.visibility = if (item.live.orFalse()) View.VISIBLE else View.GONE
                ll2.visibility = if (!item.live.orFalse()) View.VISIBLE else View.GONE
                txt5.text = item.titulo
                img2.safeLoadImage(item.logo, false)
                // When thumbnailer is true the thumb URL is used, otherwise imagen; a null
                // thumbnailer counts as false.
                img1.safeLoadImage(if (item.thumbnailer.orFalse()) item.thumb else item.imagen, false)
                // A null porcentaje shows as 0.
                progress1.progress = item.porcentaje.orZero()

                if (!item.live.orFalse()) {
                    configureNotLive(item, data.madridDt)
                }
                root.configureContentDescription(item)

                itemView.setOnClickListener { onItemClick(item) }

                // Holders are recycled, so the nested list is reset first; without this a row with
                // a single item would still show the previous row's small cards.
                rv1.layoutManager = null
                rv1.adapter = null
                // The remaining items are shown in a horizontal list below the first one
                if (data.itemList.size > 1) {
                    rv1.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                    // The copy skips index 0, which the large card already shows: with 4 items,
                    // indices 1 to 3 become 3 small cards.
                    SmallLiveTVAdapter(
                        ArrayList(data.itemList.subList(1, data.itemList.size)),
                        data.madridDt,
                        onItemClick
                    ).apply {
                        // Works with getItemId below, which uses the position as the id.
                        setHasStableIds(true)
                        rv1.adapter = this
                    }
                }

                // The last row gets no background; other rows get one drawable on tablets and
                // another on phones.
                root.background = if (isHolderInLastPosition) {
                    null
                } else {
                    ContextCompat.getDrawable(
                        itemView.context,
                        if (itemView.context.isTablet()) R.drawable.layerlist8 else R.drawable.layerlist1
                    )
                }

            } catch (e: Exception) {
            }
        }
    }

    // Shows the start day (today, tomorrow or weekday) and time of an upcoming broadcast
    private fun configureNotLive(item: Item, madridDt: DateTime) {
        binding.apply {
            try {
                // Both labels are cleared first, so an unparsable or missing inicio leaves them
                // blank instead of showing a recycled holder's text.
                txt3.text = ""
                txt4.text = ""
                val date = DateTimeUtil.parseDateTime(item.inicio.orEmpty())

                if (date != null) {
                    val dateYear = date.year
                    val dateMonth = date.monthOfYear
                    val dateDay = date.dayOfMonth
                    val madridYear = madridDt.year
                    val madridMonth = madridDt.monthOfYear
                    val madridDay = madridDt.dayOfMonth

                    // The first branch compares year, month and day as separate fields, each read
                    // in its own DateTime's zone. The second compares against madridDt plus one
                    // day, which rolls over months and years: 31 Dec and 1 Jan gives "tomorrow".
                    // All other dates, including past ones, take the else branch.
                    when {
                        dateYear == madridYear && dateMonth == madridMonth && dateDay == madridDay -> {
                            txt3.text = itemView.context.getString(R.string.today)
                            txt4.text = date.toString("HH:mm")

                        }
                        date.toLocalDate() == madridDt.plusDays(1).toLocalDate() -> {
                            txt3.text = itemView.context.getString(R.string.tomorrow)
                            txt4.text = date.toString("HH:mm")
                        }
                        else -> {
                            // Spanish weekday name plus a two-digit day of month, e.g. a start on
                            // the 5th gives the weekday followed by "05".
                            txt3.text = "${
                                date.dayOfWeek().getAsText(Locale("es", "ES"))
                            } ${date.toString("dd")}"
                            txt4.text = date.toString("HH:mm")
                        }
                    }
                }

            } catch (e: Exception) {
            }
        }
    }

    /**
     * Adapter for the small cards. It keeps the list, the reference time and the callback it was
     * built with and never changes them.
     */
    private class SmallLiveTVAdapter(
        private val itemList: ArrayList<Item>,
        private val madridDt: DateTime,
        private val onItemClick: (Item) -> Unit
    ) :
        RecyclerView.Adapter<SmallLiveTVAdapter.SmallLiveTVViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallLiveTVViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_small_live_tv, parent, false)
            return SmallLiveTVViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: SmallLiveTVViewHolder, position: Int) {
            holder.setData(itemList[position], madridDt, onItemClick)
        }

        override fun getItemCount() = itemList.size

        /**
         * Ids equal positions, which is consistent only because this adapter's list never changes
         * after construction.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        private class SmallLiveTVViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val binding: AdapterSmallLiveTvBinding = AdapterSmallLiveTvBinding.bind(view)

            // Same binding as the large card, except that antetitulo goes to txt4 and there is no
            // background or nested list.
            fun setData(item: Item, madridDt: DateTime, onItemClick: (Item) -> Unit) {
                binding.apply {
                    try {
                        // ll1 is visible for live items and ll2 for the rest; a null live counts
                        // as not live.
                        ll1.visibility = if (item.live.orFalse()) View.VISIBLE else View.GONE
                        ll2.visibility = if (!item.live.orFalse()) View.VISIBLE else View.GONE
                        txt4.visibility = if (!item.antetitulo.isNullOrEmpty()) View.VISIBLE else View.GONE
                        txt4.text = item.antetitulo
                        txt5.text = item.titulo
                        img2.safeLoadImage(item.logo, false)
                        img1.safeLoadImage((if (item.thumbnailer.orFalse()) item.thumb else item.imagen), false)
                        // A null porcentaje shows as 0.
                        progress1.progress = item.porcentaje.orZero()
                        if (!item.live.orFalse()) {
                            // Only non-live items get the day and time labels.
                            configureNotLive(item, madridDt)
                        }
                        root.configureContentDescription(item)
                        itemView.setOnClickListener { onItemClick(item) }

                    } catch (e: Exception) {
                    }
                }
            }

            // Same today, tomorrow and weekday logic as the outer configureNotLive, but it writes
            // to txt2 and txt3 of the small layout.
            private fun configureNotLive(item: Item, madridDt: DateTime) {
                binding.apply {
                    try {
                        // Cleared first so a recycled small card never keeps another item's day
                        // and time.
                        txt2.text = ""
                        txt3.text = ""
                        val date = DateTimeUtil.parseDateTime(item.inicio.orEmpty())
                        if (date != null) {
                            val dateYear = date.year
                            val dateMonth = date.monthOfYear
                            val dateDay = date.dayOfMonth
                            val madridYear = madridDt.year
                            val madridMonth = madridDt.monthOfYear
                            val madridDay = madridDt.dayOfMonth

                            when {
                                dateYear == madridYear && dateMonth == madridMonth && dateDay == madridDay -> {
                                    txt2.text = itemView.context.getString(R.string.today)
                                    txt3.text = date.toString("HH:mm")
                                }
                                // Because of plusDays, a start on 1 Jan with madridDt on 31 Dec
                                // still counts as tomorrow.
                                date.toLocalDate() == madridDt.plusDays(1).toLocalDate() -> {
                                    txt2.text = itemView.context.getString(R.string.tomorrow)
                                    txt3.text = date.toString("HH:mm")
                                }
                                else -> {
                                    // Spanish weekday name followed by the two-digit day of month.
                                    txt2.text = "${
                                        date.dayOfWeek().getAsText(Locale("es", "ES"))
                                    } ${date.toString("dd")}"
                                    txt3.text = date.toString("HH:mm")
                                }
                            }
                        }

                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
