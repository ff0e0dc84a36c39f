/*
 * Binds one Section to a row made of a checkbox, a link that opens community configuration, and a
 * disableClick view shown for mandatory sections. setData runs on every bind. It first detaches
 * the old checked listener, then lets checkComunidadesSection adjust userChecked and the link's
 * visibility, and only then sets the checkbox. After that it attaches a listener that writes the
 * user's choice back into the Section and refreshes the accessibility description.
 */
package com.sytenex.mas24.ui.view.homesectionsselection.adapter.holder

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Section
import com.sytenex.mas24.databinding.AdapterHomeSectionsSelectionBinding
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ui.view.configcomunidad.ConfigComunidadActivity

class HomeSectionsSelectionViewHolder(v: View): RecyclerView.ViewHolder(v) {

    //region Var & Val
    private val binding = AdapterHomeSectionsSelectionBinding.bind(v)
    //endregion

    //region Functions
    fun setData(section: Section, configComunidadResultLauncher: ActivityResultLauncher<Intent>) {
        binding.check1.text = section.title.orEmpty()

        // Without this, setting isChecked below would fire the listener from an earlier bind and
        // write into that earlier row's section.
        binding.check1.setOnCheckedChangeListener(null)
        // This has to run before the checkbox is set, because it can switch userChecked off.
        checkComunidadesSection(section)
        binding.check1.isChecked = section.userChecked.orFalse()

        binding.check1.setOnCheckedChangeListener { _, isChecked ->
            section.userChecked = isChecked
            binding.check1.contentDescription = itemView.context.getString(
                if (isChecked) R.string.accesibility_disable_home_section else R.string.accesibility_enable_home_section,
                section.title.orEmpty()
            )
        }

        binding.comunidadesClick.setOnClickListener {
            try {
                val configComunidadIntent = Intent(binding.root.context, ConfigComunidadActivity::class.java)
                configComunidadIntent.putExtra("com.sytenex.mas24.ui.view.configcomunidad.come_from_config_serializable_key", true)
                // Whatever the configuration screen returns goes to the launcher handed in through
                // the adapter, not to this holder.
                configComunidadResultLauncher.launch(configComunidadIntent)
            }
            catch (e: Exception) {}
        }

        // The description names the action a tap performs, so a checked box reads as disable. The
        // listener above keeps it in step with later toggles.
        binding.check1.contentDescription = if (binding.check1.isChecked)
            itemView.context.getString(R.string.accesibility_disable_home_section, section.title.orEmpty())
        else
            itemView.context.getString(R.string.accesibility_enable_home_section, section.title.orEmpty())

        // A null obligatorio counts as false, so the view stays hidden.
        binding.disableClick.visibility = if (section.obligatorio.orFalse()) View.VISIBLE else View.GONE
    }

    private fun checkComunidadesSection(section: Section) {
        try {
            // Only this section type depends on the stored community feed id. For every other type
            // the configure link is hidden.
            if (section.tipo.orEmpty() == "scraperComunidad") {
                val noticiasComunidadIdPreference = AppPreferencesSingleton.getInstance().getString(binding.root.context, "FEED_NOTICIAS_COMUNIDADES_ID_PREFERENCE_KEY", null)

                // The section stays checked only if it was checked and an id is stored. For
                // example, userChecked true with no stored id becomes false, and the next line
                // shows the configure link.
                section.userChecked = section.userChecked.orFalse() && !noticiasComunidadIdPreference.isNullOrEmpty()
                binding.comunidadesClick.visibility = if (noticiasComunidadIdPreference.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            else {
                binding.comunidadesClick.visibility = View.GONE
            }
        }
        catch (e: Exception) {}
    }
    //endregion
}
