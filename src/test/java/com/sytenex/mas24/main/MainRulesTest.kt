/*
 * Checks main-screen rules that go beyond what it shows: how a section list pages, the order in
 * which back closes screens, and how convertToItems and removeNotLives flatten sections into one
 * list. The first two tests drive a live MainActivity with the startMain, tap, scrollToEnd and
 * search helpers and read the top fragment's views. The third works only on JSON parsed with Gson.
 */
package com.sytenex.mas24.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Sections
import com.sytenex.mas24.data.model.estructura.Estructura
import com.sytenex.mas24.ext.convertToItems
import com.sytenex.mas24.ext.removeNotLives
import com.sytenex.mas24.host.Host
import com.sytenex.mas24.ui.view.fragment.home.HomeFragment
import com.sytenex.mas24.ui.view.fragment.newsdetail.NewsDetailFragment
import com.sytenex.mas24.ui.view.fragment.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainRulesTest {

    @Test
    fun aPagedSectionLoadsTheNextPageAtTheEndAndStopsAfterTheLast() {
        val main = startMain()
        // The first section's items are in before another section is picked
        assertTrue(main.shows("El Congreso debate la reforma de la ley de vivienda"))
        // Tapping the section in the sections strip reloads the content list; the headline check
        // that follows makes sure the section's first page is in before the count is read.
        tap(main.top().requireView().findViewById(R.id.sections_rv), "Última hora")
        assertTrue(main.shows("El Congreso debate la reforma de la ley de vivienda"))
        val list = main.top().requireView().findViewById<RecyclerView>(R.id.content_rv)
        // The first page holds 10 items, and the later counts build on that number.
        assertEquals(10, list.adapter!!.itemCount)

        // A next page that fails (offline) is asked for again on the next scroll
        Host.connect(false)
        // With the connection off, the page request made by this scroll fails; half a second later
        // the list still holds 10.
        main.scrollToEnd()
        Host.idle(500)
        assertEquals(10, list.adapter!!.itemCount)
        Host.connect(true)
        // Scrolling up 300 pixels first means the next scrollToEnd really moves the list, since a
        // list already at its end does not scroll.
        list.scrollBy(0, -300)
        main.scrollToEnd()
        // The retried page adds 4 items: 10 + 4 = 14.
        assertTrue(Host.idleUntil { list.adapter!!.itemCount == 14 })

        // Past the last page the server answers no items: the list stays as it is
        main.scrollToEnd()
        // A fixed wait instead of idleUntil, because the expected outcome is that nothing changes.
        Host.idle(1500)
        assertEquals(14, list.adapter!!.itemCount)
        assertTrue(main.topTexts().contains("La inflación se modera hasta el 2,4 %"))
        // An empty last page must not switch the screen to its no-content view.
        assertEquals(View.GONE, main.top().requireView().findViewById<View>(R.id.no_content).visibility)
    }

    @Test
    fun backClosesTheSecondaryScreensInOrderThenLeaves() {
        val main = startMain()
        main.shows("Última hora")
        main.top().requireView().findViewById<View>(R.id.search_icon).performClick()
        Host.idle(300)
        main.search("calor")
        main.shows("Nueva ola de calor en el sur peninsular este fin de semana")
        tap(main.top().requireView(), "Nueva ola de calor en el sur peninsular este fin de semana")
        assertTrue(main.top() is NewsDetailFragment)

        // Back goes through the dispatcher as a system back would, and each press is followed by
        // an idle so the fragment change is done before top() is read.
        main.onBackPressedDispatcher.onBackPressed()
        Host.idle(300)
        assertTrue(main.top() is SearchFragment)
        assertTrue(main.topTexts().contains("Nueva ola de calor en el sur peninsular este fin de semana"))

        main.onBackPressedDispatcher.onBackPressed()
        Host.idle(300)
        assertTrue(main.top() is HomeFragment)
        // Only one BaseFragment is left, so the detail and search screens were removed rather than
        // just hidden.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is com.sytenex.mas24.ui.view.base.BaseFragment })
        assertFalse(main.isFinishing)

        // With only home left, one more back finishes the activity; Activity.finish sets
        // isFinishing at once, so no idle is needed.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun convertToItemsPutsEachSectionsHeaderBeforeItsItems() {
        // Three sections: one with a plain item and a directo whose live is false, one with no
        // items, and one titled Portada with no feed or tipo of its own.
        val sections = Gson().fromJson(
            """{"sections":[
              {"title":"Lo más importante","tipo":"apiNoticias","feed":"https://a/feed.json","items":[
                {"id":"1","contentType":"noticia","title":"Uno"},
                {"id":"2","contentType":"directo","title":"Apagado","live":false}]},
              {"title":"Vacía","tipo":"apiNoticias","feed":"https://a/vacia.json","items":[]},
              {"title":"Portada","items":[{"id":"3","contentType":"video","title":"Tres"}]}]}""",
            Sections::class.java
        )
        val estructura = Gson().fromJson(
            """{"categoriasScraper":[{"id":"portada","titulo":"portada","tipo":"scraperPortada","feed":"https://a/portada.json"}]}""",
            Estructura::class.java
        )
        // Expected trace: the first section gives its header and Uno, and the live-false directo
        // is gone after removeNotLives. The empty section adds nothing, not even a header. Portada
        // gives its header and Tres, so four items in all.
        val items = sections.convertToItems(estructura).removeNotLives()
        assertEquals(listOf("Lo más importante", "Uno", "Portada", "Tres"), items.map { it.title })
        assertEquals(listOf("seccion", "noticia", "seccion", "video"), items.map { it.contentType })
        // A header carries its section's feed as url and its tipo as customType.
        assertEquals("https://a/feed.json" to "apiNoticias", items[0].url to items[0].customType)
        // A section without its own feed takes the scraper category's of the same title
        assertEquals("https://a/portada.json" to "scraperPortada", items[2].url to items[2].customType)
    }
}
