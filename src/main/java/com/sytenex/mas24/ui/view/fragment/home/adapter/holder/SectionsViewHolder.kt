/*
 * Binds one section tab. The title's colour and underline depend on whether the row's position
 * equals the adapter's selectedPosition. A click moves the selection to this row.
 */
package com.sytenex.mas24.ui.view.fragment.home.adapter.holder

import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Section
import com.sytenex.mas24.databinding.AdapterSectionsBinding
import com.sytenex.mas24.ui.view.fragment.home.adapter.SectionsAdapter

class SectionsViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private val binding = AdapterSectionsBinding.bind(view)

    fun setData(
        section: Section,
        onItemClick: (section: Section, position: Int) -> Unit,
        selectedPosition: Int,
        position: Int,
        adapter: SectionsAdapter
    ) {
        with(binding) {
            try {

                text.text = section.title.orEmpty()
                // For example, with selectedPosition 2, row 2 gets color2 and an underline, while
                // rows 0, 1 and 3 get color9 and have the underline cleared.
                text.setTextColor(
                    if (position == selectedPosition) {
                        ContextCompat.getColor(itemView.context, R.color.color2)
                    } else {
                        ContextCompat.getColor(itemView.context, R.color.color9)
                    }
                )
                // Only the underline bit is toggled, so any other paint flags
                // the TextView had are kept.
                text.paintFlags = if (position == selectedPosition) {
                    text.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                } else {
                    // Clearing the underline is needed because a recycled view may still carry it
                    // from a row that was selected earlier.
                    text.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                }

                text.contentDescription = itemView.context.getString(R.string.accesibility_go_to, section.title.orEmpty())
                // The selection is stored and a full refresh is requested before the callback
                // runs, so the callback already sees adapter.selectedPosition equal to position.
                itemView.setOnClickListener {
                    adapter.selectedPosition = position
                    adapter.notifyDataSetChanged()
                    onItemClick(section, position)
                }

                // The row and its text get separate spoken labels from two string resources, and
                // both are filled with the title.
                root.contentDescription = itemView.context.getString(R.string.accesibility_view_section_content, section.title.orEmpty())

            } catch (_: Exception) { }
        }
    }
}
