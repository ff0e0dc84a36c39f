/*
 * Shows one category as a row with a checkbox and an optional image, and writes the user's toggle
 * straight back into that category object, so the selection is kept in the list's own data. Each
 * bind resets the listener, checked state, accessibility text and image visibility, because rows
 * are recycled and would otherwise keep values from an earlier category.
 */
package com.sytenex.mas24.ui.view.mynewsselection.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.estructura.Categorias
import com.sytenex.mas24.databinding.AdapterMyNewsSelectionBinding
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.safeLoadImage

class MyNewsSelectionViewHolder(view: View): RecyclerView.ViewHolder(view) {
    private val binding = AdapterMyNewsSelectionBinding.bind(view)

    fun setData(category: Categorias){
        binding.check1.text = category.titulo ?: ""
        // The old listener is removed first so that setting isChecked below does not fire it and
        // write this category's state into whatever category the recycled row showed before.
        binding.check1.setOnCheckedChangeListener(null)
        binding.check1.isChecked = category.userChecked.orFalse()
        // The listener updates both the category and the accessibility text, so the text always
        // names the action the next tap will perform.
        binding.check1.setOnCheckedChangeListener { _, isChecked ->
            category.userChecked = isChecked
            binding.check1.contentDescription = itemView.context.getString(if (isChecked) R.string.accesibility_disable_my_news_category else R.string.accesibility_enable_my_news_category, category.titulo ?: "")
        }
        binding.let {
            // Describes the action a tap performs, set at bind time and updated when the checked state changes.
            it.check1.contentDescription = if(binding.check1.isChecked){
                itemView.context.getString(R.string.accesibility_disable_my_news_category, category.titulo ?: "")
            }else{
                itemView.context.getString(R.string.accesibility_enable_my_news_category, category.titulo ?: "")
            }
        }
        // A null or empty image hides the whole container, so a recycled row never keeps showing a
        // previous category's flag.
        if (category.imagen.isNullOrEmpty()){
            binding.flagContainer.visibility = View.GONE
        }else{
            binding.flagContainer.visibility = View.VISIBLE
            binding.flag.safeLoadImage(category.imagen, true)
        }
    }
}
