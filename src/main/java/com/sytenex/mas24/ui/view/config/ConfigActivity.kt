/*
 * Settings screen that shows and edits the theme, community, notification flag and news text zoom,
 * and offers a feedback mail. onCreate binds the layout, registers the community result launcher,
 * wires the clicks and then fills every view from AppPreferencesSingleton through
 * refreshPreferences. Notification and slider changes are written straight back to preferences. A
 * successful community pick passes RESULT_OK up to this screen's caller and closes it. Each resume
 * sends a screen view.
 */
package com.sytenex.mas24.ui.view.config

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.sytenex.mas24.R
import com.sytenex.mas24.databinding.ActivityConfigBinding
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.ext.startAppThemeActivity
import com.sytenex.mas24.ui.view.configcomunidad.ConfigComunidadActivity
import com.sytenex.mas24.util.NewsDetailWebViewUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConfigActivity : Hilt_ConfigActivity() {

   private lateinit var binding : ActivityConfigBinding

   /**
    * Stays null until configureResultLaunchers runs, so the community click does nothing before
    * then.
    */
   private var configComunidadResultLauncher: ActivityResultLauncher<Intent>? =
      null

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      binding = ActivityConfigBinding.inflate(layoutInflater)
      setContentView(binding.root)
      applyInsets(binding.root)

      configureResultLaunchers()
      configureClicks()
      refreshPreferences()
   }

   private fun configureResultLaunchers() {
      // Registered in onCreate because the Activity Result API rejects registration once the
      // activity is started.
      configComunidadResultLauncher =
         registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
         ) { result ->
            if (result.resultCode == RESULT_OK) {
               // Passes the success on to whoever opened settings, so that caller also learns the
               // community changed.
               setResult(RESULT_OK)
               finish()
            }
         }
   }

   private fun refreshPreferences() {
      // The stored theme index, default 0, picks the label from app_theme_entries, so a stored 2
      // shows the third entry; the index must stay within that array.
      binding.themeTxt.text = getString(R.string.theme_compose, resources.getStringArray(R.array.app_theme_entries)[AppPreferencesSingleton.instance.getInt(this, "KEY_APP_THEME_SELECTED", 0)])
      // Falls back to the select-a-community prompt while no community title is stored.
      binding.communityTxt.text = AppPreferencesSingleton.instance.getString(this, "FEED_NOTICIAS_COMUNIDADES_TITLE_PREFERENCE_KEY",getString(R.string.click_here_to_select_a_community))

      binding.version.text = getString(R.string.version_x, "3.5.0", "130")

      binding.notificationCheck.isChecked =
         AppPreferencesSingleton.instance.getBoolean(
            this, "NOTIFY_PREFERENCE_KEY", false
         )
      // refreshPreferences runs again from inside this listener, so old listeners are cleared
      // first to keep them from piling up.
      binding.notificationCheck.clearOnCheckedStateChangedListeners()
      // The state int is 1 only when checked, so an unchecked or indeterminate box stores false.
      binding.notificationCheck.addOnCheckedStateChangedListener { _, i ->
         AppPreferencesSingleton.instance.setBoolean(
            this, "NOTIFY_PREFERENCE_KEY", i == 1
         )
         refreshPreferences()
      }

      binding.sliderTextSize.value = NewsDetailWebViewUtil.getTextZoom(this).toFloat()
      binding.sliderTextSize.clearOnChangeListeners()
      // Only user drags are saved; the programmatic value set above has fromUser false and writes
      // nothing.
      binding.sliderTextSize.addOnChangeListener { _, value, fromUser ->
         if (fromUser){
            AppPreferencesSingleton.instance.setInt(
               this,
               "NEWS_DETAIL_WEB_VIEW_TEXT_ZOOM_PREFERENCE_KEY",
               value.toInt()
            )
         }
      }
   }

   private fun configureClicks() {
      binding.themeDesc.setOnClickListener {
         // Settings closes once the theme screen opens, so returning from it skips this screen.
         startAppThemeActivity()
         finish()
      }

      binding.communityTxt.setOnClickListener {
         configComunidadResultLauncher?.let {
            // Marks the launch as coming from settings.
            var intent = Intent(this, ConfigComunidadActivity::class.java)
            intent.putExtra(
               "com.sytenex.mas24.ui.view.configcomunidad.come_from_config_serializable_key",
               true
            )
            it.launch(intent)
         }
      }

      binding.closeIcon.setOnClickListener {
         finish()
      }

      binding.sendMailButton.setOnClickListener {
         val emailBody = getString(
            R.string.config_mail_compose,
            getString(R.string.app_name),
            "3.5.0(130)",
            Build.VERSION.RELEASE // os
         )

         val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
            putExtra(Intent.EXTRA_TEXT, emailBody)
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
         }
         // Launches only when some app can handle mailto, which avoids ActivityNotFoundException.
         if (intent.resolveActivity(packageManager) != null) {
            this.startActivity(intent)
         }
      }
   }

   override fun onResume() {
      // Runs on every resume, including returns from the theme, community or mail screens.
      sendAdobeStats()
      super.onResume()
   }
   private fun sendAdobeStats() {
      AdobeMobileSingleton.getInstance().sendScreenView(this, lifecycleScope,"Configuracion", null)
   }
}
