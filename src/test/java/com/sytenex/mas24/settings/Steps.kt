package com.sytenex.mas24.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.host.Host
import com.sytenex.mas24.ui.view.splash.SplashActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment

/** Steps the settings, push and deep-link tests share. */
object Steps {
    val context: Context get() = RuntimeEnvironment.getApplication()
    val prefs: AppPreferencesSingleton get() = AppPreferencesSingleton.getInstance()

    /** A first start: the splash stores the structure, home sections and categories, then opens privacy. */
    fun firstRun() {
        Host.launch(SplashActivity::class.java)
        Host.nextStarted()
    }

    /** The first-run screens already seen, so the splash goes on to Main. */
    fun pastFirstRun() {
        listOf("OPEN_PRIVACY_FIRST_TIME_KEY", "OPEN_CONFIG_COMMUNITY_FIRST_TIME_KEY", "OPEN_MY_NEWS_SELECTION_FIRST_TIME_KEY")
            .forEach { prefs.setBoolean(context, it, true) }
    }

    /** Starts the screen [intent] names, after checking that it names [cls]. */
    fun <T : Activity> follow(intent: Intent?, cls: Class<T>): T {
        assertEquals(cls.name, intent?.component?.className)
        return Host.launch(cls, intent)
    }

    /** What [state] holds once [job] is done (null unless Success). */
    fun <T> result(job: Job, state: StateFlow<DataState<T>?>): T? {
        Host.idleUntil { job.isCompleted }
        Host.idle(100)
        return (state.value as? DataState.Success)?.data
    }
}
