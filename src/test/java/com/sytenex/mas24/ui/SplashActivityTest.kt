/*
 * Checks under Robolectric where SplashActivity leads. With no first-run flags it stores the
 * structure and opens privacy. With all three flags it goes straight to Main. Offline, it shows an
 * alert whose retry continues once connected. Each test starts the host server and connects before
 * launching.
 */
package com.sytenex.mas24.ui

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.sytenex.mas24.R
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.host.Host
import com.sytenex.mas24.ui.view.main.MainActivity
import com.sytenex.mas24.ui.view.main.viewmodel.MainViewModel
import com.sytenex.mas24.ui.view.privacy.PrivacyActivity
import com.sytenex.mas24.ui.view.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Host.startServer()
        Host.connect(true)
    }

    @Test
    fun firstRunStoresTheStructureAndOpensPrivacy() {
        val splash = Host.launch(SplashActivity::class.java)
        // With no first-run flags set, the first screen after the splash is privacy.
        assertEquals(PrivacyActivity::class.java.name, Host.nextStarted()?.component?.className)

        // MainViewModel is asked for the structure again, and its Success data must hold a
        // non-empty menu.
        val stored = ViewModelProvider(splash)[MainViewModel::class.java]
        stored.getEstructura()
        Host.idleUntil { stored.dataState.value is DataState.Success }
        val estructura = (stored.dataState.value as DataState.Success).data
        assertTrue(estructura.menu.orEmpty().isNotEmpty())
        // A first run also stores CONVIVA_PREFERENCE_KEY as true; the default of false makes a
        // missing write fail.
        assertTrue(AppPreferencesSingleton.getInstance().getBoolean(context, "CONVIVA_PREFERENCE_KEY", false))
    }

    @Test
    fun laterRunGoesStraightToMain() {
        // The same three flags that Steps.pastFirstRun sets.
        listOf("OPEN_PRIVACY_FIRST_TIME_KEY", "OPEN_CONFIG_COMMUNITY_FIRST_TIME_KEY", "OPEN_MY_NEWS_SELECTION_FIRST_TIME_KEY")
            .forEach { AppPreferencesSingleton.getInstance().setBoolean(context, it, true) }
        Host.launch(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, Host.nextStarted()?.component?.className)
    }

    @Test
    fun noConnectionShowsTheAlertWithRetry() {
        // Goes offline before the splash starts, so its first load fails and the alert appears.
        Host.connect(false)
        Host.launch(SplashActivity::class.java)
        Host.idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Retry is the alert's negative button, labelled with R.string.retry.
        val retry = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertNotNull(retry)
        assertEquals(context.getString(R.string.retry), retry.text.toString())

        Host.connect(true)
        // Retrying after reconnecting runs the first-run path and reaches privacy.
        retry.performClick()
        assertEquals(PrivacyActivity::class.java.name, Host.nextStarted()?.component?.className)
    }
}
