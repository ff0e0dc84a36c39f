package com.sytenex.mas24.host

import android.app.Activity
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sytenex.mas24.Services.AudioPlayerFocusService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/**
 * The host's side of a run under Robolectric: the stub content server, the main looper turned
 * until a condition holds, and what a screen shows (its texts, a screenshot).
 */
object Host {
    private var started = false

    /**
     * Starts the stub content server (stubs/server) on ports 443 and 80 once per JVM; where another
     * one (the README's) already listens there, that one serves.
     */
    @Synchronized
    fun startServer() {
        if (started) return
        try {
            StubServer.start(443, 80)
        } catch (e: java.net.BindException) {
            StubServer.ensureStore(java.nio.file.Paths.get(System.getProperty("stubServer.dir"), "hosts"),
                java.nio.file.Paths.get(System.getProperty("stubServer.store")))
        }
        started = true
    }

    /**
     * Starts [cls] as the device would: created, resumed and shown. Robolectric's window session
     * doesn't tell the window that the app is visible (a device's window manager does), so views
     * that wait for it (Lottie's animations) would never start: the host tells it here.
     */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        activity.window.decorView.viewRootImpl?.dispatchAppVisibility(true)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * A fresh install for the older classes: each test is a new start of the app, but their
     * preferences and memory are static and keep the first start's instance in this JVM.
     */
    fun freshInstall() {
        com.sytenex.mas24.Storage.PreferencesManager.getPrefs()?.edit()?.clear()?.commit()
        com.sytenex.mas24.Storage.MemoryStorage.setEstructura(null)
        com.sytenex.mas24.Storage.MemoryStorage.getItemsProgramas().clear()
        com.sytenex.mas24.Utils.FavoritesHelper::class.java.getDeclaredField("mFavorites")
            .apply { isAccessible = true }.set(null, null)
    }

    /**
     * The device binds the older screens to their audio service; Robolectric binds nothing by
     * itself, so the service is created here and its binder handed over.
     */
    fun bindAudioService() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(AudioPlayerFocusService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioPlayerFocusService::class.java), service.onBind(Intent()))
    }

    /** The device's connection, as the host's ConnectivityManager reports it. */
    fun connect(online: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(network, caps)
    }

    /** The next activity the app started, as a class name, once one was started. */
    fun nextStarted(timeoutMs: Long = 20000): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil(timeoutMs) { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** Turns the main looper (and real time, for background threads) until [done] or [timeoutMs]. */
    fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    fun idle(ms: Long) {
        idleUntil(ms) { false }
    }

    /** The texts of the visible TextViews under [view], in layout order. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
