package com.sytenex.mas24.ui.view.fragment.audio.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.AdapterAudioAudiosAudioBinding
import com.sytenex.mas24.databinding.AdapterAudioAudiosBinding
import com.sytenex.mas24.ext.configureContentDescription
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.orOther
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.programIdFromProgramRef
import com.sytenex.mas24.ext.safeLoadImage
import com.sytenex.mas24.ui.view.fragment.audio.adapter.data.AudioAdapterItemData
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.MultimediaDurationUtil
import com.sytenex.mas24.util.ResizerUtil
import org.joda.time.DateTime

/**
 * Clase que modela el ViewHolder para mostrar el bloque de Audios destacados
 */
class AudioAudiosViewHolder(view: View): RecyclerView.ViewHolder(view) {

    //Recuperación del binding del layout
    private val binding = AdapterAudioAudiosBinding.bind(view)

    /**
     * Función que rellena el ViewHolder con la información que se muestra
     *
     * @param data Elemento con la información del item que se quiere mostrar
     * @param onItemClick Función que se ejecuta al pulsar sobre el item
     */
    fun setData(data: AudioAdapterItemData, onItemClick: (Item) -> Unit) {
        // Any exception while binding is swallowed, so a bad item leaves the block partly filled
        // instead of breaking the list.
        try {

            binding.txt1.apply {

                // A null or empty title hides the header. The text is still set to empty so a
                // recycled holder never shows an old title.
                val emptyCheck = data.title.isNullOrEmpty()

                visibility = if (emptyCheck) View.GONE else View.VISIBLE

            }.text = data.title.orEmpty()

            // Phones show data.elementos items, with orOther supplying the full list size, and
            // tablets show a capped count. take never exceeds the list, so 3 items with a limit of
            // 5 show 3. A negative count makes take throw, and the catch swallows that.
            binding.rv1.apply {

                //Recuperación del contexto
                val context = itemView.context

                //Definición del comportamiento del recyclerview
                layoutManager = if (!context.isTablet()) {

                    // Phones list the audios in a single column. Tablets use a two-column grid.
                    LinearLayoutManager(context,RecyclerView.VERTICAL,false)

                } else {

                    GridLayoutManager(context, 2)

                }

                //Creación del adapter para los items
                val adapter = AdapterAudio(
                    ArrayList((data.itemList.orEmpty()).take(if (!context.isTablet()){
                        (data.elementos).orOther(
                            (data.itemList.orEmpty()).size
                        )
                    } else {
                        (data.itemList.orEmpty()).size.let {
                            // This caps tablets at TABLET_MAX_ITEMS: 7 items show 4, and 3 items
                            // show 3.
                            if (it > TABLET_MAX_ITEMS) TABLET_MAX_ITEMS else it
                        }
                    })),
                    data.madridDt,
                    onItemClick
                )

                // This must run before the adapter is attached below, because RecyclerView rejects
                // the change once observers are registered.
                adapter.setHasStableIds(true)

                //Inyección del adapter en el recyclerview
                this.adapter = adapter

            }

        } catch (ignored: Exception) { }
    }

    companion object {

        /**
         * Maximum audios on tablets, which fills two rows of the two-column grid.
         */
        const val TABLET_MAX_ITEMS = 4

    }

    /**
     * Clase que modela el adapter para mostrar la lista de audios destacados
     *
     * @param itemList Listado de items
     * @param madridDt Hora de la zona de Madrid
     * @param onItemClick Función que se lanza al pulsar sobre el item
     */
    private class AdapterAudio(

        private val itemList: ArrayList<Item>,
        private val madridDt: DateTime,
        private val onItemClick: (Item) -> Unit

    ) : RecyclerView.Adapter<AdapterAudio.AdapterAudioViewHolder>() {

        /**
         * Modela el ViewHolder para el bloque
         *
         * @param view View del ViewHolder
         */
        private class AdapterAudioViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            //Se recupera el binding con la View
            private val binding = AdapterAudioAudiosAudioBinding.bind(view)

            /**
             * Función que rellena el ViewHolder
             *
             * @param item Item con la información a mostrar
             * @param madridDt Hora de la zona de Madrid
             * @param position Posición del item en el recyclerview
             * @param putBottomLine Variable que indica si se muestra la línea en la parte inferior (versión móvil)
             * @param onItemClick Función lambda que se ejecuta al pulsar sobre el item
             */
            fun setData(
                item: Item,
                madridDt: DateTime,
                position: Int,
                putBottomLine: Boolean,
                onItemClick: (Item) -> Unit
            ) {
                // Binding errors for a single row are swallowed and leave that row partly filled.
                try {

                    // A missing publication date is passed as an empty string, and a missing
                    // duration is passed as zero.
                    binding.txt1.text = DateTimeUtil.getFormatedDateTime(item.publicationDate.orEmpty())

                    binding.txt2.text = MultimediaDurationUtil.getDurationWellFormed(item.duration.orZero())

                    binding.txt3.apply {

                        // Visibility and text both depend on the program title, so a null
                        // programInfo or empty title gives a hidden, empty view.
                        val emptyCheck = item.programInfo?.title.isNullOrEmpty()

                        visibility = if (emptyCheck) View.GONE else View.VISIBLE

                    }.text = if (item.programInfo != null) {

                        if (item.programInfo?.title.isNullOrEmpty()) {

                            emptyString()

                        } else {

                            item.programInfo?.title

                        }

                    } else {

                        emptyString()

                    }

                    binding.txt4.text = item.title

                    //Carga de las imagenes (Programa y audio)
                    binding.img1.post {

                        // This runs after layout so width and height are measured. Before that
                        // they are 0, and the resizer would receive no real size.
                        binding.img1.apply {

                            // The program background, keyed by the id from programRef, is the
                            // placeholder. It falls back to an empty id when there is no
                            // reference.
                            safeLoadImage(
                                //Imagen principal
                                ResizerUtil.getUrlResizer(
                                    ImageUtil.audioUrl(
                                        item.id.orEmpty()
                                    ),
                                    binding.img1.width,
                                    binding.img1.height
                                ),
                                //Imagen "background" cuando no se necesite mostrar la verdadera
                                errorData = ResizerUtil.getUrlResizer(
                                    ImageUtil.programImgBackground(
                                        item.programIdFromProgramRef().orEmpty()
                                    ),
                                    binding.img1.width,
                                    binding.img1.height
                                )
                            )

                        }

                    }

                    //Se define el comportamiento de las líneas divisorias en función del position y del dispositivo
                    if (!itemView.context.isTablet()) {
                        // On phones every item except the last gets the bottom divider, because
                        // putBottomLine is false only at lastIndex. Tablets keep the inflated
                        // background.
                        binding.root.background =
                            if (putBottomLine) ContextCompat.getDrawable(itemView.context,R.drawable.layerlist1) else null
                    }
                    // This view is nullable because some layouts lack it. Positions 0 and 1 are
                    // the first grid row, so they have no top line.
                    binding.topLine?.apply {

                        visibility = if (position == 0 || position == 1) View.INVISIBLE else View.VISIBLE

                    }

                    binding.rightLineContainer?.apply {

                        // Odd positions sit in the right column, so their right divider is hidden:
                        // position 3 hides it and position 2 shows it.
                        visibility = if (position % 2 != 0) View.INVISIBLE else View.VISIBLE

                    }

                    //Se define el contentDescription
                    binding.root.configureContentDescription(item)

                    //Se define la llamada al listener para poder pulsar sobre el item
                    itemView.setOnClickListener { onItemClick(item) }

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
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterAudioViewHolder {

            //Se recupera el layout correspondiente al bloque definido en la distribución
            return AdapterAudioViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_audio_audios_audio, parent, false))

        }

        /**
         * Función que modela el rellenado del item
         *
         * @param holder Elemento de tipo ViewHolder con la información
         * @param position Posición del item en el recyclerview
         */
        override fun onBindViewHolder(holder: AdapterAudioViewHolder, position: Int) {

            //Se rellena el item
            holder.setData(itemList[position], madridDt, position, position != itemList.lastIndex, onItemClick)

        }

        /**
         * Función que modela el item count (cantidad de elementos para el listado)
         */
        override fun getItemCount(): Int = itemList.size

        /**
         * Se usa la posición como id del item
         */
        override fun getItemId(position: Int): Long {

            // Positions work as stable ids only because this list is never changed after the
            // adapter is built.
            return position.toLong()

        }

    }

}
