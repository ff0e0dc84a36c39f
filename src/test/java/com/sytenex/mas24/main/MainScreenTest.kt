/*
 * Shared helpers and tests for the main screen as it is reached through the splash. startMain
 * brings the app to MainActivity with the first-time flags already set. top, topTexts, shows, tap,
 * scrollToEnd, tab and search then act on whichever BaseFragment is visible last, so each step
 * works on the current screen and not on a view kept from before. Most checks wait on text with
 * shows, because lists fill asynchronously from the host's server. The tests cover the bottom
 * tabs, home, news detail and its page-script bridge, search, the my-news selection and a
 * programme's list.
 */
package com.sytenex.mas24.main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.host.Host
import com.sytenex.mas24.player.PlaybackServiceHost
import com.sytenex.mas24.ui.view.base.BaseFragment
import com.sytenex.mas24.ui.view.fragment.newsdetail.NewsDetailFragment
import com.sytenex.mas24.ui.view.fragment.newsdetail.webView.WebAppInterface
import com.sytenex.mas24.ui.view.main.MainActivity
import com.sytenex.mas24.ui.view.mynewsselection.MyNewsSelectionActivity
import com.sytenex.mas24.ui.view.splash.SplashActivity
import com.sytenex.mas24.ui.view.vodplayer.VodPlayerActivity
import com.sytenex.mas24.ui.views.audioplayer.view.MiniAudioPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A later run: the splash stores the structure and starts the main screen, which is shown. */
internal fun startMain(): MainActivity {
    // The server and connection come up before the splash is launched, since the splash loads the
    // structure from them.
    Host.startServer()
    Host.connect(true)
    val context = RuntimeEnvironment.getApplication()
    // The three first-time flags are stored as true before any activity starts, so the splash runs
    // as on a later launch rather than a first one.
    listOf("OPEN_PRIVACY_FIRST_TIME_KEY", "OPEN_CONFIG_COMMUNITY_FIRST_TIME_KEY", "OPEN_MY_NEWS_SELECTION_FIRST_TIME_KEY")
        .forEach { AppPreferencesSingleton.getInstance().setBoolean(context, it, true) }
    Host.launch(SplashActivity::class.java)
    // MainActivity is launched with the intent the splash started, so it gets whatever the splash
    // put in that intent.
    return Host.launch(MainActivity::class.java, Host.nextStarted())
}

/** The screen on top: the last visible fragment of the stack. */
internal fun MainActivity.top(): BaseFragment =
    supportFragmentManager.fragments.filterIsInstance<BaseFragment>().last { it.isVisible }

/**
 * Texts of the top screen's view, or an empty list while that screen has no view yet.
 */
internal fun MainActivity.topTexts(): List<String> = top().view?.let { Host.texts(it) }.orEmpty()

/** Waits until the screen on top shows [text]. */
internal fun MainActivity.shows(text: String, timeoutMs: Long = 15000): Boolean =
    Host.idleUntil(timeoutMs) { runCatching { topTexts().any { it.contains(text) } }.getOrDefault(false) }

/**
 * Taps the first view showing [text], or described by it (a picture), under [root]: the nearest
 * clickable one holding it.
 */
internal fun tap(root: View, text: String) {
    // Collects, depth-first, every visible view whose text or content description equals text
    // exactly; a view that is not visible is skipped together with all views under it.
    val found = ArrayList<View>()
    fun find(v: View) {
        if (v.visibility != View.VISIBLE) return
        if ((v is TextView && v.text.toString() == text) || v.contentDescription?.toString() == text) found.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
    }
    find(root)
    // The error lists what the root did show, so a missed tap can be diagnosed from the failure
    // message alone.
    if (found.isEmpty()) throw AssertionError("'$text' not shown: ${Host.texts(root)}")
    var v: View? = found.first()
    // Walks up from the first match to the nearest view, itself included, that has a click
    // listener, since a row's title is often not clickable while its container is. If no ancestor
    // has a listener, v ends as null and the !! below throws.
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    v!!.performClick()
    // The idle lets the navigation started by the click settle before the caller reads top().
    Host.idle(300)
}

/** Scrolls the top screen's list to its end, as a finger would. */
internal fun MainActivity.scrollToEnd() {
    // 100000 pixels is far beyond any list length here, and RecyclerView clamps the scroll, so one
    // call reaches the end.
    top().requireView().findViewById<RecyclerView>(R.id.content_rv).scrollBy(0, 100000)
    Host.idle(300)
}

/**
 * Taps the entry whose label equals title inside the bottom navigation.
 */
internal fun MainActivity.tab(title: String) = tap(findViewById(R.id.bottom_navigation), title)

internal fun MainActivity.search(term: String) {
    // et1 is the top screen's search field; setting its text alone searches nothing, and the
    // search is fired through the search editor action.
    val field = top().requireView().findViewById<EditText>(R.id.et1)
    field.setText(term)
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
}

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        main = startMain()
    }

    @Test
    fun showsTheMenuAndSwitchesTabs() {
        // The bottom navigation's labels arrive after start, and waiting for all 5 makes the exact
        // list comparison below stable.
        Host.idleUntil { Host.texts(main.findViewById<View>(R.id.bottom_navigation)).size == 5 }
        assertEquals(listOf("Inicio", "Directos", "Vídeo", "Audio", "Historias"),
            Host.texts(main.findViewById<View>(R.id.bottom_navigation)))
        main.tab("Vídeo")
        assertTrue(main.topTexts().toString(), main.shows("Vídeos"))
        main.tab("Inicio")
        assertTrue(main.shows("Portada"))
        // After returning to Inicio only one BaseFragment exists, so switching tabs replaces the
        // screen instead of stacking it.
        assertEquals(1, main.supportFragmentManager.fragments.filterIsInstance<BaseFragment>().size)
    }

    @Test
    fun homeListsTheSectionItemsAndOpensTheNews() {
        assertTrue(main.topTexts().toString(), main.shows("El Congreso debate la reforma de la ley de vivienda"))
        assertTrue(main.topTexts().contains("Última hora"))
        tap(main.top().requireView(), "El Congreso debate la reforma de la ley de vivienda")
        val detail = main.top()
        assertTrue(detail is NewsDetailFragment)
        val web = detail.requireView().findViewById<WebView>(R.id.web_view)
        // The detail screen loads the news page URL with an origin query parameter added.
        assertEquals("https://www.tvnews.example/noticias/16500001.html?origen=app_movil", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun theArticlesScriptStartsItsVideoAndAudio() {
        main.shows("El Congreso debate la reforma de la ley de vivienda")
        tap(main.top().requireView(), "El Congreso debate la reforma de la ley de vivienda")
        val web = main.top().requireView().findViewById<WebView>(R.id.web_view)
        // What the page's script calls as window.Android
        val bridge = shadowOf(web).getJavascriptInterface("Android") as WebAppInterface
        // An event of type video with an id starts the VOD player activity, carrying the id as an
        // extra.
        bridge.onEventReceived("video", "17000005")
        val video = Host.nextStarted()!!
        assertEquals(VodPlayerActivity::class.java.name, video.component?.className)
        assertEquals("17000005", video.getStringExtra(VodPlayerActivity.VIDEO_ID_SERIALIZABLE_KEY))

        // Audio plays through the app's controller, which needs the playback service bound; the
        // finally block unbinds it even when an assertion fails.
        PlaybackServiceHost.bind()
        try {
            bridge.onEventReceived("audio", "18000002")
            val mini = main.findViewById<MiniAudioPlayer>(R.id.mini_audio_player)
            assertTrue(Host.idleUntil { mini.visibility == View.VISIBLE })
            val player = (main.application as App).audioPlayerController.controller!!
            // The controller's current item points to a stream URL built from the audio id.
            assertEquals("https://ztnr.rtve.es/ztnr/18000002.mp3", player.currentMediaItem?.localConfiguration?.uri.toString())
        } finally {
            PlaybackServiceHost.unbind()
        }
    }

    @Test
    fun searchShowsResultsAndTheEmptyMessage() {
        main.shows("Última hora")
        main.top().requireView().findViewById<View>(R.id.search_icon).performClick()
        Host.idle(300)
        main.search("calor")
        assertTrue(main.topTexts().toString(), main.shows("Nueva ola de calor en el sur peninsular este fin de semana"))
        // Nothing mentioning Congreso, the home headline, may appear among the results.
        assertTrue(main.topTexts().none { it.contains("Congreso") })
        main.search("zzzzzz")
        // A term with no match shows the not-found string instead of a list.
        assertTrue(main.shows(main.getString(R.string.not_found_nothing_here)))
    }

    @Test
    fun videoTabShowsItsFeeds() {
        main.tab("Vídeo")
        // The leading video of the news programme, then the latest videos, then the programmes
        assertTrue(main.topTexts().toString(), main.shows("Resumen del día en dos minutos"))
        assertTrue(main.shows("Informativo de la noche: edición completa"))
        // Programas sits further down the list, so the list is scrolled before waiting for it.
        main.scrollToEnd()
        assertTrue(main.topTexts().toString(), main.shows("Programas"))
        // "Ver más" opens the whole list of the latest videos
        tap(main.top().requireView(), main.getString(R.string.view_more))
        assertTrue(main.topTexts().toString(), main.shows("Informativo de la noche: edición completa"))
        main.scrollToEnd()
        assertTrue(main.topTexts().toString(), main.shows("Los embalses, a vista de dron"))
    }

    @Test
    fun audioTabShowsItsFeeds() {
        main.tab("Audio")
        assertTrue(main.topTexts().toString(), main.shows("Boletín de las 10"))
        assertTrue(main.shows("Lo último en audio"))
    }

    @Test
    fun livesTabShowsTvAndRadio() {
        // Opens the Directos tab; the TV live shows at the top, and the radio appears only after
        // scrolling.
        main.tab("Directos")
        assertTrue(main.topTexts().toString(), main.shows("Canal 1 en directo"))
        main.scrollToEnd()
        assertTrue(main.topTexts().toString(), main.shows("Radio Uno"))
    }

    @Test
    fun storiesTabShowsTheStories() {
        main.tab("Historias")
        // Each story is a page of its own, over the tab
        assertTrue(Host.texts(main).toString(), Host.idleUntil { Host.texts(main).contains("Así se vive la ola de calor") })
    }

    @Test
    fun myNewsShowsTheChosenCategoriesNews() {
        main.shows("Última hora")
        main.top().requireView().findViewById<View>(R.id.my_news_icon).performClick()
        Host.idle(300)
        // None chosen yet: the screen opens the selection, where all are chosen
        main.top().requireView().findViewById<View>(R.id.config_icon).performClick()
        // The my-news screen asks for a result, and Robolectric only records that request. The
        // selection activity is therefore launched by hand with the same intent, and its result is
        // handed back with receiveResult.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val selection = Host.launch(MyNewsSelectionActivity::class.java, request)
        Host.idleUntil { selection.findViewById<RecyclerView>(R.id.categories_rv).adapter != null }
        // check1 is ticked before the selection is closed.
        selection.findViewById<CompoundButton>(R.id.check1).isChecked = true
        selection.findViewById<View>(R.id.close_icon).performClick()
        Host.idleUntil { selection.isFinishing }
        // main gets RESULT_OK with no data; the news screen then shows the chosen category and its
        // news.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        assertTrue(main.topTexts().toString(), main.shows("España"))
        assertTrue(main.shows("El Congreso debate la reforma de la ley de vivienda"))
    }

    @Test
    fun viewMoreListsAProgrammeAndItsSearch() {
        main.tab("Vídeo")
        main.shows("Resumen del día en dos minutos")
        main.scrollToEnd()
        assertTrue(main.shows("Programas"))
        // The programme's picture is found by its accessibility description, which is built from
        // the string template and the programme name.
        tap(main.top().requireView(), main.getString(R.string.accesibility_go_to_program_detail, "Debate semanal"))
        assertTrue(main.topTexts().toString(), main.shows("Debate semanal: empleo y salarios"))
        assertTrue(main.topTexts().contains("Debate semanal: la vivienda a examen"))
        main.top().requireView().findViewById<View>(R.id.search_icon).performClick()
        Host.idle(300)
        main.search("empleo")
        assertTrue(main.topTexts().toString(), main.shows("Debate semanal: empleo y salarios"))
        // An exact match: after searching, the other episode is no longer listed.
        assertTrue(main.topTexts().none { it == "Debate semanal: la vivienda a examen" })
    }
}
