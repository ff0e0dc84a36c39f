/*
 * Drives the older main screen as a newly configured user sees it. setUp goes through the splash,
 * accepts the notifications dialog, picks "España" and Galicia on the configuration screen, and
 * launches the main screen from the intent that the configuration screen started. The helpers read
 * the fragment in flContent, collect texts, open side-menu entries, tap rows of adapter lists and
 * gather nested RecyclerViews. A tab is chosen by its title, because a page loads its feed only
 * once it is shown. For that reason the tests always select a tab before they wait on its content.
 */
package com.sytenex.mas24.legacy

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.sytenex.mas24.Fragment.FragmentDirectos
import com.sytenex.mas24.Fragment.FragmentFavorites
import com.sytenex.mas24.Fragment.FragmentMain
import com.sytenex.mas24.Fragment.FragmentRadio
import com.sytenex.mas24.Fragment.FragmentSearch
import com.sytenex.mas24.Fragment.FragmentShowcase
import com.sytenex.mas24.Fragment.FragmentWeb
import com.sytenex.mas24.Fragment.LocationFragment
import com.sytenex.mas24.Fragment.MyNoticesFragment
import com.sytenex.mas24.Network.Calls
import com.sytenex.mas24.ParseObjects.RtveJson.Item
import com.sytenex.mas24.R
import com.sytenex.mas24.Screen.ConfigurationScreen_
import com.sytenex.mas24.Screen.DetailScreen_
import com.sytenex.mas24.Screen.MainScreen_
import com.sytenex.mas24.Screen.SectionScreen_
import com.sytenex.mas24.Screen.SplashScreen_
import com.sytenex.mas24.Singleton.InformativosAudioPlayer
import com.sytenex.mas24.host.Host
import com.sytenex.mas24.main.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The older main screen's tabs and menu entries, reached from the older start as a new user
 * reaches them (the notifications prompt, then the configuration screen with "España" and Galicia's
 * weather chosen).
 */
@RunWith(RobolectricTestRunner::class)
class LegacyMenuTest {
    /**
     * Set at the end of setUp and read by every test and helper.
     */
    private lateinit var main: MainScreen_

    @Before
    fun setUp() {
        Host.startServer()
        Host.freshInstall()
        Host.connect(true)
        // Bound before any screen starts. The radio test later plays through the main screen's
        // audio bar.
        Host.bindAudioService()
        Host.launch(SplashScreen_::class.java)
        // Waits until the notifications prompt exists before its positive button is clicked.
        Host.idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // Launches the intent that the splash flow actually started, so the configuration screen
        // gets the same extras a user's device would give it.
        val config = Host.launch(ConfigurationScreen_::class.java, Host.nextStarted())
        val fragments = config.supportFragmentManager.fragments
        Host.idle(500)
        fragments.filterIsInstance<MyNoticesFragment>().single().myNoticesConfigCheckedViewList
            .first { Host.texts(it).contains("España") }.performClick()
        val spinner = fragments.filterIsInstance<LocationFragment>().single().mWeatherSpinner
        // Finds Galicia's index in the spinner's adapter. first throws if Galicia is missing,
        // which stops the setup there.
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == "Galicia" })
        Host.idle(300)
        config.findViewById<View>(R.id.done).performClick()
        // The main screen is launched from the intent that the done button started.
        main = Host.launch(MainScreen_::class.java, Host.nextStarted())
    }

    /**
     * Null when nothing is attached to flContent.
     */
    private fun content(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.flContent)

    /**
     * Returns an empty list when the fragment or its view is null, so assertions see no texts
     * instead of failing on null.
     */
    private fun texts(fragment: Fragment?): List<String> = fragment?.view?.let { Host.texts(it) }.orEmpty()

    /**
     * Finds the menu entry with this title and clicks it. The 300 ms idle gives the chosen screen
     * time to take its place before content() is read.
     */
    private fun openMenu(title: String) {
        menuItem(main.findViewById(R.id.navigation_menu_view), title).performClick()
        Host.idle(300)
    }

    private fun tapItem(list: AdapterView<*>, text: String) {
        // Only the children that are laid out are searched, so the row has to be visible on
        // screen.
        val position = (0 until list.childCount).first { Host.texts(list.getChildAt(it)).contains(text) }
        // The child index counts from the first visible row, but performItemClick expects an
        // adapter position. For example, child 2 with the first visible position at 4 is clicked
        // as position 6.
        list.performItemClick(list.getChildAt(position), position + list.firstVisiblePosition, 0)
    }

    /**
     * A depth-first search. A RecyclerView is listed before any RecyclerViews nested inside its
     * rows.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view) + (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The tab as the user picks it: a page loads its feed once it is shown. */
    private fun tab(title: String): Fragment {
        // A cast that fails unless the home fragment fills the content frame.
        val home = content() as FragmentMain
        val pages = home.sectionPagerAdapter
        // first throws if no page has exactly this title.
        val index = (0 until pages.count).first { pages.getPageTitle(it).toString() == title }
        home.mPager.currentItem = index
        // Returns the adapter's item for the chosen index. Tests then wait on what that fragment
        // shows.
        return pages.getItem(index)
    }

    @Test
    fun tabsShowTheirFeeds() {
        // The live feed is fetched directly, so both grids must show exactly as many tiles as the
        // feed has items.
        val lives = Calls.getRtveJson("http://api.broadcaster.example/api/lives/tv.json").page.items.size
        for (title in listOf("Directos", "Canales de TV")) {
            val grid = (tab(title) as FragmentDirectos).mGrid
            // The tab title is the assertion message, so a failure names the grid that did not
            // fill.
            assertTrue(title, Host.idleUntil { grid.adapter?.count == lives })
        }
        assertTrue(Host.idleUntil { texts(tab("Radio")).contains("El puerto pesquero renueva su lonja") })
        // The collection's title, and a row for each of its items under the featured one
        val collection = tab("A la carta").requireView()
        assertTrue(Host.idleUntil { texts(tab("A la carta")).contains("Colección de la semana") })
        assertTrue(Host.idleUntil { lists(collection).any { it.adapter?.itemCount == 3 } })
        assertTrue(Host.idleUntil { texts(tab("Titulares")).contains("Informativo de la noche: edición completa") })
        val web = (tab("Temperaturas") as FragmentWeb).mWebView
        assertEquals("https://www.tvnews.example/m/webview/tiempo.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun liveTilesTheOnAirStripAndCollectionItemsAnswerTheUser() {
        // A "Directos" tile shows its live's short title
        val grid = (tab("Directos") as FragmentDirectos).mGrid
        // A tile must show the live's short title, "Canal 1".
        assertTrue(Host.idleUntil { Host.texts(grid).contains("Canal 1") })

        // The radio's strip shows the programme on air, and a tap plays the tab's live radio in the audio bar
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://stream.example/media/audio.mp3"), ShadowMediaPlayer.MediaInfo(60000, 0))
        val strip = (tab("Radio") as FragmentRadio).mNowAndNextRecycler
        assertTrue(Host.idleUntil { Host.texts(strip).contains("Mañanas de radio") })
        // Clicks the root view of the strip's first row, the programme on air.
        strip.getChildAt(0).findViewById<View>(R.id.root).performClick()
        // Both conditions must hold on the same pass: the live radio with that asset is set, and
        // the player is playing.
        assertTrue(Host.idleUntil { InformativosAudioPlayer.getDirectoRadio()?.asset == "1712345" && InformativosAudioPlayer.getInstance().isPlaying })
        // The audio bar is titled with the tab's name, not with the programme's name.
        assertEquals("Radio", main.mAudioPlayer.mTitle.text.toString())

        // An item of the collection opens its detail
        val collection = tab("A la carta").requireView()
        assertTrue(Host.idleUntil { lists(collection).any { Host.texts(it).contains("Mañanas de radio: la tertulia económica") } })
        // The collection's item list is the RecyclerView whose adapter holds 3 items.
        val rows = lists(collection).first { it.adapter?.itemCount == 3 }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { Host.texts(it).contains("Mañanas de radio: la tertulia económica") }.performClick()
        // The tap only starts an intent. The test checks the intent's target and its item extra
        // instead of launching it.
        val detail = Host.nextStarted()!!
        assertEquals(DetailScreen_::class.java.name, detail.component?.className)
        assertEquals("18000005", (detail.getSerializableExtra(DetailScreen_.M_RTVE_JSON_ITEM_EXTRA) as Item).id)
    }

    @Test
    fun weatherInformationAndMyNewsEntries() {
        openMenu("El tiempo")
        val weather = content()!!.requireView().findViewById<WebView>(R.id.webview)
        assertEquals("http://www.rtve.es/components/tiempo/webview/main.shtml?comunidadId=12", shadowOf(weather).lastLoadedUrl)

        openMenu("Información")
        // One text of the information screen must end with this exact string.
        assertTrue(texts(content()).any { it.endsWith("2.6.4 (68)") })

        // The chosen category's row opens that category's news
        openMenu("Mis noticias")
        // The "España" row is there because setUp chose that category.
        assertTrue(Host.idleUntil { texts(content()).contains("España") })
        tap(content()!!.requireView(), "España")
        val section = Host.nextStarted()!!
        assertEquals(SectionScreen_::class.java.name, section.component?.className)
        // Launching the started intent must show the section's feed.
        val screen = Host.launch(SectionScreen_::class.java, section)
        assertTrue(Host.idleUntil { Host.texts(screen).contains("El Congreso debate la reforma de la ley de vivienda") })
    }

    @Test
    fun aProgrammeOpensItsListAndIsKeptAsAFavourite() {
        openMenu("Programas")
        val grid = (content() as FragmentShowcase).mGrid
        assertTrue(Host.idleUntil { Host.texts(grid).contains("Debate semanal") })
        // The tap starts the programme's list screen, which is then checked by its class and its
        // content.
        tapItem(grid, "Debate semanal")
        val list = Host.nextStarted()!!
        assertEquals(SectionScreen_::class.java.name, list.component?.className)
        val screen = Host.launch(SectionScreen_::class.java, list)
        assertTrue(Host.idleUntil { Host.texts(screen).contains("Debate semanal: empleo y salarios") })

        // The same grid is searched again for the programme's cell, so that its fav button can be
        // clicked.
        val cell = (0 until grid.childCount).map { grid.getChildAt(it) }.first { Host.texts(it).contains("Debate semanal") }
        cell.findViewById<View>(R.id.fav).performClick()
        openMenu("Favoritos")
        assertTrue(content() is FragmentFavorites)
        // The favourites screen must list exactly this one programme, and nothing else.
        assertEquals(listOf("Debate semanal"), texts(content()))
    }

    @Test
    fun searchFindsAProgrammeByAWordOfItsTitle() {
        // Opens the search box and idles, so the search fragment exists before any text is typed.
        main.findViewById<View>(R.id.search).performClick()
        Host.idle(300)
        // A second query typed before the first one's results come in shows only its own results
        main.findViewById<EditText>(R.id.et_searcher).setText("noche")
        main.findViewById<EditText>(R.id.et_searcher).setText("semanal")
        val search = main.supportFragmentManager.fragments.filterIsInstance<FragmentSearch>().single()
        assertTrue(Host.idleUntil { texts(search).contains("Debate semanal") })
        // None of the results for "noche", such as the "Informativo" items, may remain among those
        // for "semanal".
        assertTrue(texts(search).none { it.contains("Informativo") })
    }
}
