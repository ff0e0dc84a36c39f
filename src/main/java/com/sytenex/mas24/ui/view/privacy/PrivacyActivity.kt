/*
 * Shows the privacy text and records the user's answer before moving on. Accept, decline and the
 * back gesture all go through goToNextScreen. It stores a boolean preference, opens the community
 * configuration screen and finishes this activity, so back acts as decline. The binding is
 * inflated in onCreate before the helpers that use it run.
 */
package com.sytenex.mas24.ui.view.privacy

import android.os.Bundle
import android.text.method.LinkMovementMethod

import androidx.activity.OnBackPressedCallback
import com.sytenex.mas24.ui.view.base.BaseActivity

import com.sytenex.mas24.databinding.ActivityPrivacyBinding
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.ext.startConfigComunidadActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PrivacyActivity : Hilt_PrivacyActivity() {
    private lateinit var binding: ActivityPrivacyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets(binding.root)
        configureClicks()
        handledBackPressed()
        configTxt2()
    }

    private fun configTxt2() {
        // Without LinkMovementMethod, links inside the privacy text would not respond to taps.
        binding.privacyTxt.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun configureClicks() {
        binding.accept.setOnClickListener {
            goToNextScreen(true)
        }
        binding.decline.setOnClickListener {
            goToNextScreen(false)
        }
    }

    private fun goToNextScreen(isPrivacyOpen: Boolean) {
        try {
            // Stores true only for accept; decline and back store false. It is saved before the
            // next screen starts.
            AppPreferencesSingleton.getInstance().setBoolean(
                this, "OPEN_PRIVACY_FIRST_TIME_KEY",
                isPrivacyOpen
            )
            startConfigComunidadActivity(false)
            // Finishing removes this screen from the back stack, so the user cannot return to it.
            finish()
        } catch (ex: Exception) {
        }
    }

    private fun handledBackPressed() {
        try {
            // The callback is enabled from the start and tied to this activity's lifecycle,
            // replacing the default back behaviour that would just close the screen.
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        goToNextScreen(false)
                    }
                }
            )
        } catch (ex: Exception) {
        }
    }
}
