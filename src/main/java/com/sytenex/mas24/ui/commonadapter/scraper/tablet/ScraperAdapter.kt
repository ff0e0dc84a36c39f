/*
 * Outer tablet adapter that builds one section row for each key of the data's LinkedHashMap, in
 * insertion order. Each row is bound by ScraperViewHolderSeccion with the key as its header item,
 * that key's list as its contents, the shared madridDt and the click callback.
 */
package com.sytenex.mas24.ui.commonadapter.scraper.tablet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.data.ScraperAdapterData
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.holder.ScraperViewHolderSeccion

class ScraperAdapter(
    private val data: ScraperAdapterData,
    private val onItemClick: (Item) -> Unit,
) : RecyclerView.Adapter<ScraperViewHolderSeccion>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScraperViewHolderSeccion {
        return ScraperViewHolderSeccion(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_scraper_seccion,
                parent,
                false,
            )
        )
    }

    override fun onBindViewHolder(holder: ScraperViewHolderSeccion, position: Int) {
        // elementAt walks the key set from the start on each bind, so binding position n costs n
        // steps; getValue uses a key taken from the same map.
        holder.setData(
            data.itemList.keys.elementAt(position),
            data.itemList.getValue(data.itemList.keys.elementAt(position)),
            data.madridDt,
            onItemClick,
        )
    }

    override fun getItemCount() = data.itemList.keys.size

    /**
     * Ids equal positions, so an id stays tied to a section only while the map's order is
     * unchanged.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
