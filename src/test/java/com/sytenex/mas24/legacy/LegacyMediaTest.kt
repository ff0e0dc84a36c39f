/*
 * Follows three media paths. Audio is resolved from an item and played by the shared player, then
 * paused from the audio bar. The video player resolves a stream and shows subtitles once they are
 * turned on. A live's start alarm is scheduled and then delivered as a notification. Before any
 * audio plays, ShadowMediaPlayer is given media info for the stream URL so that it can prepare
 * that source. A private field of the player activity is read by reflection, because the activity
 * has no public accessor for it.
 */
package com.sytenex.mas24.legacy

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.sytenex.mas24.ParseObjects.RtveJson.Item
import com.sytenex.mas24.R
import com.sytenex.mas24.Receiver.DirectoBeginNotificationReceiver
import com.sytenex.mas24.Screen.PlayerCore.PlayerCoreActivity
import com.sytenex.mas24.Screen.PlayerCore.VideoCore
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils
import com.sytenex.mas24.Screen.PlayerCore.subtitle.CaptionsView
import com.sytenex.mas24.Screen.SectionScreen_
import com.sytenex.mas24.Singleton.InformativosAudioPlayer
import com.sytenex.mas24.Task.LiveNotificationTask
import com.sytenex.mas24.host.Host
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The shared audio player, the video player's stream and subtitles, the live alarm. */
@RunWith(RobolectricTestRunner::class)
class LegacyMediaTest {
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
    fun audioResolvedThroughZtnrPlaysAndPauses() {
        // The device binds the screens to the audio service and plays the stream it is given.
        Host.bindAudioService()
        // ShadowMediaPlayer can only prepare sources it has info for. Here that is a 60000 ms
        // duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://stream.example/media/audio.mp3"), ShadowMediaPlayer.MediaInfo(60000, 0))

        // The screen is passed twice to getInstance. Its audio bar is the one whose button is
        // clicked later to pause playback.
        val screen = Host.launch(SectionScreen_::class.java, SectionScreen_.intent(context).mSectionType("json")
            .mSectionUrl("http://api.broadcaster.example/api/audios/ultimos.json").get())
        // The item holds only an id, a content type and a title. The playable URL asserted below
        // has to be resolved from the item.
        val item = Gson().fromJson("""{"id":"18000001","contentType":"audio","title":"Boletín de las 8"}""", Item::class.java)
        ZtnerUtils.getInstance(screen, screen).resolveAudioUrl(screen, item, false)

        // The URL is resolved and the player prepared after this call returns, so the test polls
        // until playback reports that it is playing.
        assertTrue(Host.idleUntil { InformativosAudioPlayer.getInstance().isPlaying })
        assertEquals("https://stream.example/media/audio.mp3", InformativosAudioPlayer.getAudioUri())
        // A click on the audio bar's button while the audio is playing must stop playback.
        screen.mAudioPlayer.mBtn.performClick()
        assertTrue(Host.idleUntil { !InformativosAudioPlayer.getInstance().isPlaying })
    }

    @Test
    fun playerResolvesTheStreamAndShowsSubtitles() {
        // The core holds the video id, a title and a subtitle file URL, but no stream URL, so the
        // player has to resolve the stream itself.
        val core = VideoCore("17000001", "Informativo de la noche", "", null, null,
            "https://media.videoservice.example/subtitulos/17000001_es.srt", false)
        val player = Host.launch(PlayerCoreActivity::class.java,
            Intent(context, PlayerCoreActivity::class.java).putExtra(PlayerCoreActivity.PARAMETER_VIDEO_CORE_EXTRA, core))
        // mLastUrlResolved is private, so the test opens it with reflection. Here idleUntil is
        // given a limit of 30000.
        val resolved = PlayerCoreActivity::class.java.getDeclaredField("mLastUrlResolved").apply { isAccessible = true }
        assertTrue(Host.idleUntil(30000) { resolved.get(player) == "https://stream.example/media/video.m3u8" })

        // Captions are checked only after the subtitles button is clicked, and the first caption
        // expected is "Buenas noches.".
        player.findViewById<View>(R.id.btn_subtitles).performClick()
        val captions = player.findViewById<CaptionsView>(R.id.subs_box)
        assertTrue(Host.idleUntil { captions.text.toString() == "Buenas noches." })
    }

    @Test
    fun liveAlarmPostsTheLiveBeginsNotification() {
        // The start time is one hour ahead in Madrid time, so the alarm falls in the future. It is
        // written in the dd-MM-yyyy HH:mm:ss form that the inicio field carries.
        val begins = DateTime.now(DateTimeZone.forID("Europe/Madrid")).plusHours(1).toString("dd-MM-yyyy HH:mm:ss")
        val live = Gson().fromJson("""{"id":"20000001","titulo":"Canal 1","inicio":"$begins"}""", Item::class.java)
        // execute runs as a task, so the alarm can only be seen after idling.
        LiveNotificationTask().execute(context, live)

        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        assertTrue(Host.idleUntil { alarms.peekNextScheduledAlarm() != null })
        val alarm = alarms.nextScheduledAlarm!!
        // The test does not wait for the alarm to fire. It hands the intent saved in the alarm's
        // PendingIntent straight to the receiver.
        DirectoBeginNotificationReceiver().onReceive(context, shadowOf(alarm.operation).savedIntent)

        // The notification is looked up under the live's id, 20000001. It must be on the
        // live-begin channel, and its text must include the live's title.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(20000001)
        assertEquals("COM.RTVE.MAS24.LIVE_BEGIN_NOTIFICATION_ID", posted.channelId)
        assertTrue(posted.extras.getCharSequence("android.text").toString().contains("Canal 1"))
    }
}
