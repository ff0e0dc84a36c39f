/*
 * Adds Cast support to an activity. On every resume it attaches to the shared CastContext, picks
 * up any running session and registers itself as the session listener. On pause it detaches and
 * drops the session. Subclasses wire a route button, then call one of the cast functions, which
 * show the loading view, build a one-item queue on a lifecycle coroutine and hand it to CastUtil
 * with the current castSession. When a session starts, whatever is playing locally is relaunched
 * through PlayerLauncherUtil. It is chosen by activity type or by the App's audio controller.
 */
package com.sytenex.mas24.ui.view.base

import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MimeTypes
import androidx.mediarouter.app.MediaRouteButton
import coil3.ImageLoader
import coil3.asDrawable
import coil3.request.ImageRequest
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.programIdFromProgramRef
import com.sytenex.mas24.ui.view.liveplayer.LivePlayerActivity
import com.sytenex.mas24.ui.view.vodplayer.VodPlayerActivity
import com.sytenex.mas24.util.CastUtil
import com.sytenex.mas24.util.ImageUtil
import com.sytenex.mas24.util.PlayerLauncherUtil
import com.sytenex.mas24.util.UrlUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is its own SessionManagerListener, so castSession is one reference that the
 * lifecycle and session callbacks write and every cast function reads.
 */
open class BaseCastActivity : BaseActivity(), SessionManagerListener<Session> {
    /**
     * This is null while paused, before any session exists and after one ends; the cast functions
     * pass it to CastUtil.queueLoad as it is.
     */
    var castSession: CastSession? = null
    private var sessionManager: SessionManager? = null
    private var castContext: CastContext? = null

    private var castButton: MediaRouteButton? = null

    /**
     * An exception here is swallowed, so castContext and sessionManager keep their previous values
     * and castSession stays null after onPause.
     */
    private fun configCast() {
        try {
            castContext = CastContext.getSharedInstance(this)
            sessionManager = castContext?.sessionManager
            sessionManager?.let { sm ->
                castSession = sm.currentCastSession
                // The listener is added on every resume and removed in onPause, so it is attached
                // once per foreground period.
                sm.addSessionManagerListener(this)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Only layouts containing R.id.cast_button get a wired button; otherwise findViewById returns
     * null and nothing happens.
     */
    protected fun checkCastButton() = try {
        findViewById<MediaRouteButton?>(R.id.cast_button)?.let { button ->
            configCastButton(button)
        }
    } catch (e: Exception) {

    }

    /**
     * The button is stored even when null, but CastButtonFactory is only called for a real button.
     */
    fun configCastButton(button: MediaRouteButton?) {
        castButton = button
        button?.let {
            CastButtonFactory.setUpMediaRouteButton(this, it)
        }
    }

    //region cast
    fun castVod(item: Item, playPosition: Long? = 0) {
        try {
            // The loading view stays visible until the coroutine finishes, and it is hidden even
            // when the redirect yields null and nothing is cast.
            setLoading(true)
            lifecycleScope.launch {
                // The redirect lookup runs on Dispatchers.IO, and the resolved address, not the
                // built one, is what gets queued.
                val url = withContext(Dispatchers.IO) {
                    val playUrl = String.format("https://stream.example/media/%s.mpd", item.id.orEmpty())
                    UrlUtil.getUrlRedirection(playUrl)
                }
                // A null redirect result skips casting entirely without any message.
                url?.let {
                    // The artwork comes from ImageUtil.videoUrl for the same id, and playPosition,
                    // which defaults to 0, is forwarded unchanged.
                    CastUtil.queueLoad(
                        castSession,
                        CastUtil.buildQueue(
                            arrayListOf(
                                CastUtil.buildMediaInfo(
                                    item.id.orEmpty(),
                                    1,
                                    item.title.orEmpty(),
                                    Uri.parse(ImageUtil.videoUrl(item.id.orEmpty())),
                                    it,
                                    1,
                                    MimeTypes.APPLICATION_MPD
                                )
                            )
                        ),
                        playPosition = playPosition
                    )
                }
                setLoading(false)
            }
        } catch (e: Exception) {
            setLoading(false)
        }
    }

    fun castLv(item: Item) {
        try {
            setLoading(true)
            lifecycleScope.launch {
                val url = withContext(Dispatchers.IO) {
                    // This is keyed on idAsset rather than id and typed as HLS.
                    val playUrl = String.format("https://stream.example/media/%s.m3u8", item.idAsset.orEmpty())
                    UrlUtil.getUrlRedirection(playUrl)
                }
                url?.let {
                    // No playPosition argument is passed here, unlike castVod.
                    CastUtil.queueLoad(
                        castSession,
                        CastUtil.buildQueue(
                            arrayListOf(
                                CastUtil.buildMediaInfo(
                                    item.idAsset.orEmpty(),
                                    2,
                                    item.titulo.orEmpty(),
                                    Uri.parse(item.imagen.orEmpty()),
                                    it,
                                    2,
                                    MimeTypes.APPLICATION_M3U8
                                )
                            )
                        )
                    )
                }
                setLoading(false)
            }
        } catch (e: Exception) {
            setLoading(false)
        }
    }

    fun castAod(item: Item, playPosition: Long? = 0) {
        try {
            setLoading(true)
            lifecycleScope.launch {
                // Unlike castVod, the MP3 address is queued directly without redirect resolution.
                val url = String.format("https://stream.example/media/%s.mp3", item.id.orEmpty())
                val imgUrl = withContext(Dispatchers.IO) {
                    // A new Coil ImageLoader is built on each call and is used only to test
                    // whether the audio artwork loads.
                    val loader = ImageLoader(this@BaseCastActivity)
                    val request = ImageRequest.Builder(this@BaseCastActivity)
                        .data(ImageUtil.audioUrl(item.id.orEmpty()))
                        .build()
                    // Falls back to the program background when the audio image can't be loaded
                    val image = loader.execute(request).image?.asDrawable(resources)
                    // If the audio image request yields no image, image is null and the program
                    // background for the item's program reference is sent as artwork instead.
                    val imageUrl = if (image != null) {
                        ImageUtil.audioUrl(item.id.orEmpty())
                    } else {
                        ImageUtil.programImgBackground(item.programIdFromProgramRef().orEmpty())
                    }

                    return@withContext imageUrl
                }
                // This always queues, because url is built locally and is never null.
                CastUtil.queueLoad(
                    castSession,
                    CastUtil.buildQueue(
                        arrayListOf(
                            CastUtil.buildMediaInfo(
                                item.id.orEmpty(),
                                3,
                                item.title.orEmpty(),
                                Uri.parse(imgUrl),
                                url,
                                1,
                                "audio/mp3"
                            )
                        )
                    ),
                    playPosition = playPosition
                )
                setLoading(false)
            }
        } catch (e: Exception) {
            setLoading(false)
        }
    }

    fun castAol(item: Item) {
        try {
            setLoading(true)
            lifecycleScope.launch {
                // This is built like castLv but without redirect resolution, and it is titled with
                // nombre instead of titulo.
                val url = String.format("https://stream.example/media/%s.m3u8", item.idAsset.orEmpty())
                CastUtil.queueLoad(
                    castSession,
                    CastUtil.buildQueue(
                        arrayListOf(
                            CastUtil.buildMediaInfo(
                                item.idAsset.orEmpty(),
                                3,
                                item.nombre.orEmpty(),
                                Uri.parse(item.imagen.orEmpty()),
                                url,
                                2,
                                MimeTypes.APPLICATION_M3U8
                            )
                        )
                    )
                )
                setLoading(false)
            }
        } catch (e: Exception) {
            setLoading(false)
        }
    }
    //endregion

    fun setLoading(visible: Boolean) {
        // Layouts without an R.id.loading view simply ignore loading changes.
        try {
            findViewById<View?>(R.id.loading)?.let { loading ->
                loading.isVisible = visible
            }
        } catch (e: Exception) {

        }
    }

    override fun onResume() {
        // configCast runs before BaseActivity's onResume, so castSession is already refreshed when
        // super.onResume returns to a subclass.
        configCast()
        super.onResume()
    }

    override fun onPause() {
        // Removing the listener and clearing the session means no session callbacks reach a paused
        // activity, and cast calls made while paused get a null session.
        sessionManager?.removeSessionManagerListener(this)
        castSession = null
        super.onPause()
    }

    /**
     * Clearing the reference stops later cast calls from targeting the finished session.
     */
    override fun onSessionEnded(session: Session, error: Int) {
        castSession = null
    }

    /**
     * This and the other empty callbacks only satisfy SessionManagerListener; ending, resume
     * failure, starting, start failure and suspension leave castSession as it is.
     */
    override fun onSessionEnding(session: Session) {

    }

    /**
     * The current session is reread from the manager rather than taken from the Session argument.
     */
    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        castSession = sessionManager?.currentCastSession
    }

    override fun onSessionResumeFailed(session: Session, error: Int) {

    }

    override fun onSessionResuming(session: Session, sessionId: String) {

    }

    override fun onSessionStarted(session: Session, sessionId: String) {
        // Nothing is relaunched unless the manager reports a current CastSession.
        castSession = sessionManager?.currentCastSession
        castSession?.let {
            // The video and live player activities use their own lastTag and controller, and any
            // other activity falls back to the App-wide audioPlayerController.
            if (this is VodPlayerActivity || this is LivePlayerActivity) {
                if (this is VodPlayerActivity) {
                    // The video branch needs both a tag and a player so that the current position
                    // can be passed along; the live branch needs only the tag.
                    lastTag?.let { tag ->
                        controller?.let { player ->
                            PlayerLauncherUtil.launchVod(
                                applicationContext,
                                tag.currentVideo,
                                player.currentPosition
                            )
                        }
                    }
                } else if (this is LivePlayerActivity) {
                    lastTag?.let { tag ->
                        PlayerLauncherUtil.launchLv(applicationContext, tag.currentVideo)
                    }
                }
            } else {
                (applicationContext as App).audioPlayerController.let { controller ->
                    controller.lastTag?.let { tag ->
                        controller.controller?.let { player ->
                            if (tag.isLive) {
                                // Live audio is relaunched without a position, while non-live
                                // audio passes player.currentPosition.
                                PlayerLauncherUtil.launchAol(this, tag.currentAudio)
                            } else {
                                PlayerLauncherUtil.launchAod(
                                    this,
                                    tag.currentAudio,
                                    player.currentPosition
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSessionStarting(session: Session) {

    }

    override fun onSessionStartFailed(session: Session, error: Int) {

    }

    override fun onSessionSuspended(session: Session, reason: Int) {

    }
}
