/*
 * Reads a NotificationData from the launching intent, asks the view model to report that the
 * notification was opened, and then restarts the app from the splash screen. onCreate calls
 * configureExtras before sendOpenNotification because the latter reads notificationData, and
 * subscribeObservers starts collecting before the request is sent. Once the view model emits Error
 * or Success, manageScreens runs with the data. With no data, or when the view model returns null,
 * it runs at once without data. Back presses move the task to the background instead of closing
 * the screen.
 */
package com.sytenex.mas24.ui.view.notification

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.sytenex.mas24.data.model.notification.NotificationData
import com.sytenex.mas24.databinding.ActivityNotificationBinding
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.exitApp
import com.sytenex.mas24.ui.view.notification.viewmodel.NotificationViewModel
import com.sytenex.mas24.ui.view.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NotificationActivity : Hilt_NotificationActivity() {
    companion object {
        const val NOTIFICATION_PARCELABLE_KEY = "com.sytenex.mas24.ui.view.notification.notification_activity_notification_parcelable_key"
    }
    private lateinit var binding: ActivityNotificationBinding
    private val viewModel: NotificationViewModel by viewModels()
    /**
     * Set only by configureExtras, and it stays null when the extras are missing, lack the key or
     * cannot be read.
     */
    var notificationData: NotificationData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // config
        applyInsets(binding.root)
        handledBackPressed()
        configureExtras()
        subscribeObservers()
        sendOpenNotification()
    }
    /**
     * runCatching swallows any read failure, leaving notificationData null so sendOpenNotification
     * goes straight to the splash screen.
     */
    private fun configureExtras() = runCatching {
        intent?.extras?.let { extras ->
            notificationData = BundleCompat.getParcelable(extras, NOTIFICATION_PARCELABLE_KEY, NotificationData::class.java)
        }
    }
    // region [Observers]
    private fun subscribeObservers() = lifecycleScope.launch {
        viewModel.dataStateSendOpenNotification.collect { dataState ->
            when(dataState) {
                // Null and Loading do nothing. Error and Success both pass the notification on, so
                // the splash screen gets it whether or not the report succeeded.
                null -> {}
                is DataState.Error -> manageScreens(notificationData)
                is DataState.Loading -> {}
                is DataState.Success -> manageScreens(notificationData)
            }
        }
    }
    // endregion
    // region [Functions]
    private fun sendOpenNotification() {
        if (notificationData == null) {
            manageScreens()
        } else {
            val sendOpenNotification = viewModel.sendOpenNotification(notificationData!!)
            // A null return leads to an immediate relaunch without forwarding the notification.
            if (sendOpenNotification == null) {
                manageScreens()
            }
        }
    }
    /**
     * Calls exitApp, waits 1000 ms, then starts SplashActivity with CLEAR_TASK and NEW_TASK so the
     * splash becomes the root of a fresh task, and finishes this activity.
     */
    fun manageScreens(notificationData: NotificationData? = null) = lifecycleScope.launch {
        exitApp()
        // Wait before relaunching the splash screen.
        delay(1000)
        Intent(this@NotificationActivity, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // The data is forwarded under a literal key different from
            // NOTIFICATION_PARCELABLE_KEY, and only when a notification was supplied.
            notificationData?.let { data -> putExtra("com.sytenex.mas24.ui.view.splash.splash_activity_notification_parcelable_key", data) }
        }.also { startActivity(it) }
        this@NotificationActivity.finish()
    }

    private fun handledBackPressed() = runCatching {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Sends the whole task to the background rather than finishing, so back cannot
                    // interrupt the pending relaunch.
                    this@NotificationActivity.moveTaskToBack(true)
                }
            }
        )
    }
    // endregion
}
