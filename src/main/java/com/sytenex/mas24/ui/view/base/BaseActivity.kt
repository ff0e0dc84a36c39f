/*
 * Common base for activities: on creation it sets the screen orientation, matches the system bar
 * icon contrast to dark mode, and subscribes to the view model's deeplink and notification
 * results. Subclasses pass a deeplink URL or notification payload to checkDeeplink or
 * checkNotification. The view model resolves it and emits a DataState, and only Success states are
 * acted on, by opening the resolved item, a stories player or a Custom Tab. Pause and resume are
 * reported to the Conviva singleton for every subclass.
 */
package com.sytenex.mas24.ui.view.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope
import com.sytenex.mas24.data.model.notification.NotificationData
import com.sytenex.mas24.domain.singleton.ConvivaSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.domain.enums.DeeplinkType
import com.sytenex.mas24.domain.enums.NotificationType
import com.sytenex.mas24.ext.isDarkMode
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ext.launchStoriesPlayerActivity
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ui.view.base.viewmodel.BaseViewModel
import com.sytenex.mas24.ui.view.liveplayer.LivePlayerActivity
import com.sytenex.mas24.ui.view.vodplayer.VodPlayerActivity
import kotlinx.coroutines.launch

open class BaseActivity: AppCompatActivity() {

    /**
     * Orientation read at creation, for subclasses to use; it stays ORIENTATION_UNDEFINED if
     * anything earlier in the try block throws.
     */
    protected var initialActivityOrientation: Int = Configuration.ORIENTATION_UNDEFINED

    private val baseViewModel: BaseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Player screens are given no orientation here; all other screens are portrait-only on
            // phones and follow the sensor on tablets.
            if (this !is VodPlayerActivity &&
                this !is LivePlayerActivity)
            {
                if (this.isTablet()) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                else requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            initialActivityOrientation = resources?.configuration?.orientation.orZero()
        } catch (_: Exception) {}

        applyBarsColor()

        subscribeDataStateDeeplink()
        subscribeDataStateNotification()
    }

    protected fun applyBarsColor() {
        try {
            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
            // Light bar appearance draws dark icons, so it is turned on only outside dark mode.
            windowInsetsController.isAppearanceLightStatusBars = !this.isDarkMode
            windowInsetsController.isAppearanceLightNavigationBars = !this.isDarkMode
        } catch (_: Exception) {}
    }

    fun applyInsets(
        v: View,
    ) {
        try {
            // Pads the view by the system bar insets, replacing its own padding, and returns the
            // insets unconsumed so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(v) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)

                insets
            }
        } catch (_: Exception) {}
    }

    /**
     * Collects for the activity's lifetime, since lifecycleScope cancels the job on destroy; Error
     * and Loading states are ignored.
     */
    private fun subscribeDataStateDeeplink() = lifecycleScope.launch {
        baseViewModel.dataStateDeeplink.collect { dataState ->
            when (dataState) {
                is DataState.Error -> {}
                is DataState.Loading -> {}
                is DataState.Success -> {
                    when (dataState.data.deeplinkType) {

                        DeeplinkType.OPEN_APP -> {}
                        DeeplinkType.NOTICIA,
                        DeeplinkType.VIDEO -> {
                            // A Success without an item launches nothing.
                            dataState.data.item?.launch(this@BaseActivity)
                        }
                        DeeplinkType.STORIES_VIDEO -> {
                            launchStoriesPlayerActivity(dataState.data.storiesUrlContent.orEmpty(), 0, false)
                        }
                    }
                }
            }
        }
    }

    private fun subscribeDataStateNotification() = lifecycleScope.launch {
        baseViewModel.dataStateNotification.collect { dataState ->
            when (dataState) {
                is DataState.Error -> {}
                is DataState.Loading -> {}
                is DataState.Success -> {
                    when(dataState.data.notificationType) {
                        NotificationType.DIRECTO,
                        NotificationType.DIRECTO_RADIO,
                        NotificationType.NOTICIA,
                        NotificationType.AUDIO,
                        NotificationType.VIDEO -> {
                            dataState.data.item?.launch(this@BaseActivity)
                        }
                        NotificationType.URL -> {
                            dataState.data.notificationTypeUriSource?.let {
                                // Opens the URI in a Custom Tab with default styling; a null URI
                                // is skipped.
                                CustomTabsIntent.Builder().build().launchUrl(
                                    this@BaseActivity, it)
                            }
                        }
                        NotificationType.TEXTO -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Null input is dropped; the result arrives later through subscribeDataStateDeeplink, not as a
     * return value.
     */
    fun checkDeeplink(
        deeplinkUrl: String?
    ) {
        deeplinkUrl?.let {
            baseViewModel.checkDeeplink(it)
        }
    }

    /**
     * Same pattern as checkDeeplink, answered through subscribeDataStateNotification.
     */
    fun checkNotification(
        notificationData: NotificationData?
    ) {
        notificationData?.let {
            baseViewModel.checkNotification(it)
        }
    }

    override fun onPause() {
        // Reported before super, so moving between two subclasses reports background on the old
        // one's pause and then foreground on the new one's resume.
        ConvivaSingleton.getInstance().reportAppBackgrounded(applicationContext)

        super.onPause()
    }

    override fun onResume() {
        ConvivaSingleton.getInstance().reportAppForegrounded(applicationContext)

        super.onResume()
    }
}
