/*
 * Shows the app theme choice as a radio group, seeded from the stored preference, and asks the
 * user to confirm any change. Confirming writes the new value under KEY_APP_THEME_SELECTED, then
 * restarts the app through the splash screen. Declining just closes the screen. The preference is
 * read before the change listener is attached, so the initial check does not open the dialog.
 */
package com.sytenex.mas24.ui.view.apptheme

import android.os.Bundle
import com.sytenex.mas24.R
import com.sytenex.mas24.databinding.ActivityAppThemeBinding
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.ext.exitApp
import com.sytenex.mas24.ext.showAlertDialog
import com.sytenex.mas24.ext.startSplashActivity
import com.sytenex.mas24.ui.view.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppThemeActivity: Hilt_AppThemeActivity() {

    /**
     * Set in onCreate before any other method of this class touches it.
     */
    private lateinit var binding: ActivityAppThemeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAppThemeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets(binding.root)

        configureClicks()

        // Must run before setupAppThemeRadioGroup, because checking a button while the listener is
        // attached would open the confirmation dialog as soon as the screen appears.
        refreshPreferences()

        setupAppThemeRadioGroup()
    }

    private fun refreshPreferences() {
        // Stored theme values: 0 = auto, 1 = light, 2 = dark
        val appThemeSelected = AppPreferencesSingleton
            .getInstance()
            .getInt(this, "KEY_APP_THEME_SELECTED", 0)

        // A stored value outside 0..2 leaves no button checked.
        if (appThemeSelected == 0) binding.appThemeRadioGroup.check(R.id.app_theme_radio_auto)
        else if (1 == appThemeSelected) binding.appThemeRadioGroup.check(R.id.app_theme_radio_light)
        else if (2 == appThemeSelected) binding.appThemeRadioGroup.check(R.id.app_theme_radio_dark)
    }

    private fun configureClicks() {
        binding.closeIcon.setOnClickListener {
            finish()
        }
    }

    private fun setupAppThemeRadioGroup() {
        binding.appThemeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            try {
                // Any exception while building or showing the dialog is swallowed, so the new
                // selection stays shown but is never saved.
                this.showAlertDialog(
                    title = getString(R.string.attention),
                    message = getString(R.string.change_app_theme_mode_question),
                    positiveText = getString(R.string.yes),
                    positiveAction = {
                        when(checkedId) {
                            // A checkedId that matches none of the three buttons stores nothing,
                            // but the finish, exit and splash restart below still run.
                            R.id.app_theme_radio_auto -> AppPreferencesSingleton
                                .getInstance()
                                .setInt(this, "KEY_APP_THEME_SELECTED", 0)
                            R.id.app_theme_radio_light -> AppPreferencesSingleton
                                .getInstance()
                                .setInt(this, "KEY_APP_THEME_SELECTED", 1)
                            R.id.app_theme_radio_dark -> AppPreferencesSingleton
                                .getInstance()
                                .setInt(this, "KEY_APP_THEME_SELECTED", 2)
                        }

                        this.finish()
                        this.exitApp()
                        this.startSplashActivity()
                    },
                    negativeText = getString(R.string.no),
                    negativeAction = {
                        this.finish()
                    },
                    icon = R.drawable.warning_icon
                )
            } catch (_: Exception) {}
        }
    }
}
