/*
 * Plays on-demand, live and stories video and checks the stream, subtitles and DRM licence each
 * player picks. vod and live launch an item from the application, start the recorded intent by
 * hand and wait for lastTag, which is set once the player's data is prepared; playerOf reads the
 * player attached to an activity's PlayerView. Live items come from the host's tv lives feed, read
 * with the app's own API client. The last test follows a vertical-video link through the deeplink,
 * splash and main screens to the stories player.
 */
package com.sytenex.mas24.player

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.viewpager2.widget.ViewPager2
import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.domain.service.PlayersPlaybackService
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.host.Host
import com.sytenex.mas24.settings.Steps
import com.sytenex.mas24.ui.view.deeplink.DeeplinkActivity
import com.sytenex.mas24.ui.view.main.MainActivity
import com.sytenex.mas24.ui.view.splash.SplashActivity
import com.sytenex.mas24.ui.view.liveplayer.LivePlayerActivity
import com.sytenex.mas24.ui.view.storiesplayer.StoriesPlayerActivity
import com.sytenex.mas24.ui.view.vodplayer.VodPlayerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoPlayersTest {
    private val app: App get() = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() = PlaybackServiceHost.unbind()

    @Before
    fun setUp() {
        Host.startServer()
        Host.connect(true)
        PlaybackServiceHost.bind()
    }

    private fun vod(id: String): VodPlayerActivity {
        Item(id = id, contentType = "video").launch(app)
        val vod = Host.launch(VodPlayerActivity::class.java, Host.nextStarted())
        // Waiting here means callers can read lastTag with !! right away.
        assertTrue(Host.idleUntil { vod.lastTag != null })
        return vod
    }

    private fun live(index: Int): LivePlayerActivity {
        // index picks the feed entry: the tests below use 0 for a plain live and 1 for one with
        // DRM and a DVR fallback.
        val item = runBlocking { app.apiClient.getApi("https://api.broadcaster.example/api/lives/tv.json") }.body()!!.page!!.items!![index]
        item.launch(app)
        val live = Host.launch(LivePlayerActivity::class.java, Host.nextStarted())
        assertTrue(Host.idleUntil { live.lastTag != null })
        return live
    }

    /**
     * Null while the view has no player attached.
     */
    private fun playerOf(activity: android.app.Activity): Player? = activity.findViewById<PlayerView>(R.id.player_view).player

    @Test
    fun videoPlaysItsStreamWithSubtitles() {
        val vod = vod("17000001")
        // The controller connects to the service asynchronously, so its current item is waited on
        // before being read.
        assertTrue(Host.idleUntil { vod.controller?.currentMediaItem != null })
        val item = vod.controller!!.currentMediaItem!!
        assertEquals("https://media.videoservice.example/ztnr/17000001.m3u8", item.localConfiguration?.uri.toString())
        // Two subtitle tracks in the order es, en, and no DRM licence for this video.
        assertEquals(listOf("es", "en"), item.localConfiguration?.subtitleConfigurations?.map { it.language })
        assertNull(item.localConfiguration?.drmConfiguration?.licenseUri)
        assertTrue(vod.controller!!.playWhenReady)
        assertEquals("Informativo de la noche: edición completa", vod.findViewById<TextView>(R.id.video_title).text.toString())
    }

    @Test
    fun videoWithDrmTakesTheDashStreamWithItsLicence() {
        val tag = vod("17000005").lastTag!!
        // This id carries DRM, so the tag holds the DASH stream and its licence URL.
        assertEquals("https://media.videoservice.example/ztnr/17000005.mpd", tag.currentVideoUrl)
        assertEquals("https://media.videoservice.example/drm/widevine/17000005", tag.currentVideoDrmLicense)
    }

    @Test
    fun livePlaysItsStreamAndOffersFromTheStart() {
        val live = live(0)
        assertTrue(Host.idleUntil { playerOf(live)?.currentMediaItem != null })
        val player = playerOf(live)!!
        assertEquals("https://cdn.broadcaster.example/ztnr/20000001.m3u8", player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
        // The live's artist metadata is the label Ahora.
        assertEquals("Ahora", player.mediaMetadata.artist.toString())
        assertEquals("Canal 1 en directo", live.findViewById<TextView>(R.id.video_title).text.toString())
        val fromInit = live.findViewById<TextView>(R.id.view_from_init)
        // The from-the-start button is visible for this live.
        assertEquals(View.VISIBLE, fromInit.visibility)

        // Clicking switches the player to the start-over stream and relabels the button as back to
        // live.
        fromInit.performClick()
        assertTrue(Host.idleUntil { player.currentMediaItem?.localConfiguration?.uri.toString() == "https://livestream.broadcaster.example/canal1_20000001.m3u8" })
        assertEquals(live.getString(R.string.back_to_live), fromInit.text.toString())
    }

    /** The HLS probe fails (no canal2_s2 stream), the DVR one answers; the item has DRM. */
    @Test
    fun liveFallsBackToTheDvrStreamAndTakesTheDrmLicence() {
        val live = live(1)
        // live() has already waited, so lastTag is set here.
        val tag = live.lastTag!!
        assertEquals("https://livestream.broadcaster.example/canal2_dvr.m3u8", tag.currentVideoUrlFromInit)
        assertEquals("https://cdn.broadcaster.example/ztnr/20000002.mpd", tag.currentVideoUrl)
        assertEquals("https://cdn.broadcaster.example/drm/widevine/20000002", tag.currentVideoDrmLicense)
    }

    /** Closing the live player stops its stream in the playback service. */
    @Test
    fun closingTheLivePlayerStopsItsStream() {
        runBlocking { app.apiClient.getApi("https://api.broadcaster.example/api/lives/tv.json") }.body()!!.page!!.items!![0].launch(app)
        // Built with Robolectric's controller rather than Host.launch, so the test can drive
        // pause, stop and destroy itself.
        val live = Robolectric.buildActivity(LivePlayerActivity::class.java, Host.nextStarted()).setup()
        // The service's current player is kept in a local, so it can still be checked after the
        // activity is destroyed.
        val player = PlayersPlaybackService.currentPlayer!!
        assertTrue(Host.idleUntil { player.currentMediaItem != null })
        live.pause().stop().destroy()
        // After destroy, the service's player has no item and is idle.
        assertTrue(Host.idleUntil { player.currentMediaItem == null && player.playbackState == Player.STATE_IDLE })
    }

    @Test
    fun storiesPagerPlaysTheFirstStory() {
        val url = "https://api.broadcaster.example/api/besocy/portada.json"
        val stories = Host.launch(StoriesPlayerActivity::class.java,
            Intent(app, StoriesPlayerActivity::class.java)
                .putExtra(StoriesPlayerActivity.URL_CONTENT_EXTRA_KEY, url)
                .putExtra(StoriesPlayerActivity.IS_BESOCY_EXTRA_KEY, true))
        // The expected stories come from the same URL through the app's client, so the pager count
        // and the first video are compared with the feed itself.
        val expected = runBlocking { app.apiClient.getPage(url) }.body()!!.items!!
        val pager = stories.findViewById<ViewPager2>(R.id.pager)
        assertTrue(Host.idleUntil { pager.adapter?.itemCount == expected.size })
        // ViewPager2's fragment adapter tags each page f plus its position, so f0 is the first
        // story.
        val first = stories.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        assertTrue(Host.idleUntil { first.findViewById<PlayerView>(R.id.player_view).player?.currentMediaItem != null })
        assertEquals(expected[0].video, first.findViewById<PlayerView>(R.id.player_view).player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    /** A vertical video's link opens the stories player on the video's DASH stream. */
    @Test
    fun verticalVideoLinkPlaysItsDashStream() {
        // Marks the first-run steps as done, so the link goes straight through the splash.
        Steps.pastFirstRun()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/v/17100001/?orientation=vertical"))
        // Each follow launches its intent as the named activity, and each step uses the intent the
        // previous one started: deeplink, splash, main, then stories.
        Steps.follow(link.setClass(app, DeeplinkActivity::class.java), DeeplinkActivity::class.java)
        Steps.follow(Host.nextStarted(), SplashActivity::class.java)
        Steps.follow(Host.nextStarted(), MainActivity::class.java)
        val stories = Steps.follow(Host.nextStarted(), StoriesPlayerActivity::class.java)
        val player = { stories.supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<PlayerView>(R.id.player_view)?.player }
        // Either READY or ENDED shows the stream was prepared, since a short clip may already have
        // ended.
        assertTrue(Host.idleUntil { player()?.playbackState.let { it == Player.STATE_READY || it == Player.STATE_ENDED } })
        // The vertical video plays its DASH stream, built from the id in the link.
        assertEquals("https://media.example/ztnr/tv/17100001.mpd", player()!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
