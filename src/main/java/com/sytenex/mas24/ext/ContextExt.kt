/*
 * Context extensions that open the app's screens, build plain-text share choosers, hide the
 * keyboard, show toasts, build a configured ExoPlayer and report tablet and dark-mode state. Most
 * methods wrap their work in a try block with an empty catch, so a failed launch, cast or lookup
 * leaves the user where they were and reports no error. The stories launcher and exitApp reach
 * shared state through applicationContext cast to App. They then tear down its
 * audioPlayerController and the player activities it holds. Every share method fills
 * R.string.share_txt with the item's title and a link, then shows a system chooser.
 */
package com.sytenex.mas24.ext

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.ui.view.apptheme.AppThemeActivity
import com.sytenex.mas24.ui.view.configcomunidad.ConfigComunidadActivity
import com.sytenex.mas24.ui.view.mynewsselection.MyNewsSelectionActivity
import com.sytenex.mas24.ui.view.privacy.PrivacyActivity
import com.sytenex.mas24.ui.view.splash.SplashActivity
import com.sytenex.mas24.ui.view.storiesplayer.StoriesPlayerActivity
import com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.MaxiAudioPlayerActivity

fun Context.startSplashActivity() {
    try {
        startActivity(Intent(this, SplashActivity::class.java))
    } catch (e: Exception) {
        // Nothing :)
    }
}

fun Context.startMaxiAudioPlayerActivity() {
    try {
        // The cast to Activity throws for a non-activity context such as the application context;
        // the catch swallows it and nothing starts. The options bundle turns on the activity
        // window transition for the player screen.
        val options = ActivityOptions.makeSceneTransitionAnimation(this as Activity)
        this.startActivity(Intent(this, MaxiAudioPlayerActivity::class.java), options.toBundle())
    } catch (e: Exception) {
        // Nothing :)
    }
}

fun Context.startPrivacyActivity() {
    try {
        startActivity(Intent(this, PrivacyActivity::class.java))
    } catch (e: Exception) {
        // Nothing :)
    }
}

fun Context.startMyNewsSelectionActivity(comeFromSplash: Boolean) {
    try {
        val intent = Intent(this, MyNewsSelectionActivity::class.java)
        // The Boolean travels under this literal key string, so whatever reads it must use the
        // identical string.
        intent.putExtra("com.sytenex.mas24.ui.view.mynewsselection.come_from_config_serializable_key", comeFromSplash)
        startActivity(intent)
    } catch (e: Exception) {
        // Nothing :)
    }
}

fun Context.startConfigComunidadActivity(comeFromConfig: Boolean) {
    try {
        val intent = Intent(this, ConfigComunidadActivity::class.java)
        intent.putExtra("com.sytenex.mas24.ui.view.configcomunidad.come_from_config_serializable_key", comeFromConfig)
        startActivity(intent)
    } catch (e: Exception) {
        // Nothing :)
    }
}

fun Context.startAppThemeActivity() {
    try {
        startActivity(Intent(this, AppThemeActivity::class.java))
    } catch (e: Exception) {
        // Nothing :)
    }
}

/**
 * Before the stories screen starts, all audio in audioPlayerController is destroyed and any open
 * VOD or live player activity is finished. The three extras carry the content URL, the starting
 * index and the isBesocy flag.
 */
fun Context.launchStoriesPlayerActivity(urlContent: String, initialPosition: Int, isBesocy: Boolean) {
    // If the application object is not an App, the cast throws here and the intent is never built.
    try {
        (this.applicationContext as App).audioPlayerController.destroyAll()
        (this.applicationContext as App).vodPlayerActivity?.finish()
        (this.applicationContext as App).livePlayerActivity?.finish()

        val intent = Intent(this, StoriesPlayerActivity::class.java)
        intent.putExtra("com.sytenex.mas24.ui.view.storiesplayer.stories_player_activity_url_content_key", urlContent)
        intent.putExtra("com.sytenex.mas24.ui.view.storiesplayer.stories_player_activity_initial_position_key", initialPosition)
        intent.putExtra("com.sytenex.mas24.ui.view.storiesplayer.stories_player_activity_is_besocy_key", isBesocy)
        startActivity(intent)
    } catch (e: Exception) {
        // Nothing :)
    }
}

/**
 * Teardown order is audio first, then the VOD and live players, whose App references are also
 * cleared, then the main and stories activities. An exception at any step skips all later steps,
 * so the screens after it stay open.
 */
fun Context.exitApp() = try {
    (this.applicationContext as App).audioPlayerController.destroyAll()
    (this.applicationContext as App).vodPlayerActivity?.finish()
    (this.applicationContext as App).vodPlayerActivity = null
    (this.applicationContext as App).livePlayerActivity?.finish()
    (this.applicationContext as App).livePlayerActivity = null
    (this.applicationContext as App).mainActivity?.finish()
    (this.applicationContext as App).storiesPlayerActivity?.finish()
} catch (e: Exception) {
    // Nothing :)
}

/**
 * Returns R.bool.tablet as resolved for the current configuration; no screen-size calculation
 * happens here.
 */
fun Context.isTablet(): Boolean = resources.getBoolean(R.bool.tablet)

/**
 * Returns Settings.Secure.ANDROID_ID. A null result makes the !! throw, and the catch turns that,
 * like any other failure, into an empty string.
 */
fun Context.getLocalDeviceId(): String = try {
    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)!!
} catch (e: Exception) {
    ""
}

/**
 * The htmlUrl has one fixed site prefix replaced by another through plain string replacement
 * before it goes into share_txt. A null title or URL becomes an empty string, so the text is still
 * built. A null chooser title gives the system's default heading.
 */
fun Context.showNewShareIntent(item: Item) {
    try {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_txt, item.title.orEmpty(), item.htmlUrl.orEmpty().replace("https://www.rtve.es", "https://noticias.rtve.es")))
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, null))
    } catch (e: Exception) {
        // Nothing :)
    }
}

/**
 * The link is built from item.id under the /v/ path, not taken from the item's URLs. A null id
 * gives a link that ends at the path prefix.
 */
fun Context.showVideoShareIntent(item: Item) {
    try {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.share_txt, item.title.orEmpty(), String.format("https://noticias.rtve.es/v/%s", item.id.orEmpty()))
        )
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, null))
    } catch (e: Exception) {
        // Nothing :)
    }
}

/**
 * Same as the video share, but under the /a/ path.
 */
fun Context.showAudioShareIntent(item: Item) {
    try {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.share_txt, item.title.orEmpty(), String.format("https://noticias.rtve.es/a/%s", item.id.orEmpty()))
        )
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, null))
    } catch (e: Exception) {
        // Nothing :)
    }
}

/**
 * Shares item.url exactly as stored, with no rewriting.
 */
fun Context.showBesocyShareIntent(item: Item) {
    try {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_txt, item.title.orEmpty(), item.url.orEmpty()))
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, null))
    } catch (e: Exception) {
        // Nothing :)
    }
}

/**
 * Produces the same /v/ link from item.id as showVideoShareIntent.
 */
fun Context.showStoryShareIntent(item: Item) {
    try {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.share_txt, item.title.orEmpty(), String.format("https://noticias.rtve.es/v/%s", item.id.orEmpty()))
        )
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, null))
    } catch (e: Exception) {
        // Nothing :)
    }
}

/**
 * Hides the soft keyboard for the window that holds view, with no extra flags. For a detached view
 * the window token is null and nothing is hidden.
 */
fun Context.hideKeyboard(view: View) = try {
    val imm: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
} catch (e: Exception) {
    // Nothing :)
}

/**
 * messageResourceId must be a string resource. An unknown id throws Resources.NotFoundException,
 * which the catch absorbs.
 */
fun Context.showShortToast(messageResourceId: Int) {
    try {
        Toast.makeText(this, messageResourceId, Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        // Nothing :)
    }
}

/**
 * Each call builds a new player, which the caller owns and must release. Renderers fall back to
 * another decoder if the first fails, and MediaCodec queueing is synchronous. Buffer sizes are
 * 8*1024 = 8192 ms minimum and 1024*64 = 65536 ms maximum, with 1024 ms needed to start or resume
 * after a rebuffer, and time limits override the byte target. Adaptive selection raises quality
 * only with 10 s buffered and lowers it under 25 s. It keeps 25 s on discard and budgets 70% of
 * estimated bandwidth.
 */
fun Context.buildExoPlayer() =
    ExoPlayer.Builder(
        this,
        DefaultRenderersFactory(this)
            .setEnableDecoderFallback(true)
            .forceDisableMediaCodecAsynchronousQueueing()
    )
        .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultHttpDataSource.Factory()
            .setUserAgent("App-RtveNoticias-Android")
        ))
        .setLoadControl(DefaultLoadControl.Builder()
            .setBufferDurationsMs(8 * 1024, (1024 * 64), 1024, 1024)
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()
        )
        .setTrackSelector(DefaultTrackSelector(this, AdaptiveTrackSelection.Factory(
            10_000,   // minDurationForQualityIncreaseMs
            25_000,   // maxDurationForQualityDecreaseMs
            25_000,   // minDurationToRetainAfterDiscardMs
            0.7f      // bandwidthFraction
        )))
        .build()

/**
 * A StoriesPlayerActivity always counts as dark. Any other context checks the night bits of its
 * own configuration's uiMode.
 */
val Context.isDarkMode: Boolean get() = this is StoriesPlayerActivity || (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
