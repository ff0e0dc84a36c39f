/*
 * Takes the link URI from the launching intent, calls exitApp, waits one second, then starts
 * SplashActivity in a fresh task with the URI as an extra. onCreate sets up the layout and back
 * handling before checkIntentData starts this chain. A back press sends the task to the background
 * instead of closing this screen.
 */
package com.sytenex.mas24.ui.view.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.sytenex.mas24.databinding.ActivityDeeplinkBinding
import com.sytenex.mas24.ext.exitApp
import com.sytenex.mas24.ui.view.base.BaseActivity
import com.sytenex.mas24.ui.view.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeeplinkActivity : Hilt_DeeplinkActivity() {


    private lateinit var binding: ActivityDeeplinkBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeeplinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets(binding.root)
        handledBackPressed()
        checkIntentData()
    }

    private fun checkIntentData() {
        try {
            // An intent without data, or any exception while reading it, still leads to the splash
            // screen, only without a URL.
            intent?.data?.let { uri ->
                manageScreens(uri.toString())
            } ?: manageScreens()
        } catch (_: Exception) {
            manageScreens()
        }
    }

    private fun manageScreens(deeplinkUrl: String? = null): Job {
        // Because this runs in lifecycleScope, destroying the activity during the 1000 ms delay
        // cancels the coroutine, so the splash screen is never started.
        return lifecycleScope.launch {
            exitApp()
            delay(1000)
            navigateSplash(deeplinkUrl)
        }
    }

    private fun navigateSplash(deeplinkUrl: String? = null) {
        val intent = Intent(this, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            if (deeplinkUrl.isNullOrEmpty().not()) {
                putExtra("com.sytenex.mas24.ui.view.splash.splash_activity_deeplink_url_extra_key", deeplinkUrl)
            }
        }
        startActivity(intent)
        finish()
    }

    private fun handledBackPressed() {
        try {
            onBackPressedDispatcher.addCallback(
                this, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // This activity is not finished here, so any pending delayed navigation
                        // keeps running.
                        moveTaskToBack(true)
                    }
                }
            )
        } catch (_: Exception) {
        }
    }
}
