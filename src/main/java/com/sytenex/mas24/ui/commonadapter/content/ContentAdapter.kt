/*
 * Turns a list of API content items into a RecyclerView feed where each row's layout depends on
 * the item's content type and its position. getItemViewType picks a ContentAdapterType for each
 * position. It chooses a big or small variant either from a fixed feature interval or from whether
 * the previous item is a section. onCreateViewHolder turns that type into an inflated layout and
 * holder, with the version setting swapping the video and audio layouts, and onBindViewHolder
 * hands the item, a separator drawable and the click callback to the holder. All three read the
 * same data.itemList, which addItems appends to, so positions and neighbouring items must stay
 * consistent between the calls.
 */
package com.sytenex.mas24.ui.commonadapter.content

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.ui.commonadapter.content.enums.ContentAdapterType
import com.sytenex.mas24.ui.commonadapter.content.enums.ContentAdapterVersion
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderAudioBig
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderAudioBigV2
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderAudioSmall
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderAudioSmallV2
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderDefault
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderDirectoBig
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderDirectoSmall
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderLinkBig
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderLinkSmall
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderNoticiaBig
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderNoticiaSmall
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderProgramaBig
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderProgramaSmall
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderSeccion
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderVideoBig
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderVideoBigV2
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderVideoSmall
import com.sytenex.mas24.ui.commonadapter.content.holder.ContentViewHolderVideoSmallV2

/**
 * data.itemList is read by index in every callback and changed by addItems. featureEachXItems,
 * when set, makes every position that is a multiple of it a big row and must be positive, since it
 * is used as a modulo divisor and a zero would throw ArithmeticException. version only affects the
 * video and audio layouts.
 */
class ContentAdapter(
    private val data: ContentAdapterData,
    private val onItemClick: (Item) -> Unit,
    private val featureEachXItems: Int? = null,
    private val version: ContentAdapterVersion = ContentAdapterVersion.V1
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each when below has a constant subject and viewType as its only branch, so it works as an
     * equality test: the first ContentAdapterType whose type equals viewType inflates its layout
     * and returns from inside also. Layouts are inflated with attachToRoot false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (ContentAdapterType.SECCION.type) {
            viewType -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_content_seccion, parent, false)
                    .also {
                        return ContentViewHolderSeccion(it)
                    }
            }
        }
        when (ContentAdapterType.NOTICIA_BIG.type) {
            viewType -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_content_noticia_big, parent, false)
                    .also {
                        return ContentViewHolderNoticiaBig(it)
                    }
            }
        }
        when (ContentAdapterType.LINK_BIG.type) {
            viewType -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_content_link_big, parent, false)
                    .also {
                        return ContentViewHolderLinkBig(it)
                    }
            }
        }
        when (ContentAdapterType.NOTICIA_SMALL.type) {
            viewType -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_content_noticia_small, parent, false)
                    .also {
                        return ContentViewHolderNoticiaSmall(it)
                    }
            }
        }
        when (ContentAdapterType.LINK_SMALL.type) {
            viewType -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_content_link_small, parent, false)
                    .also {
                        return ContentViewHolderLinkSmall(it)
                    }
            }
        }
        when (ContentAdapterType.PROGRAMA_BIG.type) {
            viewType -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_content_programa_big, parent, false)
                    .also {
                        return ContentViewHolderProgramaBig(it)
                    }
            }
        }
        when (ContentAdapterType.PROGRAMA_SMALL.type) {
            viewType -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_content_programa_small, parent, false)
                    .also {
                        return ContentViewHolderProgramaSmall(it)
                    }
            }
        }
        when (ContentAdapterType.DIRECTO_BIG.type) {
            viewType -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_content_directo_big, parent, false)
                    .also {
                        return ContentViewHolderDirectoBig(it)
                    }
            }
        }
        when (ContentAdapterType.DIRECTO_SMALL.type) {
            viewType -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_content_directo_small, parent, false)
                    .also {
                        return ContentViewHolderDirectoSmall(it)
                    }
            }
        }
        // For video and audio, V1 uses the original layout and holder, and any other version value
        // uses the _v2 layout and the V2 holder, so a further version would also get the V2
        // layout.
        when (ContentAdapterType.VIDEO_BIG.type) {
            viewType -> {
                if (ContentAdapterVersion.V1 == version) {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_content_video_big, parent, false)
                        .also {
                            return ContentViewHolderVideoBig(it)
                        }
                } else {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_content_video_big_v2, parent, false)
                        .also {
                            return ContentViewHolderVideoBigV2(it)
                        }
                }
            }
        }
        when (ContentAdapterType.VIDEO_SMALL.type) {
            viewType -> {
                if (ContentAdapterVersion.V1 == version) {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_content_video_small, parent, false)
                        .also {
                            return ContentViewHolderVideoSmall(it)
                        }
                } else {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_content_video_small_v2, parent, false)
                        .also {
                            return ContentViewHolderVideoSmallV2(it)
                        }
                }
            }
        }
        when (ContentAdapterType.AUDIO_BIG.type) {
            viewType -> {
                if (ContentAdapterVersion.V1 == version) {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_content_audio_big, parent, false)
                        .also {
                            return ContentViewHolderAudioBig(it)
                        }
                } else {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_content_audio_big_v2, parent, false)
                        .also {
                            return ContentViewHolderAudioBigV2(it)
                        }
                }
            }
        }
        when (ContentAdapterType.AUDIO_SMALL.type) {
            viewType -> {
                if (ContentAdapterVersion.V1 == version) {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_content_audio_small, parent, false)
                        .also {
                            return ContentViewHolderAudioSmall(it)
                        }
                } else {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_content_audio_small_v2, parent, false)
                        .also {
                            return ContentViewHolderAudioSmallV2(it)
                        }
                }
            }
        }
        // Reached when viewType matches none of the checks above, for example the -1 that
        // getItemViewType returns for an unknown content type, so such items get the default
        // layout.
        LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_content_default, parent, false)
            .also {
                return ContentViewHolderDefault(it)
            }
    }

    /**
     * Works out the separator drawable from the next item before binding, so a row's look depends
     * on its neighbour and the row must be rebound when that neighbour changes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The next item, or null for the last row; position + 1 is only indexed when position is
        // not the last index.
        val itemNextAux = if (data.itemList.lastIndex != position) {
            data.itemList[position + 1]
        } else {
            null
        }

        // True when the next row will be featured: getItemViewType makes positions divisible by
        // featureEachXItems big, so with an interval of 4, position 3 gives (3 + 1) rem 4 == 0 and
        // its separator is dropped before the big row at 4. Always false for the last row or when
        // there is no interval.
        val itemIsFeatureX = if (data.itemList.lastIndex != position && featureEachXItems != null) {
            (position + 1).rem(featureEachXItems) == 0
        } else {
            false
        }

        // Resolves to a drawable resource id or null. The outcomes are: the last row gets null; a
        // row whose next item is a section with a null or empty title gets null; a next item that
        // is a titled section gives layerlist8; a featured next row gives null; otherwise the row
        // gets layerlist1. A null content type on the next item is compared as an empty string.
        val isSeparatorSectionVisible =
            if (position != data.itemList.lastIndex && (itemNextAux?.let { it.contentType ?: "" } != ApiContentType.SECCION.type || !itemNextAux.title.isNullOrEmpty())) {
                // This check can only be true for a section with a non-empty title, because the
                // outer condition already excluded untitled sections.
                if (itemNextAux?.let { it.contentType ?: "" } == ApiContentType.SECCION.type) {
                    R.drawable.layerlist8
                } else {
                    if (itemIsFeatureX) {
                        null
                    } else {
                        R.drawable.layerlist1
                    }
                }
            } else {
                null
            }

        // Only the holder class decides which setData is called, so the holder created in
        // onCreateViewHolder must match the item at this position. ContentViewHolderDefault has no
        // branch, so rows using the default layout get no item data here.
        when (holder) {
            is ContentViewHolderSeccion -> {
                // Section rows get their position instead of a separator drawable.
                holder.setData(data.itemList[position], position, onItemClick)
            }
            is ContentViewHolderNoticiaBig -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderLinkBig -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderNoticiaSmall -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderLinkSmall -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderProgramaBig -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderProgramaSmall -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderDirectoBig -> {
                // Live rows also get data.madridDt from the adapter data.
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick, data.madridDt)
            }
            is ContentViewHolderDirectoSmall -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick, data.madridDt)
            }
            is ContentViewHolderVideoBig -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderVideoBigV2 -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderVideoSmall -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderVideoSmallV2 -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderAudioBig -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderAudioBigV2 -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderAudioSmall -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
            is ContentViewHolderAudioSmallV2 -> {
                holder.setData(data.itemList[position], isSeparatorSectionVisible, onItemClick)
            }
        }
    }


    /**
     * Decides the row type from the item's content type, with null treated as an empty string, and
     * from its position. News, link, live, video, audio and program items all follow the same
     * rule. With featureEachXItems set, positions where position % featureEachXItems == 0 are big,
     * including position 0. Without it, a row is big only when it is not first and the previous
     * item is a section. Example with an interval of 3: positions 0, 3 and 6 are big and the rest
     * are small.
     */
    override fun getItemViewType(position: Int): Int {
        when (ApiContentType.SECCION.type) {
            data.itemList[position].contentType ?: "" -> {
                return ContentAdapterType.SECCION.type
            }
        }
        when (ApiContentType.NOTICIA.type) {
            data.itemList[position].contentType ?: "" -> {
                // The Elvis operator binds tighter than ==, so a null content type on the previous
                // item is compared as an empty string.
                return if (featureEachXItems == null && position != 0 && data.itemList[position - 1].contentType ?: "" == ApiContentType.SECCION.type) {
                    ContentAdapterType.NOTICIA_BIG.type
                } else if (featureEachXItems != null && position % featureEachXItems == 0) {
                    ContentAdapterType.NOTICIA_BIG.type
                } else {
                    ContentAdapterType.NOTICIA_SMALL.type
                }
            }
        }
        when (ApiContentType.LINK.type) {
            data.itemList[position].contentType ?: "" -> {
                return if (featureEachXItems == null && position != 0 && data.itemList[position - 1].contentType ?: "" == ApiContentType.SECCION.type) {
                    ContentAdapterType.LINK_BIG.type
                } else if (featureEachXItems != null && position % featureEachXItems == 0) {
                    ContentAdapterType.LINK_BIG.type
                } else {
                    ContentAdapterType.LINK_SMALL.type
                }
            }
        }
        // Program items under either ApiContentType.PROGRAMA or ApiContentType.PROGRAM hit the
        // empty branches and leave this nested when without returning, so they get their type from
        // the final return below.
        when (ApiContentType.PROGRAMA.type) {
            data.itemList[position].contentType ?: "" -> {}
            else -> when (ApiContentType.PROGRAM.type) {
                data.itemList[position].contentType ?: "" -> {}
                else -> when (ApiContentType.DIRECTO.type) {
                    data.itemList[position].contentType ?: "" -> {
                        // When data.url contains "feed=/deportes" (ignoring case), the first two
                        // positions are always small live rows, and this comes before both big-row
                        // rules.
                        return if (data.url.contains("feed=/deportes", true) && position <= 1)
                            ContentAdapterType.DIRECTO_SMALL.type
                        else if (featureEachXItems == null && position != 0 && data.itemList[position - 1].contentType ?: "" == ApiContentType.SECCION.type)
                            ContentAdapterType.DIRECTO_BIG.type
                        else if (featureEachXItems != null && position % featureEachXItems == 0)
                            ContentAdapterType.DIRECTO_BIG.type
                        else {
                            ContentAdapterType.DIRECTO_SMALL.type
                        }
                    }
                    else -> when (ApiContentType.VIDEO.type) {
                        data.itemList[position].contentType ?: "" -> {
                            return if (featureEachXItems == null && position != 0 && data.itemList[position - 1].contentType ?: "" == ApiContentType.SECCION.type) {
                                ContentAdapterType.VIDEO_BIG.type
                            } else if (featureEachXItems != null && position % featureEachXItems == 0) {
                                ContentAdapterType.VIDEO_BIG.type
                            } else {
                                ContentAdapterType.VIDEO_SMALL.type
                            }
                        }
                    else -> when (ApiContentType.AUDIO.type) {
                        // Any content type not matched by this point makes the nested when return
                        // -1, which onCreateViewHolder maps to the default holder.
                        data.itemList[position].contentType ?: "" -> {
                            return if (featureEachXItems == null && position != 0 && data.itemList[position - 1].contentType ?: "" == ApiContentType.SECCION.type) {
                                ContentAdapterType.AUDIO_BIG.type
                            } else if (featureEachXItems != null && position % featureEachXItems == 0) {
                                ContentAdapterType.AUDIO_BIG.type
                            } else {
                                ContentAdapterType.AUDIO_SMALL.type
                            }
                        }
                        // Unknown content type
                        else -> return -1
                    }
                    }
                }
            }
        }
        // Only program items reach this point, since every other path above returns; the big/small
        // rule is the same as for the other content types.
        return if (featureEachXItems == null && position != 0 && data.itemList[position - 1].contentType ?: "" == ApiContentType.SECCION.type) {
            ContentAdapterType.PROGRAMA_BIG.type
        } else if (featureEachXItems != null && position % featureEachXItems == 0) {
            ContentAdapterType.PROGRAMA_BIG.type
        } else {
            ContentAdapterType.PROGRAMA_SMALL.type
        }
    }

    /**
     * Ids equal positions, so an item's id changes whenever items before it shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The row count follows data.itemList directly, so any change to the list made outside
     * addItems needs its own notify call.
     */
    override fun getItemCount(): Int {
        return data.itemList.size
    }

    /**
     * Appends to the list held by data itself, so the ContentAdapterData passed in sees the new
     * items too.
     */
    fun addItems(newItems: ArrayList<Item>) {
        data.itemList.addAll(newItems)
        // A full refresh rather than a range insert is needed because the previous last row had no
        // next item. Its separator and its feature-interval check both change once items follow
        // it, and a range insert would not rebind it.
        notifyDataSetChanged()
    }
}
