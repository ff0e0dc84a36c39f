/*
 * Plays a splash animation, and when it ends or is cancelled asks the view model to load the app
 * structure. The view model's state flow then drives what happens next. A success state opens the
 * first onboarding screen whose preference key is missing, or else the main screen, carrying over
 * any notification or deeplink extras. An error state shows a dialog that either closes the splash
 * or retries the load. The state observer is subscribed before the animation listener is added,
 * and both are set up only when the Play Services check passes.
 */
package com.sytenex.mas24.ui.view.splash

import android.animation.Animator
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.notification.NotificationData
import com.sytenex.mas24.databinding.ActivitySplashBinding
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.showAlertDialog
import com.sytenex.mas24.ext.startConfigComunidadActivity
import com.sytenex.mas24.ext.startMyNewsSelectionActivity
import com.sytenex.mas24.ext.startPrivacyActivity
import com.sytenex.mas24.ui.view.main.MainActivity
import com.sytenex.mas24.ui.view.splash.viewmodel.SplashViewModel
import com.sytenex.mas24.util.GPlayServicesUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    private lateinit var binding: ActivitySplashBinding
    private val viewModel: SplashViewModel by viewModels()

    companion object {
        // These keys are read from this activity's own launch intent in goToNextScreen, and their
        // values are passed on to MainActivity under MainActivity's own key strings.
        const val NOTIFICATION_PARCELABLE_KEY = "com.sytenex.mas24.ui.view.splash.splash_activity_notification_parcelable_key"
        const val DEEPLINK_URL_EXTRA_KEY = "com.sytenex.mas24.ui.view.splash.splash_activity_deeplink_url_extra_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The night mode is set before the layout is inflated, so the splash view is built in the
        // chosen mode.
        handleAppTheme()
        applyBarsColor()
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets(binding.root)
        handledBackPressed()
        // When the check fails, neither the observer nor the animation listener is attached, so no
        // load or navigation starts from this screen.
        if (GPlayServicesUtil.checkPlayServices(this)) {
            subscribeObservers()
            lookAnimationListener()
        }
    }

    private fun handleAppTheme() {
        try {
            // A missing key reads as 0, which means follow the system setting; any other value is
            // compared with the AppCompatDelegate night-mode constants, and a value matching
            // neither leaves the current default untouched.
            val appTheme = AppPreferencesSingleton.getInstance().getInt(
                this,
                "KEY_APP_THEME_SELECTED",
                0
            )
            if (appTheme == 0) {
                //SYSTEM CONFIGURATION
                when ((this.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).nightMode) {
                    UiModeManager.MODE_NIGHT_YES -> {
                        //DARK MODE
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }
                    UiModeManager.MODE_NIGHT_NO -> {
                        //LIGHT MODE
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }
                }
            } else if (AppCompatDelegate.MODE_NIGHT_NO == appTheme) {
                //LIGHT MODE
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else if (AppCompatDelegate.MODE_NIGHT_YES == appTheme) {
                //DARK MODE
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        } catch (e: Exception) {
        }
    }

    private fun lookAnimationListener() {
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            // The end and cancel callbacks both start the load, so cancelling the animation cannot
            // leave the splash stuck.
            override fun onAnimationEnd(p0: Animator) {
                getEstructura()
            }

            override fun onAnimationCancel(p0: Animator) {
                getEstructura()
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
    }

    private fun getEstructura() = viewModel.getEstructura()

    /**
     * Each emitted state is handled in order for as long as lifecycleScope is active; Loading and
     * null do nothing, so the splash simply stays visible.
     */
    private fun subscribeObservers() = lifecycleScope.launch {
        viewModel.dataState.collect { dataState ->
            when (dataState) {
                is DataState.Success -> {
                    goToNextScreen()
                }
                is DataState.Error -> {
                    // Accept finishes the splash, while Retry calls getEstructura again, and that
                    // result comes back through this same collector.
                    this@SplashActivity.showAlertDialog(
                        title = getString(R.string.attention),
                        message = getString(dataState.resourceText),
                        positiveText = getString(R.string.accept),
                        positiveAction = { finish() },
                        negativeText = getString(R.string.retry),
                        negativeAction = { getEstructura() },
                        icon = R.drawable.warning_icon
                    )
                }
                is DataState.Loading -> {}
                null -> {}
            }
        }
    }

    private fun goToNextScreen() {
        try {
            // The first missing key wins, so onboarding runs in the order privacy, community
            // configuration, news selection. For example, if the privacy key exists but the
            // community key does not, startConfigComunidadActivity(false) runs. MainActivity opens
            // only when all three keys exist.
            when {
                !AppPreferencesSingleton.getInstance()
                    .containsKey(this, "OPEN_PRIVACY_FIRST_TIME_KEY") ->
                    startPrivacyActivity()
                !AppPreferencesSingleton.getInstance()
                    .containsKey(this, "OPEN_CONFIG_COMMUNITY_FIRST_TIME_KEY") ->
                    startConfigComunidadActivity(false)
                !AppPreferencesSingleton.getInstance()
                    .containsKey(this, "OPEN_MY_NEWS_SELECTION_FIRST_TIME_KEY") ->
                    startMyNewsSelectionActivity(true)
                else -> {
                    val intent = Intent(this, MainActivity::class.java)
                    // Each extra is forwarded only if it is present, and a missing parcelable or
                    // string is simply not added.
                    this.intent?.extras?.let { bundle ->
                        val notificationData = BundleCompat.getParcelable(
                            bundle,
                            NOTIFICATION_PARCELABLE_KEY,
                            NotificationData::class.java
                        )
                        val deeplinkUrl =
                            this.intent?.extras?.getString(DEEPLINK_URL_EXTRA_KEY)
                        notificationData?.let { notif ->
                            intent.putExtra(
                                "com.sytenex.mas24.ui.view.main.main_activity_notification_parcelable_key",
                                notif
                            )
                        }
                        deeplinkUrl?.let { url ->
                            intent.putExtra(
                                "com.sytenex.mas24.ui.view.main.main_activity_deeplink_url_extra_key",
                                url
                            )
                        }
                    }
                    startActivity(intent)
                }
            }
            // The splash finishes after whichever screen was started, so going back from that
            // screen does not return here; an exception thrown before this line is swallowed and
            // leaves the splash open.
            finish()
        } catch (e: Exception) {
        }
    }

    private fun handledBackPressed() {
        try {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Back moves the whole task to the background instead of finishing this
                        // activity.
                        moveTaskToBack(true)
                    }
                }
            )
        } catch (e: Exception) {
        }
    }
}
