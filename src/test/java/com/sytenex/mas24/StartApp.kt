package com.sytenex.mas24

import android.app.Activity
import com.sytenex.mas24.host.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (build/start.sh): starts an activity (the launcher, SplashActivity,
 * unless -Dstart.activity names another) under Robolectric against the stub content server, follows
 * each screen it opens, prints what each shows and saves a screenshot of each in target/screens/.
 * Left out of the test run; surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        Host.startServer()
        Host.connect(true)
        val first = System.getProperty("start.activity").orEmpty().ifBlank { "ui.view.splash.SplashActivity" }
        val name = if (first.startsWith("com.")) first else "com.sytenex.mas24.$first"
        var activity: Activity = Host.launch(Class.forName(name).asSubclass(Activity::class.java))
        val shots = File(System.getProperty("start.screens", "target/screens"))
        for (step in 1..8) {
            val app = shadowOf(RuntimeEnvironment.getApplication())
            Host.idleUntil(20000) { app.peekNextStartedActivity() != null }
            Host.idle(1500)
            report(step, activity, shots)
            val next = app.nextStartedActivity ?: break
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Host.launch(cls, next)
        }
    }

    private fun report(step: Int, activity: Activity, shots: File) {
        val file = File(shots, "$step-${activity.javaClass.simpleName}.png")
        Host.screenshot(activity, file)
        println("== screen $step: ${activity.javaClass.name} (screenshot: $file)")
        Host.texts(activity).forEach { println("   $it") }
    }
}
