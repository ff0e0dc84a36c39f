package com.sytenex.mas24.player

import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaSessionService
import com.sytenex.mas24.domain.service.PlayersPlaybackService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The host's side of binding to the app's media session service: on a device the system starts
 * PlayersPlaybackService and hands its binder to the MediaController that binds to it; Robolectric
 * binds nothing by itself, so the service is created here and its binder handed over the same way.
 */
object PlaybackServiceHost {
    private var service: ServiceController<PlayersPlaybackService>? = null

    fun bind() {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName(app, PlayersPlaybackService::class.java)
        val started = Robolectric.buildService(PlayersPlaybackService::class.java).create()
        val binder = started.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component))
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        service = started
    }

    /** The system ends the service with the test's process: its session and player are released. */
    fun unbind() {
        service?.destroy()
        service = null
    }
}
