/*
 * Exercises the app's two outside entry points, push messages given straight to FMService and web
 * links sent as view intents, and checks that each one ends with Main showing its item. The open
 * path is followed one start at a time. Steps.follow asserts which activity the intent from
 * Host.nextStarted() names, then launches it, so the order of screens is itself checked:
 * NotificationActivity or DeeplinkActivity, then SplashActivity, then MainActivity. Two tests call
 * BaseViewModel's checkDeeplink and checkNotification directly and read their Success data through
 * Steps.result.
 */
package com.sytenex.mas24.settings

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.RemoteMessage
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.notification.NotificationData
import com.sytenex.mas24.domain.enums.DeeplinkType
import com.sytenex.mas24.domain.enums.NotificationType
import com.sytenex.mas24.firebase.FMService
import com.sytenex.mas24.host.Host
import com.sytenex.mas24.settings.Steps.context
import com.sytenex.mas24.ui.view.base.viewmodel.BaseViewModel
import com.sytenex.mas24.ui.view.config.ConfigActivity
import com.sytenex.mas24.ui.view.deeplink.DeeplinkActivity
import com.sytenex.mas24.ui.view.fragment.newsdetail.NewsDetailFragment
import com.sytenex.mas24.ui.view.main.MainActivity
import com.sytenex.mas24.ui.view.notification.NotificationActivity
import com.sytenex.mas24.ui.view.splash.SplashActivity
import com.sytenex.mas24.util.NewsDetailWebViewUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push notifications and deep links: each opens its item in Main, through the splash. */
@RunWith(RobolectricTestRunner::class)
class PushAndDeeplinkTest {
    /**
     * A getter, so the shadow is looked up again on each read, and each read after a push sees
     * what has been posted since.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        Host.startServer()
        Host.connect(true)
        // Granted so that the runtime notification permission, which newer Android versions
        // require, does not hold back a posted notification.
        shadowOf(Steps.context as android.app.Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun pushShowsTheNotificationReportsTheOpenAndMainOpensTheNews() {
        // Marks the first-run screens as seen, so the SplashActivity reached from the notification
        // goes on to Main.
        Steps.pastFirstRun()
        // Alerts switched on; the next test shows that while this preference is off a push is not
        // shown at all.
        Steps.prefs.setBoolean(context, "NOTIFY_PREFERENCE_KEY", true)
        // A data-only message. Type noticia with source 16500002 names the news to open.
        // NotificationId n-7 is the value later searched for among the requests StubServer
        // received.
        push(mapOf("title" to "Última hora", "body" to "Texto", "image" to "https://img.media.example/n/16500002.png",
            "type" to "noticia", "source" to "16500002", "NotificationId" to "n-7", "BackendSendDate" to "2026-01-01T10:00:00Z"))
        Host.idleUntil { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        // The notification's channel must exist on the NotificationManager.
        assertNotNull(context.getSystemService(NotificationManager::class.java).getNotificationChannel(notification.channelId))
        // A picture in the extras shows that the image URL was loaded into a big-picture
        // notification.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE))

        // The notification's content intent is opened, and Steps.follow fails unless it names
        // NotificationActivity.
        val opened = Steps.follow(shadowOf(notification.contentIntent).savedIntent, NotificationActivity::class.java)
        Host.idleUntil { StubServer.received().any { it.contains("n-7") } }
        // Exactly one request may carry n-7. Its text also serves as the assertion message, so a
        // failure shows the path that was sent.
        val report = StubServer.received().single { it.contains("n-7") }
        assertTrue(report, report.startsWith("/Prod/api/") && report.contains("ANDROID"))
        assertNotNull(opened)

        // The chain must go through SplashActivity before Main; asserting the splash first fails
        // early if the notification screen skips it.
        val splash = Steps.follow(Host.nextStarted(), SplashActivity::class.java)
        assertNotNull(splash)
        val main = Steps.follow(Host.nextStarted(), MainActivity::class.java)
        assertEquals("16500002", openedNews(main))
    }

    @Test
    fun theAlertsSwitchDecidesWhetherAPushIsShown() {
        // ConfigActivity is launched only to reach the alerts checkbox. The preference is unset
        // and reads false, so the first push must be dropped.
        val alerts = Host.launch(ConfigActivity::class.java).findViewById<CheckBox>(R.id.notification_check)
        val message = mapOf("title" to "T", "body" to "B", "type" to "texto")
        push(message)
        // A fixed idle rather than idleUntil, because the check is that nothing appears; 1500 ms
        // gives the service time to post if it were going to.
        Host.idle(1500)
        assertTrue(notifications.allNotifications.isEmpty())
        // The click stores NOTIFY_PREFERENCE_KEY as true, which SettingsTest checks, so the same
        // message is now shown.
        alerts.performClick()
        push(message)
        Host.idleUntil { notifications.allNotifications.isNotEmpty() }
        // Without an image the text is shown in full.
        assertEquals("B", notifications.allNotifications.single().extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
    }

    @Test
    fun deepLinkOpensTheNewsInMainAtTheChosenTextZoom() {
        Steps.pastFirstRun()
        // A text zoom of 150 percent is stored before Main opens; it must reach the detail
        // WebView's settings.
        Steps.prefs.setInt(context, "NEWS_DETAIL_WEB_VIEW_TEXT_ZOOM_PREFERENCE_KEY", 150)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/noticias/20260101/una-noticia/16500003.shtml"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // The query is limited to the app's own package, so exactly one match proves that the
        // manifest's intent filter sends this link to DeeplinkActivity.
        val handler = context.packageManager.queryIntentActivities(Intent(link).setPackage(context.packageName), 0)
        assertEquals(DeeplinkActivity::class.java.name, handler.single().activityInfo.name)

        // Made explicit with setClass, since resolution was already checked above.
        Steps.follow(Intent(link).setClass(context, DeeplinkActivity::class.java), DeeplinkActivity::class.java)
        Steps.follow(Host.nextStarted(), SplashActivity::class.java)
        val main = Steps.follow(Host.nextStarted(), MainActivity::class.java)
        assertEquals("16500003", openedNews(main))
        // Exactly one NewsDetailFragment must be open in Main.
        val detail = main.supportFragmentManager.fragments.filterIsInstance<NewsDetailFragment>().single()
        assertEquals(150, detail.requireView().findViewById<android.webkit.WebView>(R.id.web_view).settings.textZoom)
        assertEquals(150, NewsDetailWebViewUtil.getTextZoom(context))
    }

    @Test
    fun deepLinksAreReadByPathAndHost() {
        // A launched ConfigActivity is used as the ViewModelProvider's owner for BaseViewModel.
        val base = ViewModelProvider(Host.launch(ConfigActivity::class.java))[BaseViewModel::class.java]
        // Runs checkDeeplink and gives the Success data of dataStateDeeplink, or null for any
        // other state.
        fun check(url: String) = Steps.result(base.checkDeeplink(url), base.dataStateDeeplink)
        // A /noticias/ path ending in id.shtml gives the item with that id: here 16500004.
        assertEquals("16500004", check("https://news.example/noticias/20260101/otra/16500004.shtml")!!.item?.id)
        // A /v/id/ path is a VIDEO, and its item carries the id 17000001.
        check("https://news.example/v/17000001/").let {
            assertEquals(DeeplinkType.VIDEO, it!!.deeplinkType)
            assertEquals("17000001", it.item?.id)
        }
        // The same /v/ path with orientation=vertical becomes STORIES_VIDEO. Its content URL is
        // built from the id and must end in /api/videos/17100001.json.
        check("https://news.example/v/17100001/?orientation=vertical").let {
            assertEquals(DeeplinkType.STORIES_VIDEO, it!!.deeplinkType)
            assertTrue(it.storiesUrlContent!!.endsWith("/api/videos/17100001.json"))
        }
        // The bare site root, and a news path on another host, both only open the app.
        assertEquals(DeeplinkType.OPEN_APP, check("https://news.example/")!!.deeplinkType)
        assertEquals(DeeplinkType.OPEN_APP, check("https://elsewhere.example/noticias/16500004.shtml")!!.deeplinkType)
        // A news id the server doesn't have opens nothing.
        assertNull(check("https://news.example/noticias/99999999.shtml"))
    }

    @Test
    fun notificationTypesOpenTheirKindOfItem() {
        val base = ViewModelProvider(Host.launch(ConfigActivity::class.java))[BaseViewModel::class.java]
        // Same as check above, for checkNotification with the notification type and source, read
        // from dataStateNotification.
        fun check(type: String, source: String) =
            Steps.result(base.checkNotification(NotificationData(type = type, source = source)), base.dataStateNotification)
        // The types video, audio and directo each give an item whose id is the source.
        assertEquals("17000001", check("video", "17000001")!!.item?.id)
        assertEquals("18000001", check("audio", "18000001")!!.item?.id)
        assertEquals("20000001", check("directo", "20000001")!!.item?.id)
        // A url notification keeps its source as a URI instead of loading an item.
        check("url", "https://news.example/especial").let {
            assertEquals(NotificationType.URL, it!!.notificationType)
            assertEquals("https://news.example/especial", it.notificationTypeUriSource.toString())
        }
        // Texto needs no source; an unknown type such as otro yields no Success at all.
        assertEquals(NotificationType.TEXTO, check("texto", "")!!.notificationType)
        assertNull(check("otro", "16500001"))
    }

    private fun push(data: Map<String, String>) {
        // Calls onMessageReceived on a service that Robolectric set up, with a RemoteMessage built
        // from the map as its data, so no messaging backend is involved.
        Robolectric.setupService(FMService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm").setData(data).build())
    }

    /** The id of the news Main shows over its first tab, once it shows one. */
    private fun openedNews(main: MainActivity): String? {
        // Waits until Main has added a NewsDetailFragment, then reads the Item parcelable from its
        // arguments under MY_NEWS_PARCELABLE_KEY. The result is null if that argument is absent.
        Host.idleUntil { main.supportFragmentManager.fragments.any { it is NewsDetailFragment } }
        val detail = main.supportFragmentManager.fragments.filterIsInstance<NewsDetailFragment>().single()
        return androidx.core.os.BundleCompat.getParcelable(detail.requireArguments(), NewsDetailFragment.MY_NEWS_PARCELABLE_KEY,
            com.sytenex.mas24.data.model.api.Item::class.java)?.id
    }
}
