/*
 * Checks the survey screen and the configuration screen's tabs. Each choice must land in
 * PreferencesManager or Storo, and the right screen must start next. The survey's closing is
 * counted in Storo and moves the user on to configuration. Each settings tab stores its own
 * choice, and done marks the app as configured and starts the main screen. A large-screen
 * landscape test recreates the main screen and expects exactly one restored configuration dialog.
 */
package com.sytenex.mas24.legacy

import android.content.Context
import androidx.appcompat.widget.SwitchCompat
import com.sytenex.mas24.Configuration.MyNoticesConfigCheckedView
import com.sytenex.mas24.Dialog.ConfigurationDialog
import com.sytenex.mas24.Fragment.LocationFragment
import com.sytenex.mas24.Fragment.MyNoticesFragment
import com.sytenex.mas24.Fragment.NotificationsFragment
import com.sytenex.mas24.Fragment.OtherConfigFragment
import com.sytenex.mas24.Network.Calls
import com.sytenex.mas24.ParseObjects.App.Encuesta
import com.sytenex.mas24.R
import com.sytenex.mas24.Screen.ConfigurationScreen_
import com.sytenex.mas24.Screen.MainScreen_
import com.sytenex.mas24.Screen.SurveyScreen_
import com.sytenex.mas24.Storage.CategoryStorage
import com.sytenex.mas24.Storage.MemoryStorage
import com.sytenex.mas24.Storage.PreferencesManager
import com.sytenex.mas24.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import st.lowlevel.storo.Storo

/** The survey and the settings tabs. */
@RunWith(RobolectricTestRunner::class)
class LegacySettingsTest {
    /**
     * A getter, so each read returns the application of the test that is running.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Host.startServer()
        Host.freshInstall()
        Host.connect(true)
    }

    @Test
    fun surveyCountsAClosingAndGoesOn() {
        // A survey with an id, a button text and a URL. The button text must appear on the screen.
        val encuesta = com.google.gson.Gson().fromJson("""{"id":7,"textoboton":"Responder","url":"https://www.tvnews.example/encuesta"}""", Encuesta::class.java)
        val screen = Host.launch(SurveyScreen_::class.java, SurveyScreen_.intent(context).mEncuesta(encuesta).get())
        assertTrue(Host.texts(screen).contains("Responder"))

        // Closing the survey must store a closing count of 1 for it and then start the
        // configuration screen.
        screen.findViewById<android.view.View>(R.id.survey_close).performClick()
        assertEquals(1, Storo.get("rtve.tablet.android.survey", Encuesta::class.java).execute().numVecesCerrada)
        assertEquals(ConfigurationScreen_::class.java.name, Host.nextStarted()?.component?.className)
    }

    @Test
    fun settingsTabsStoreTheirChoices() {
        // The structure is fetched and put into MemoryStorage before the screen is launched.
        MemoryStorage.setEstructura(Calls.getEstructura(1))
        // A favourite city is stored first, so the test can check that opening the settings does
        // not overwrite it.
        PreferencesManager.setString("com.sytenex.mas24.key_city_fav", "Vigo")
        val screen = Host.launch(ConfigurationScreen_::class.java)
        val fragments = screen.supportFragmentManager.fragments
        // Opening the settings picks no community: the favourite city stays
        Host.idle(300)
        assertEquals("Vigo", PreferencesManager.getString("com.sytenex.mas24.key_city_fav", null))

        val notices = fragments.filterIsInstance<MyNoticesFragment>().single().myNoticesConfigCheckedViewList
        // The test expects exactly 2 category rows.
        assertEquals(2, notices.size)
        Host.idle(500)
        // Clicking the first row must store the single category id "espana".
        notices[0].performClick()
        assertEquals(listOf("espana"), Storo.get("com.sytenex.mas24.categorias_saved", CategoryStorage::class.java)
            .execute().categoriasSaved.map { it.id })

        // Clicking the notifications tab's view must turn notifications on in the preferences. It
        // must also send a request containing "subscribe" to the server.
        fragments.filterIsInstance<NotificationsFragment>().single().view!!.performClick()
        assertTrue(PreferencesManager.getBoolean("com.sytenex.mas24.config_receive_notificacions", false))
        // The request is polled for, because it is sent after the click has returned.
        assertTrue(Host.idleUntil { StubServer.received().any { it.contains("\"subscribe\"") } })

        fragments.filterIsInstance<LocationFragment>().single().view!!.findViewById<android.view.View>(R.id.switch_layout).performClick()
        assertTrue(PreferencesManager.getBoolean("com.sytenex.mas24.config_use_my_location", false))

        val other = fragments.filterIsInstance<OtherConfigFragment>().single()
        // A click on the switch layout must both check the switch and store the choice.
        other.view!!.findViewById<android.view.View>(R.id.switch_layout).performClick()
        assertTrue(other.mSwitch.isChecked)
        assertTrue(PreferencesManager.getBoolean("com.sytenex.mas24.config_select_news_text_key", false))

        // Done must mark the app as configured and start the main screen.
        screen.findViewById<android.view.View>(R.id.done).performClick()
        assertTrue(PreferencesManager.getBoolean("com.sytenex.mas24.is_configure_app", false))
        assertEquals(MainScreen_::class.java.name, Host.nextStarted()?.component?.className)
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    fun theTabletSettingsDialogIsBackOnceAfterTheScreenIsRecreated() {
        // The structure is stored and the audio service bound before the main screen is built, as
        // the other main-screen tests do.
        MemoryStorage.setEstructura(Calls.getEstructura(1))
        Host.bindAudioService()
        val main = Robolectric.buildActivity(MainScreen_::class.java).setup()
        Host.idle(300)
        // After recreation, single() requires exactly one ConfigurationDialog. A dialog that is
        // missing or duplicated fails the test.
        main.recreate()
        Host.idle(300)
        val dialog = main.get().supportFragmentManager.fragments.filterIsInstance<ConfigurationDialog>().single()
        // Pressing back in the restored dialog must still mark the app as configured.
        dialog.dialog!!.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(PreferencesManager.getBoolean("com.sytenex.mas24.is_configure_app", false))
    }
}
