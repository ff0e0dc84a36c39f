package com.sytenex.mas24.ui.view.fragment.audio.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterAudioColeccionCuadradoBinding
import com.sytenex.mas24.databinding.AdapterAudioColeccionCuadradoItemBinding
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.orEmptyItem
import com.sytenex.mas24.ext.orOther
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ui.view.fragment.audio.adapter.data.AudioAdapterItemData
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.ResizerUtil
import org.joda.time.DateTime

/**
 * Clase que modela el ViewHolder del adapter de audio para mostrar los items tipo coleccion-cuadrado
 */
class AudioColeccionCuadradoViewHolder(view: View): RecyclerView.ViewHolder(view) {

    //Se recupera el binding con la View
    private val binding = AdapterAudioColeccionCuadradoBinding.bind(view)

    /**
     * Función que rellena el ViewHolder
     *
     * @param data Información a mostrar
     * @param onItemClick Función a ejecutar al pulsar sobre el item
     */
    fun setData(data: AudioAdapterItemData, onItemClick: (Item) -> Unit) {
        // Exceptions are swallowed so one faulty block never breaks the whole list.
        try {

            binding.txt1.apply {

                val emptyCheck = data.title.isNullOrEmpty()

                visibility = if (emptyCheck) View.GONE else View.VISIBLE

            }.text = data.title.orEmpty()

            // Phones limit the carousel to data.elementos, with orOther supplying the list size.
            // Tablets show the whole list with no cap, unlike the audios block.
            binding.rv1.apply {

                //Recuperación del contexto
                val context = itemView.context

                //Definición del comportamiento del recyclerview
                layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)

                //Creación del adapter para los items
                val adapter = AdapterColeccionCuadradoItem(
                    ArrayList((data.itemList.orEmpty()).take(if (!context.isTablet()){
                        (data.elementos).orOther(
                            (data.itemList.orEmpty()).size
                        )
                    } else {
                        (data.itemList.orEmpty()).size
                    })),
                    data.madridDt,
                    onItemClick
                )

                // This must be called before the adapter is attached, since RecyclerView refuses
                // the change once observers exist.
                adapter.setHasStableIds(true)

                //Inyección del adapter en el recyclerview
                this.adapter = adapter

            }

        } catch (ignored: Exception) { }
    }

    /**
     * Clase que modela el adapter para mostrar la lista items de tipo coleccion cuadrado
     *
     * @param itemList Listado de items
     * @param madridDt Hora de la zona de Madrid
     * @param onItemClick Función a lanzar al pulsar sobre el item
     */
    private class AdapterColeccionCuadradoItem(

        private val itemList: ArrayList<Item>,
        private val madridDt: DateTime,
        private val onItemClick: (Item) -> Unit

    ): RecyclerView.Adapter<AdapterColeccionCuadradoItem.AdapterColeccionCuadradoViewHolder>() {

        /**
         * Modela el ViewHolder para el bloque
         *
         * @param view View del ViewHolder
         */
        private class AdapterColeccionCuadradoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            //Se recupera el binding con la View
            private val binding = AdapterAudioColeccionCuadradoItemBinding.bind(view)

            /**
             * Función que rellena el ViewHolder
             *
             * @param item Item con la información a mostrar
             * @param madridDt Hora de la zona de Madrid
             * @param onItemClick Función a ejecutar al pulsar sobre el item
             */
            fun setData(item: Item, madridDt: DateTime, onItemClick: (Item) -> Unit) {
                try {

                    // When the item has a lastMultimedia, the card shows that multimedia.
                    // Otherwise it shows the item's own name and program background.
                    item.lastMultimedia?.apply multimedia@{

                        binding.txt1.text = title.orEmpty()

                        binding.img2.apply {

                            // The badge is made visible explicitly because a recycled holder may
                            // have hidden it in the branch below.
                            visibility = View.VISIBLE

                        }.setImageResource(
                            if (contentType.orEmpty() == ApiContentType.AUDIO.type) {
                                // Only an AUDIO content type gets the audio icon, and any other
                                // value, including empty, gets the video icon.
                                R.drawable.round_audio_icon
                            } else {
                                R.drawable.round_video_icon
                            }
                        )

                        //Asignación de la imagen
                        binding.img1.post {

                            // This is posted so the image is measured first. Before layout, width
                            // and height would be 0 in the resize request.
                            binding.img1.apply {

                                // The main image comes from the multimedia id through the audio or
                                // video builder. The placeholder uses the collection item's own
                                // id.
                                safeLoadImage(
                                    ResizerUtil.getUrlResizer(
                                        if (this@multimedia.contentType.orEmpty() == ApiContentType.AUDIO.type) ImageUtil.audioUrl(this@multimedia.id.orEmpty()) else ImageUtil.videoUrl(
                                            this@multimedia.id.orEmpty()
                                        ),
                                        binding.img1.width,
                                        binding.img1.height
                                    ),
                                    errorData = ResizerUtil.getUrlResizer(
                                        ImageUtil.programImgBackground(item.id.orEmpty()),
                                        binding.img1.width,
                                        binding.img1.height
                                    )
                                )

                            }

                        }

                        // The description is built from the multimedia shown, not the collection
                        // item.
                        binding.root.configureContentDescription(this)

                    } ?: run {

                        binding.txt1.text = item.name.orEmpty()

                        binding.img2.apply {

                            // GONE drops the badge's space entirely for items without a
                            // multimedia.
                            visibility = View.GONE

                        }

                        binding.img1.post {

                            binding.img1.apply {

                                // This branch loads the background alone, with no placeholder.
                                safeLoadImage(
                                    ResizerUtil.getUrlResizer(
                                        ImageUtil.programImgBackground(item.id.orEmpty()),
                                        binding.img1.width,
                                        binding.img1.height
                                    )
                                )

                            }

                        }

                        binding.root.configureContentDescription(item)

                    }

                    itemView.setOnClickListener {

                        // A click passes the multimedia, run through orEmptyItem, when there is
                        // one, otherwise the collection item. This matches what the card displays.
                        onItemClick(item.lastMultimedia?.orEmptyItem() ?: item)

                    }

                } catch (ignored: Exception) { }
            }

        }

        /**
         * Modela la función que crea el ViewHolder a partir del ViewType definido y
         * del ViewGroup al que pertenece
         *
         * @param parent ViewGroup de pertenencia de la vista
         * @param viewType Tipo de vista
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterColeccionCuadradoViewHolder {

            //Se recupera el layout correspondiente al bloque definido en la distribución
            return AdapterColeccionCuadradoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_audio_coleccion_cuadrado_item, parent, false))

        }

        /**
         * Función que modela el rellenado del item
         *
         * @param holder Elemento de tipo ViewHolder con la información
         * @param position Posición del item en el recyclerview
         */
        override fun onBindViewHolder(holder: AdapterColeccionCuadradoViewHolder, position: Int) {

            //Se rellena el item
            holder.setData(itemList[position], madridDt, onItemClick)

        }

        /**
         * Función que modela el item count (cantidad de elementos para el listado)
         */
        override fun getItemCount(): Int = itemList.size

        /**
         * Se usa la posición como id del item
         */
        override fun getItemId(position: Int): Long {

            // Position ids stay stable only because the list is fixed once the adapter is created.
            return position.toLong()

        }

    }

}
