/*
 * Turns an Item into the screen or player that its contentType asks for, and pulls a program id
 * out of its programRef. Both launch overloads go through launchItem, which finds the App and the
 * activity able to cast, then branches. News opens the news detail or a custom tab; video, live,
 * audio and live radio go either to Cast or to a local player; programs and sections open a
 * view-more list; links open in a custom tab. Any exception during launch is caught and ignored,
 * so the item then does nothing.
 */
package com.sytenex.mas24.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.enums.TipologyType
import com.sytenex.mas24.ui.view.base.BaseCastActivity
import com.sytenex.mas24.ui.view.fragment.newsdetail.data.AllNewsData
import com.sytenex.mas24.ui.view.liveplayer.LivePlayerActivity
import com.sytenex.mas24.ui.view.vodplayer.VodPlayerActivity
import org.joda.time.DateTime

/**
 * Each call returns a new Item with every constructor default, so no two callers share one
 * instance.
 */
fun emptyItem(): Item = Item()

fun Item?.orEmptyItem(): Item = this ?: emptyItem()

/**
 * The id is the last path segment of programRef without its extension: ".../programas/1234.json"
 * gives "1234". Null when there is no programRef.
 */
fun Item.programIdFromProgramRef(): String? =
    programRef?.substringBefore('?')?.trimEnd('/')?.substringAfterLast('/')?.substringBefore('.')
        ?.takeIf { it.isNotEmpty() }

/**
 * Opens the item by its contentType. Video and live content go to the Cast device while a Cast
 * session is connected.
 */
fun Item.launch(context: Context) = launchItem(context, null)

/**
 * Tablet variant: a news item opens with the list it came from beside it.
 */
fun Item.launch(context: Context, itemList: ArrayList<Item>, madridDt: DateTime, url: String) =
    launchItem(context, AllNewsData(itemList, madridDt, url))

private fun Item.launchItem(context: Context, allNewsData: AllNewsData?) {
    try {
        // If the application is not App this cast throws, and the catch below ends the launch with
        // no effect.
        val app = context.applicationContext as App
        // Cast needs the screen that holds the session; a plain context falls back to MainActivity.
        val castActivity = (context as? BaseCastActivity) ?: app.mainActivity
        val isCasting = castActivity?.isCastConnected().orFalse()
        // A missing or unknown contentType matches no branch, so nothing opens.
        when (contentType.orEmpty()) {
            ApiContentType.NOTICIA.type -> {
                // A fake news item only points to its titleUrl
                if (isFake.orFalse() && !titleUrl.isNullOrEmpty()) {
                    context.openCustomTab(titleUrl.orEmpty())
                } else {
                    // allNewsData is null from the single-argument launch and carries the source
                    // list from the tablet overload.
                    app.mainActivity?.navigateToNewsDetail(this, allNewsData)
                }
            }
            ApiContentType.VIDEO.type -> {
                if (isCasting) {
                    castActivity?.castVod(this)
                } else {
                    // The VOD player receives only the id and loads the video itself, whereas the
                    // live player below receives the whole item.
                    context.startScreen(
                        Intent(context, VodPlayerActivity::class.java)
                            .putExtra(VodPlayerActivity.VIDEO_ID_SERIALIZABLE_KEY, id.orEmpty())
                    )
                }
            }
            ApiContentType.DIRECTO.type -> {
                if (isCasting) {
                    castActivity?.castLv(this)
                } else {
                    context.startScreen(
                        Intent(context, LivePlayerActivity::class.java)
                            .putExtra(LivePlayerActivity.LIVE_ITEM_PARCELABLE_KEY, this)
                    )
                }
            }
            ApiContentType.AUDIO.type -> {
                // Audio on demand is prepared from its id alone; live radio below is handed the
                // whole item.
                if (isCasting) castActivity?.castAod(this) else app.audioPlayerController.prepareAod(id.orEmpty())
            }
            ApiContentType.DIRECTO_RADIO.type -> {
                if (isCasting) castActivity?.castAol(this) else app.audioPlayerController.prepareAol(this)
            }
            // Example: id "55" with a mainTopic that contains "Televisión" gives programId=55 and
            // the video tipology; a mainTopic without "televisión" in any case gets the audio one.
            // The title falls back to name when title is empty.
            ApiContentType.PROGRAMA.type, ApiContentType.PROGRAM.type -> {
                // The program's own contents, through the same search the program screen uses
                val url = String.format(
                    "https://api.broadcaster.example/api/search/contents?search=&type=completo&programId=%s&tipology=%s",
                    id.orEmpty(),
                    if (mainTopic.orEmpty().contains("televisión", true)) TipologyType.VIDEO.type else TipologyType.AUDIO.type
                )
                app.mainActivity?.navigateToViewMore(
                    title = if (title.isNullOrEmpty()) name.orEmpty() else title.orEmpty(),
                    url = url,
                    urlType = ApiDataType.API_NOTICIAS.type,
                    programItem = this
                )
            }
            ApiContentType.SECCION.type -> {
                // A section with no url opens nothing.
                if (!url.isNullOrEmpty()) {
                    app.mainActivity?.navigateToViewMore(
                        title = title.orEmpty(),
                        url = url.orEmpty(),
                        urlType = customType
                    )
                }
            }
            ApiContentType.LINK.type -> {
                // Takes the first non-empty of titleUrl, url and htmlUrl in that order; when all
                // three are empty nothing opens.
                val link = listOf(titleUrl, url, htmlUrl).firstOrNull { !it.isNullOrEmpty() }
                link?.let { context.openCustomTab(it) }
            }
        }
    } catch (e: Exception) {
        // Nothing :)
    }
}

private fun Context.openCustomTab(url: String) {
    CustomTabsIntent.Builder().build().apply {
        // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
        // or Android throws; an Activity context keeps the tab in its own task.
        if (this@openCustomTab !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }.launchUrl(this, Uri.parse(url))
}

private fun Context.startScreen(intent: Intent) {
    // The same rule as in openCustomTab: a non-Activity context needs a new task to start a
    // screen.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
