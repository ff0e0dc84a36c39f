/*
 * Checks that the two stats flags in preferences turn reporting on and off. Each test clears a
 * private field of a stats singleton by reflection and plays content with the flag off, expecting
 * the field to stay empty. It then plays again with the flag on, expecting the field to be filled.
 * The playback service is bound for each test and released after it.
 */
package com.sytenex.mas24.player

import android.content.Intent
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.domain.singleton.ConvivaSingleton
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.host.Host
import com.sytenex.mas24.ui.view.storiesplayer.StoriesPlayerActivity
import com.sytenex.mas24.ui.view.vodplayer.VodPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The structure's stats flags (stored by SplashViewModel) switch Conviva's and Adobe's reporting. */
@RunWith(RobolectricTestRunner::class)
class StatsTest {
    /**
     * A getter, so every use returns the current test's application.
     */
    private val app: App get() = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() = PlaybackServiceHost.unbind()

    @Before
    fun setUp() {
        Host.startServer()
        Host.connect(true)
        PlaybackServiceHost.bind()
    }

    /** What the singletons keep of their reporting: Conviva's video session, Adobe's last screen sent. */
    private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Stores the named boolean in the app preferences before the content that checks it is
     * started.
     */
    private fun flag(key: String, on: Boolean) = AppPreferencesSingleton.getInstance().setBoolean(app, key, on)

    private fun playVideo(): VodPlayerActivity {
        // Launching from the application only records the VOD intent, and that intent is then
        // started by hand.
        Item(id = "17000001", contentType = "video").launch(app)
        val vod = Host.launch(VodPlayerActivity::class.java, Host.nextStarted())
        // Set once the player's data is prepared (the session may still hold the last video)
        assertTrue(Host.idleUntil { vod.lastTag != null })
        return vod
    }

    @Test
    fun convivaReportsThePlayerOnlyWhenItsFlagIsOn() {
        val conviva = ConvivaSingleton.getInstance()
        // Cleared first, since the singleton outlives a single test and could still hold a session
        // from an earlier one.
        val session = field(conviva, "videoAnalytics").apply { set(conviva, null) }
        flag("CONVIVA_PREFERENCE_KEY", false)
        playVideo()
        // With the flag off, playing leaves the session null.
        assertNull(session.get(conviva))

        flag("CONVIVA_PREFERENCE_KEY", true)
        playVideo()
        assertNotNull(session.get(conviva))
    }

    @Test
    fun adobeSendsScreenViewsOnlyWhenItsFlagIsOn() {
        val adobe = AdobeMobileSingleton.getInstance()
        // An empty name is the baseline, and with the flag off it must stay that way.
        val lastSent = field(adobe, "lastScreenNameSend").apply { set(adobe, "") }
        val stories = Intent(app, StoriesPlayerActivity::class.java)
            .putExtra(StoriesPlayerActivity.URL_CONTENT_EXTRA_KEY, "https://api.broadcaster.example/api/besocy/portada.json")
            .putExtra(StoriesPlayerActivity.IS_BESOCY_EXTRA_KEY, true)
        flag("ADOBE_PREFERENCE_KEY", false)
        Host.launch(StoriesPlayerActivity::class.java, stories)
        // A fixed wait, because the expected outcome is that nothing gets sent.
        Host.idle(300)
        assertEquals("", lastSent.get(adobe))

        flag("ADOBE_PREFERENCE_KEY", true)
        Host.launch(StoriesPlayerActivity::class.java, stories)
        // Launching the same intent with the flag on must set the last screen sent to Besocy.
        assertTrue(Host.idleUntil { lastSent.get(adobe) == "Besocy" })
    }
}
