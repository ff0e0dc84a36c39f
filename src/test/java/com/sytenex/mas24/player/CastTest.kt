/*
 * Checks how playback moves to a Cast session. The Cast context, session manager and availability
 * check are replaced by the shadows listed in @Config, so startSession can open a session and the
 * media sent to the remote client can be read back as a list of loads. One test starts audio first
 * and then opens a session. The other opens the session first and then launches a live, which must
 * go to the device and not to the phone's live player.
 */
package com.sytenex.mas24.player

import android.view.View
import com.google.android.gms.cast.MediaMetadata
import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.host.Host
import com.sytenex.mas24.host.ShadowCastContext
import com.sytenex.mas24.host.ShadowGoogleApiAvailabilityLight
import com.sytenex.mas24.host.ShadowSessionManager
import com.sytenex.mas24.host.StandInRemoteMediaClient
import com.sytenex.mas24.ui.view.castcontroller.ExpandedControlsActivity
import com.sytenex.mas24.ui.view.liveplayer.LivePlayerActivity
import com.sytenex.mas24.ui.view.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailabilityLight::class, ShadowCastContext::class, ShadowSessionManager::class])
class CastTest {
    private val app: App get() = RuntimeEnvironment.getApplication() as App
    private lateinit var main: MainActivity

    @After
    fun tearDown() = PlaybackServiceHost.unbind()

    @Before
    fun setUp() {
        Host.startServer()
        Host.connect(true)
        PlaybackServiceHost.bind()
        listOf("OPEN_PRIVACY_FIRST_TIME_KEY", "OPEN_CONFIG_COMMUNITY_FIRST_TIME_KEY", "OPEN_MY_NEWS_SELECTION_FIRST_TIME_KEY")
            .forEach { AppPreferencesSingleton.getInstance().setBoolean(app, it, true) }
        main = Host.launch(MainActivity::class.java)
    }

    /**
     * Each entry pairs the MediaInfo sent with a second value these tests ignore; reading it
     * through a function means every check sees the current list.
     */
    private fun loaded() = StandInRemoteMediaClient.loaded

    @Test
    fun aStartedSessionTakesOverThePlayingAudio() {
        Item(id = "18000004", contentType = "audio").launch(main)
        val mini = main.findViewById<View>(R.id.mini_audio_player)
        assertTrue(Host.idleUntil { mini.visibility == View.VISIBLE })

        ShadowSessionManager.startSession(main)
        // The session takes over asynchronously; single() then requires exactly one load.
        assertTrue(Host.idleUntil { loaded().isNotEmpty() })
        val (media, _) = loaded().single()
        // The Cast content id is a separate media URL from the one the phone plays, with audio/mp3
        // as its content type.
        assertEquals("https://stream.example/media/18000004.mp3", media.contentId)
        assertEquals("audio/mp3", media.contentType)
        assertEquals("Mañanas de radio: entrevista a una investigadora", media.metadata?.getString(MediaMetadata.KEY_TITLE))
        // The Cast options the app supplied name ExpandedControlsActivity as the expanded
        // controller.
        assertEquals(ExpandedControlsActivity::class.java.name,
            ShadowCastContext.options?.castMediaOptions?.expandedControllerActivityClassName)
    }

    @Test
    fun whileCastingALiveOpensOnTheDeviceInsteadOfThePhone() {
        ShadowSessionManager.startSession(main)
        // The first entry of the tv lives feed, fetched from the host server with the app's own
        // API client, so the item matches what the lives tab lists.
        val item = runBlocking { app.apiClient.getApi("https://api.broadcaster.example/api/lives/tv.json") }.body()!!.page!!.items!![0]
        item.launch(main)
        assertTrue(Host.idleUntil { loaded().isNotEmpty() })
        val (media, _) = loaded().single()
        assertEquals("https://stream.example/media/20000001.m3u8", media.contentId)
        assertEquals("Canal 1 en directo", media.metadata?.getString(MediaMetadata.KEY_TITLE))
        // Takes every activity start recorded on the application; generateSequence stops at the
        // first null.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(started.contains(LivePlayerActivity::class.java.name))
    }
}
