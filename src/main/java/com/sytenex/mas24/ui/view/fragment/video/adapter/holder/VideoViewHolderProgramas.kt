/*
 * Binds a titled section row whose nested grid shows program posters. On every bind, setData sets
 * the title and installs a grid layout with three columns, or four on tablets. It then builds a
 * fresh nested adapter over a copy of the row's item list. The nested adapter inflates one poster
 * cell per item and sends each tap back through the same onItemClick callback that the outer list
 * supplied.
 */
package com.sytenex.mas24.ui.view.fragment.video.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterVideoProgramasBinding
import com.sytenex.mas24.databinding.AdapterVideoProgramasProgramaBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.getDp
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ui.view.fragment.video.adapter.data.VideoAdapterItemData
import com.sytenex.mas24.ui.views.recyclerview.LayoutMarginDecoration
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil

import org.joda.time.DateTime

class VideoViewHolderProgramas(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = AdapterVideoProgramasBinding.bind(view)

    fun setData(
        data: VideoAdapterItemData,
        isHolderInLastPosition: Boolean,
        onItemClick: (Item) -> Unit
    ) {
        binding.apply {

            try {
                txt1.text = data.titulo
                rv1.layoutManager = GridLayoutManager(itemView.context, if (itemView.context.isTablet()) 4 else 3)
                // The list is copied into a new ArrayList, and a null itemList becomes an empty
                // list, so the grid shows no cells instead of failing.
                val adapterPrograma = AdapterPrograma(ArrayList(data.itemList.orEmpty()), data.madridDt) {
                    onItemClick(it)
                }
                adapterPrograma.setHasStableIds(true)
                rv1.adapter = adapterPrograma
                // Holders are recycled, so the margin decoration is added only the first time.
                // Without this check, each rebind would stack another margin on top of the old
                // ones. Its column count is set to match the layout manager's span count.
                if (rv1.itemDecorationCount == 0) {
                    rv1.addItemDecoration(LayoutMarginDecoration(if (itemView.context.isTablet()) 4 else 3, if (itemView.context.isTablet()) 10.getDp() else 8.getDp()))
                }

                // The last row gets no divider background, so the section list ends without a
                // bottom line. Tablets and phones use different layer-list drawables.
                root.background = if (isHolderInLastPosition) null else ContextCompat.getDrawable(itemView.context, if (itemView.context.isTablet()) R.drawable.layerlist8 else R.drawable.layerlist1)

            } catch (ex: Exception) { }
        }
    }

    // INICIO
    // PROGRAMAS
    private class AdapterPrograma(
        private val itemList: ArrayList<Item>,
        private val madridDt: DateTime,
        private val onItemClick: (Item) -> Unit
    ) : RecyclerView.Adapter<AdapterPrograma.AdapterProgramaViewHolder>() {

        class AdapterProgramaViewHolder(view: View): RecyclerView.ViewHolder(view) {

            private val binding = AdapterVideoProgramasProgramaBinding.bind(view)

            fun setData(item: Item, madridDt: DateTime, onItemClick: (Item) -> Unit) {
                binding.apply {

                    try {
                        // The load is posted so that it runs after layout, when img1 has its
                        // measured width and height. Run earlier, both would be 0 and the resize
                        // URL would ask for a zero-sized image.
                        img1.post {
                            img1.safeLoadImage(
                                data = ResizerUtil.getUrlResizer(ImageUtil.imgPosterUrl(item.id.orEmpty()), img1.width, img1.height)
                            )
                        }
                        // The accessibility description comes from the item, and the whole cell is
                        // the tap target.
                        root.configureContentDescription(item)

                        itemView.setOnClickListener {
                            onItemClick(item)
                        }
                    } catch (ex: Exception) { }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterProgramaViewHolder {
            return AdapterProgramaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_video_programas_programa, parent, false))
        }

        override fun onBindViewHolder(holder: AdapterProgramaViewHolder, position: Int) {
            holder.setData(itemList[position], madridDt,  onItemClick)
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        /**
         * The ids are just adapter positions. Each bind creates a new adapter over its own fixed
         * list copy, so each position keeps pointing at the same item for as long as that adapter
         * exists.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

    }
    // FIN
    // PROGRAMAS
}
