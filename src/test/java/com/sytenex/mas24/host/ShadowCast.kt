package com.sytenex.mas24.host

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.MediaError
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import com.google.android.gms.cast.internal.zzas
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/*
 * The host's side of Cast: Play Services' Cast module and a cast device on the network. Robolectric
 * has neither, so these shadows stand in for them. CastContext is built from the OptionsProvider the
 * app's manifest names, as the framework does; its session manager holds the session that the user
 * starts by picking a device (ShadowSessionManager.startSession), and the device's receiver keeps
 * what the app loads on it (StandInRemoteMediaClient.loaded), with the position to start from.
 */

/**
 * Play Services on the device, as the Cast framework's module loader asks for it (the same answer
 * as ShadowGoogleApiAvailability); the Cast module itself isn't there, so the framework goes on
 * without it, as it does on a device where the module can't be loaded.
 */
@Implements(GoogleApiAvailabilityLight::class)
class ShadowGoogleApiAvailabilityLight {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}

@Implements(CastContext::class)
class ShadowCastContext {
    companion object {
        var options: CastOptions? = null
        private var instance: CastContext? = null
        private var sessionManager: SessionManager? = null

        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context): CastContext = instance ?: run {
            val app = context.applicationContext
            val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
            val provider = Class.forName(meta.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY)!!)
                .getDeclaredConstructor().newInstance() as OptionsProvider
            options = provider.getCastOptions(app)
            sessionManager = SessionManager(null, app)
            CastContext::class.java.declaredConstructors.single { it.parameterCount == 5 }
                .apply { isAccessible = true }
                .newInstance(app, options, emptyList<Any>(), null, null) as CastContext
        }.also { instance = it }

        @JvmStatic
        @Resetter
        fun reset() {
            options = null
            instance = null
            sessionManager = null
        }
    }

    @Implementation
    fun __constructor__(context: Context, options: CastOptions, providers: List<*>,
                        a: com.google.android.gms.internal.cast.zzbd?, b: com.google.android.gms.cast.internal.zzn?) {
    }

    @Implementation
    fun getSessionManager(): SessionManager? = sessionManager

    @Implementation
    fun getCastOptions(): CastOptions? = options
}

@Implements(SessionManager::class)
class ShadowSessionManager {
    companion object {
        private val listeners = ArrayList<SessionManagerListener<Session>>()
        private var session: CastSession? = null

        /** The user picks a cast device: the session connects and the framework tells its listeners. */
        fun startSession(context: Context) {
            StandInRemoteMediaClient.loaded.clear()
            val started = StandInCastSession(context.applicationContext, ShadowCastContext.options!!)
            session = started
            listeners.toList().forEach { it.onSessionStarted(started, "session-1") }
        }

        @JvmStatic
        @Resetter
        fun reset() {
            listeners.clear()
            session = null
        }
    }

    @Implementation
    fun getCurrentCastSession(): CastSession? = session

    @Implementation
    fun addSessionManagerListener(listener: SessionManagerListener<Session>) {
        listeners.add(listener)
    }

    @Implementation
    fun removeSessionManagerListener(listener: SessionManagerListener<Session>) {
        listeners.remove(listener)
    }
}

/** The session on the picked device: connected, with the device's receiver as its media client. */
class StandInCastSession(context: Context, options: CastOptions) :
    CastSession(context, "cast", "session-1", options, null, null) {
    private val client = StandInRemoteMediaClient()
    private val device by lazy {
        val constructor = CastDevice::class.java.declaredConstructors.maxBy { it.parameterCount }.apply { isAccessible = true }
        constructor.newInstance(*constructor.parameterTypes.map {
            when (it) {
                String::class.java -> "device"
                Int::class.javaPrimitiveType -> 0
                Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        }.toTypedArray()) as CastDevice
    }

    override fun isConnected(): Boolean = true

    override fun getRemoteMediaClient(): RemoteMediaClient = client

    override fun getCastDevice(): CastDevice = device
}

/** The device's receiver: keeps what it was given to play, with the position (ms) to start from. */
class StandInRemoteMediaClient : RemoteMediaClient(zzas("urn:x-cast:com.google.cast.media")) {
    companion object {
        val loaded = ArrayList<Pair<MediaInfo, Long>>()
    }

    /** The receiver's answer: the media loaded. */
    private fun loadedResult(): PendingResult<MediaChannelResult> =
        PendingResults.immediatePendingResult(object : MediaChannelResult {
            override fun getStatus() = Status.RESULT_SUCCESS
            override fun getMediaError(): MediaError? = null
            override fun getCustomData(): JSONObject? = null
        })

    override fun load(request: MediaLoadRequestData): PendingResult<MediaChannelResult> {
        loaded.add(request.mediaInfo!! to request.currentTime)
        return loadedResult()
    }

    override fun queueLoad(items: Array<MediaQueueItem>, startIndex: Int, repeatMode: Int, playPosition: Long,
                           customData: JSONObject?): PendingResult<MediaChannelResult> {
        loaded.add(items[startIndex].media!! to playPosition)
        return loadedResult()
    }
}
