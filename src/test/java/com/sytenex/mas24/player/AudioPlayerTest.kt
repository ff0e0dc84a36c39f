/*
 * Plays audio items from the main screen and checks what the mini and maxi players show. setUp
 * binds the playback service by hand before MainActivity starts, and tearDown releases it after
 * every test. play launches an item and waits for the mini player to appear. One test covers an
 * on-demand audio with its pause and progress bar. The other covers a live radio, whose maxi
 * player lists the programmes coming next.
 */
package com.sytenex.mas24.player

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.host.Host
import com.sytenex.mas24.ui.view.main.MainActivity
import com.sytenex.mas24.ui.views.audioplayer.view.MiniAudioPlayer
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.MaxiAudioPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    /**
     * A getter read on each use, so it returns the current test's application.
     */
    private val app: App get() = RuntimeEnvironment.getApplication() as App
    private lateinit var main: MainActivity
    private lateinit var mini: MiniAudioPlayer

    @After
    fun tearDown() = PlaybackServiceHost.unbind()

    @Before
    fun setUp() {
        Host.startServer()
        Host.connect(true)
        // The service is bound before the activity starts, so its binder is already in place when
        // the app's controller binds to it.
        PlaybackServiceHost.bind()
        listOf("OPEN_PRIVACY_FIRST_TIME_KEY", "OPEN_CONFIG_COMMUNITY_FIRST_TIME_KEY", "OPEN_MY_NEWS_SELECTION_FIRST_TIME_KEY")
            .forEach { AppPreferencesSingleton.getInstance().setBoolean(app, it, true) }
        main = Host.launch(MainActivity::class.java)
        mini = main.findViewById(R.id.mini_audio_player)
    }

    private fun play(item: Item) {
        item.launch(main)
        // The launch is asynchronous, and the wait fails the test if the mini player never becomes
        // visible.
        assertTrue(Host.idleUntil { mini.visibility == View.VISIBLE })
    }

    @Test
    fun audioPlaysInTheMiniAndMaxiPlayersAndPauses() {
        play(Item(id = "18000004", contentType = "audio"))
        val player = app.audioPlayerController.controller!!
        // For on-demand audio the controller's item is an mp3 URL built from the item id, and it
        // is set to play.
        assertEquals("https://ztnr.rtve.es/ztnr/18000004.mp3", player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
        assertEquals(listOf("Mañanas de radio: entrevista a una investigadora", "Mañanas de radio"), Host.texts(mini))
        // progress1 is visible for on-demand audio; the live radio test below expects it GONE.
        assertEquals(View.VISIBLE, mini.findViewById<View>(R.id.progress1).visibility)

        val playPause = mini.findViewById<View>(R.id.img2)
        playPause.performClick()
        assertTrue(Host.idleUntil { !player.playWhenReady })
        // The button's description switching to the play label shows the view followed the pause,
        // not only the player.
        assertTrue(Host.idleUntil { playPause.contentDescription == main.getString(R.string.accesibility_player_play) })

        mini.performClick()
        // Clicking the mini player starts the maxi activity, and Robolectric only records that, so
        // the activity is launched from the recorded intent.
        val maxi = Host.launch(MaxiAudioPlayerActivity::class.java, Host.nextStarted())
        assertEquals("Mañanas de radio", maxi.findViewById<TextView>(R.id.txt1).text.toString())
        assertEquals("Mañanas de radio: entrevista a una investigadora", maxi.findViewById<TextView>(R.id.txt2).text.toString())
        // The seek bar shows for on-demand audio; for live radio, below, it is hidden.
        assertEquals(View.VISIBLE, maxi.findViewById<View>(R.id.seekbar).visibility)
    }

    @Test
    fun liveRadioPlaysAndTheMaxiPlayerShowsWhatComesNext() {
        // The live item carries a programme name, presenter and image, and the mini player shows
        // the programme and presenter instead of the item's own name.
        play(Item(id = "radio1", name = "Radio Uno", idAsset = "1712345", contentType = "directoRadio",
            nombre = "Mañanas de radio", presentador = "Equipo de Mañanas de radio", imagen = "https://img.media.example/p/2002"))
        val player = app.audioPlayerController.controller!!
        // Live radio plays its idAsset as an m3u8 stream.
        assertEquals("https://ztnr.rtve.es/ztnr/1712345.m3u8", player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
        assertEquals(listOf("Mañanas de radio", "Equipo de Mañanas de radio"), Host.texts(mini))
        assertEquals(View.GONE, mini.findViewById<View>(R.id.progress1).visibility)

        mini.performClick()
        val maxi = Host.launch(MaxiAudioPlayerActivity::class.java, Host.nextStarted())
        val schedule = maxi.findViewById<RecyclerView>(R.id.rv1)
        // What comes next: the programmes not on air, at most five
        assertTrue(Host.idleUntil { schedule.adapter?.itemCount == 5 })
        assertEquals(View.VISIBLE, schedule.visibility)
        assertEquals(View.GONE, maxi.findViewById<View>(R.id.seekbar).visibility)
    }
}
