/*
 * Adapts a list of Section objects to a RecyclerView, inflating one row layout per item and
 * passing each section, with a result launcher, to the holder to bind. The adapter keeps the list
 * it was given, so checkbox changes the holder writes into a Section show up in the list
 * getSections returns. canDrag reports whether a row may be moved.
 */
package com.sytenex.mas24.ui.view.homesectionsselection.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Section
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ui.view.homesectionsselection.adapter.holder.HomeSectionsSelectionViewHolder

class HomeSectionsSelectionAdapter(private val sections: ArrayList<Section>, private val configComunidadResultLauncher: ActivityResultLauncher<Intent>): RecyclerView.Adapter<HomeSectionsSelectionViewHolder>() {

    //region Functions
    override fun getItemCount(): Int {
        return sections.size
    }
    //endregion

    //region RecyclerView.Adapter<HomeSectionsSelectionViewHolder>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeSectionsSelectionViewHolder {
        return HomeSectionsSelectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_home_sections_selection, parent, false))
    }

    override fun onBindViewHolder(holder: HomeSectionsSelectionViewHolder, position: Int) {
        holder.setData(sections[position], configComunidadResultLauncher)
    }

    /**
     * The ID is the position, not anything from the section, so after the list is reordered an
     * item gets a new ID.
     */
    override fun getItemId(position: Int): Long  {
        return position.toLong()
    }
    //endregion
    
    //region Public Functions
    fun canDrag(position: Int): Boolean {
        // A null obligatorio counts as false, so a section without the flag may be dragged and
        // only mandatory ones are fixed.
        return !(sections[position].obligatorio.orFalse())
    }

    fun getSections(): ArrayList<Section> {
        return sections
    }
    //endregion
}
