/*
 * Binds one section: a header text with an optional arrow and click, then the section's items in
 * one of two grid schemes. Even counts other than 2, such as 4 or 6, put the first four items in
 * rv1 on a 3-span grid, with item 0 at full width and items 1–3 one span each, and any further
 * items in rv2 as a two-column grid of small cells. Other counts, odd or exactly 2, put all items
 * in rv1 on a 2-span grid. The private ScraperItemsAdapter picks each cell's layout from list size
 * and position, and the span lookups here must stay consistent with it.
 */
package com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterScraperSeccionBinding
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder.enums.ScraperAdapterType
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder.subholders.ScraperViewHolderBig
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder.subholders.ScraperViewHolderDefault
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder.subholders.ScraperViewHolderMedium
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder.subholders.ScraperViewHolderSmall
import org.joda.time.DateTime

class ScraperViewHolderSeccion(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: AdapterScraperSeccionBinding =
        AdapterScraperSeccionBinding.bind(view)

    fun setData(
        item: Item,
        itemList: ArrayList<Item>,
        madridDt: DateTime,
        onItemClick: (Item) -> Unit,
    ) {
        try {
            binding.txt1.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.txt1.text = item.title
            // A 0 resource id means no drawable, so the right arrow appears only when both url and
            // customType are non-empty.
            binding.txt1.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (!item.url.isNullOrEmpty() && !item.customType.isNullOrEmpty()) R.drawable.arrow_right else 0,
                0,
            )
            // The listener is set whether or not the arrow shows.
            binding.txt1.setOnClickListener { onItemClick(item) }

            // For example, 6 items give rv1 four items and rv2 two; 4 items hide rv2; 2, 3 or 5
            // items take the else branch. An empty list is even and not 2, so it also lands here
            // with empty adapters.
            if (itemList.size % 2 == 0 && itemList.size != 2) {
                binding.rv1.visibility = View.VISIBLE
                binding.rv2.visibility = if (itemList.size > 4) View.VISIBLE else View.GONE
                binding.rv1
                    .layoutManager =
                    GridLayoutManager(itemView.context, 3)
                    .also { gridLayoutManager ->
                        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return when (position) {
                                    // Item 0 fills all three spans and items 1–3 share the next
                                    // row, matching the BIG and MEDIUM types the inner adapter
                                    // assigns to those positions.
                                    0 -> 3
                                    else -> 1
                                }
                            }
                        }
                    }
                // take(4) copies at most four items into a new list, so this adapter never shows
                // items past index 3.
                binding.rv1
                    .adapter = ScraperItemsAdapter(
                    itemList = ArrayList(itemList.take(4)),
                    madridDt = madridDt,
                    onItemClick = onItemClick,
                ).also { it.setHasStableIds(true) }
                // forceType SMALL is needed because, without it, the inner adapter would give
                // position 0 of this sublist the BIG type.
                if (itemList.size > 4) {
                    binding.rv2.layoutManager = GridLayoutManager(itemView.context, 2)
                    binding.rv2.adapter =
                        ScraperItemsAdapter(
                            itemList = ArrayList(itemList.subList(4, itemList.size)),
                                madridDt = madridDt,
                            onItemClick = onItemClick,
                            forceType = ScraperAdapterType.SMALL,
                        ).also { it.setHasStableIds(true) }
                }
            } else {
                // Odd counts and the 2-item case go here, and rv2 is hidden so that no rows left
                // over from a previous bind remain visible.
                binding.rv1.visibility = View.VISIBLE
                binding.rv2.visibility = View.GONE

                binding.rv1
                    .layoutManager =
                    GridLayoutManager(itemView.context, 2)
                        .also { gridLayoutManager ->
                            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                                override fun getSpanSize(position: Int): Int {
                                    return when {
                                        // With exactly 2 items, both cells take one span side by
                                        // side. Otherwise item 0 spans the full width and the rest
                                        // pair up; 5 items give rows {0}, {1,2}, {3,4}.
                                        itemList.size == 2 -> 1
                                        position == 0 -> 2
                                        else -> 1
                                    }
                                }
                            }
                        }
                // The whole list is passed without a copy.
                binding.rv1
                    .adapter = ScraperItemsAdapter(
                    itemList = itemList,
                    madridDt = madridDt,
                    onItemClick = onItemClick,
                ).also { it.setHasStableIds(true) }
            }

        } catch (e: Exception) {
            // no-op
        }

    }

    /**
     * Inner adapter for one section's items; its view type decides which holder and layout each
     * item uses.
     */
    private class ScraperItemsAdapter(
        private val itemList: ArrayList<Item>,
        private val madridDt: DateTime,
        private val onItemClick: (Item) -> Unit,
        private val forceType: ScraperAdapterType? = null,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                ScraperAdapterType.BIG.type -> {
                    return ScraperViewHolderBig(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.adapter_scraper_big,
                            parent,
                            false,
                        ),
                    )
                }
                ScraperAdapterType.MEDIUM.type -> {
                    return ScraperViewHolderMedium(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.adapter_scraper_medium,
                            parent,
                            false,
                        ),
                    )
                }
                ScraperAdapterType.SMALL.type -> {
                    return ScraperViewHolderSmall(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.adapter_scraper_small,
                            parent,
                            false,
                        ),
                    )
                }
                else -> {
                    return ScraperViewHolderDefault(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.adapter_scraper_default,
                            parent,
                            false,
                        ),
                    )
                }
            }

        }

        /**
         * Small holders also get their position and the item count.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ScraperViewHolderBig -> holder.setData(
                    item = itemList[position],
                    onItemClick = onItemClick,
                    madridDt = madridDt,
                )
                is ScraperViewHolderMedium -> holder.setData(
                    item = itemList[position],
                    onItemClick = onItemClick,
                    madridDt = madridDt,
                )
                is ScraperViewHolderSmall -> holder.setData(
                    item = itemList[position],
                    onItemClick = onItemClick,
                    madridDt = madridDt,
                    position = position,
                    itemListSize = itemCount,
                )
            }
        }

        /**
         * forceType overrides every rule. Otherwise a 2-item list is all SMALL; position 0 is BIG;
         * in even lists positions 1–3 are MEDIUM and later ones SMALL; in odd lists every position
         * after 0 is SMALL. For example, 4 items give BIG, MEDIUM, MEDIUM, MEDIUM.
         */
        override fun getItemViewType(position: Int): Int {

            forceType?.let { return it.type }

            when {
                itemList.size == 2 -> return ScraperAdapterType.SMALL.type
                position == 0 -> return ScraperAdapterType.BIG.type
                itemList.size % 2 == 0 -> {
                    return when (position) {
                        1 -> ScraperAdapterType.MEDIUM
                        2 -> ScraperAdapterType.MEDIUM
                        3 -> ScraperAdapterType.MEDIUM
                        else -> ScraperAdapterType.SMALL
                    }.type
                }
                else -> return ScraperAdapterType.SMALL.type
            }

        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        /**
         * Ids equal positions; the section holder calls setHasStableIds(true) on every instance it
         * creates.
         */
        override fun getItemId(position: Int): Long = position.toLong()
    }

}
