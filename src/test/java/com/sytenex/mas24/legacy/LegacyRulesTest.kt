/*
 * Checks rules of the older layer that need little or no UI. These cover how Calls pages and
 * filters a feed and what it returns on failure, how ListObjectUtils places scraper items under
 * section headers, and whether the home adapter shows an item that has no content type. They also
 * cover how HTML is split around embeds, how links open in a browser, and how favourites persist
 * through Storo. setUp starts the server and resets the install, but it never calls connect.
 */
package com.sytenex.mas24.legacy

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.ListView
import com.google.gson.Gson
import com.sytenex.mas24.Adapter.HomeItemSectionAdapter
import com.sytenex.mas24.Network.Calls
import com.sytenex.mas24.ParseObjects.App.Favoritos
import com.sytenex.mas24.ParseObjects.RtveJson.Item
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson
import com.sytenex.mas24.ParseObjects.Scraper.Scraper
import com.sytenex.mas24.Utils.CustomTabsUtils
import com.sytenex.mas24.Utils.FavoritesHelper
import com.sytenex.mas24.Utils.Html.HtmlTextType
import com.sytenex.mas24.Utils.Html.HtmlTextTypeUtil
import com.sytenex.mas24.Utils.ListObjectUtils
import com.sytenex.mas24.host.Host
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import st.lowlevel.storo.Storo

/** The older layer's rules: Calls' paging and filter URLs and its failures, the converters, favourites. */
@RunWith(RobolectricTestRunner::class)
class LegacyRulesTest {
    /**
     * The feed URL with no query string. Each test appends its own query.
     */
    private val feed = "http://api.broadcaster.example/api/noticias/ultima-hora.json"

    @Before
    fun setUp() {
        Host.startServer()
        Host.freshInstall()
    }

    @Test
    fun pagedCallsKeepTheFeedsQueryAndSize() {
        // Returns the item ids of one page, so that two calls can be compared page for page.
        val ids = { url: String, page: Int -> Calls.getRtveJson(url, page).page.items.map { it.id } }
        // With no size given, page 1 holds 14 items, which is the whole feed.
        assertEquals(14, Calls.getRtveJson(feed, 1).page.items.size)
        // Page 2 must be the same whether the query ends in a stray '&' or also carries an order
        // parameter, so the size of 5 is kept when paging.
        assertEquals(ids("$feed?size=5", 2), ids("$feed?size=5&", 2))
        assertEquals(ids("$feed?size=5", 2), ids("$feed?order=publication_date,desc&size=5", 2))
        // Five items per page over 14 items gives 3 pages. The third page holds the remaining 4
        // items (5 + 5 + 4).
        assertEquals(3, Calls.getRtveJson("$feed?size=5", 3).page.totalPages)
        assertEquals(4, Calls.getRtveJson("$feed?size=5", 3).page.items.size)
        // The filter call must return the same page 2 as the plain call with the same size.
        assertEquals(ids("$feed?size=5", 2), Calls.getRtveJsonWithFilter("$feed?size=5", 2, 39816).page.items.map { it.id })
    }

    @Test
    fun callsAnswerNullWhenTheFetchFails() {
        // A feed URL that does not exist gives a null result, not an exception.
        assertNull(Calls.getRtveJson("http://api.broadcaster.example/api/none.json"))
        // Page 9 is beyond the 3 pages that exist. It still returns a page, but the page holds no
        // items.
        assertNull(Calls.getRtveJson("$feed?size=5", 9).page.items.firstOrNull())
        assertNull(Calls.getScraper("http://api.broadcaster.example/api/none.json"))
        assertNull(Calls.getVideoItem("99999999"))
        // A null URL gives null.
        assertNull(Calls.getRtveJson(null, 1))
    }

    @Test
    fun convertersGroupItemsUnderTheirSectionHeaders() {
        // The middle section has no title, which tests how an item with no header is placed.
        val scraper = Gson().fromJson("""{"sections":[
            {"title":"Portada","items":[{"id":"1","title":"a"},{"id":"2","title":"b"}]},
            {"items":[{"id":"3","title":"c"}]},
            {"title":"Deportes","items":[{"id":"4","title":"d"}]}]}""", Scraper::class.java)

        // With true, each titled section adds a header row. The untitled section adds none, so
        // item 3 follows Portada's items. The rows print as their section title, or as their id
        // when they have none.
        val rows = ListObjectUtils.convertScraperToListObjectsSection(scraper, true)
        assertEquals(listOf("Portada", "1", "2", "3", "Deportes", "4"), rows.map { it.sectionTitle ?: it.id })
        // With false, only the items are kept, in their original order.
        assertEquals(listOf("1", "2", "3", "4"), ListObjectUtils.convertScraperToListObjectsSection(scraper, false).map { it.id })

        // Groups the rows under their header rows. Item 3 has no header of its own, so it falls
        // under Portada, and there are 2 keys.
        val grouped = ListObjectUtils.convertScraperToListObjectsSectionTablet(rows)
        assertEquals(listOf("Portada", "Deportes"), grouped.keys.map { it.sectionTitle })
        assertEquals(listOf(listOf("1", "2", "3"), listOf("4")), grouped.values.map { list -> list.map { it.id } })
    }

    @Test
    fun aHomeRowWithoutAContentTypeStillShows() {
        // The item has an id, a title and an image, but no content type.
        val feed = Gson().fromJson("""{"page":{"items":[{"id":"1","title":"Sin tipo","imageSEO":"https://img2.media.example/im/1"}]}}""", RtveJson::class.java)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = ListView(activity)
        list.adapter = HomeItemSectionAdapter(activity, null, ListObjectUtils.convertRtveJsonToListObjectsHome(feed, null), null)
        // The list is attached to the activity, and the idle lets it lay out its rows so their
        // texts can be read.
        activity.setContentView(list)
        Host.idle(300)
        assertTrue(Host.texts(list).contains("Sin tipo"))
    }

    @Test
    fun articleTextAfterASecondEmbedIsKept() {
        // The first iframe is a YouTube embed. The second iframe points to another site.
        val types = HtmlTextTypeUtil.getHtmlTextTypes(
            """<p>Antes <iframe src="https://www.youtube.com/embed/a"></iframe> entre <iframe src="https://maps.example/b"></iframe> después</p>""")
        // The result has only two parts: the HTML before the YouTube embed, then the embed. The
        // second iframe does not add a part of its own.
        assertEquals(listOf(HtmlTextType.TYPE_HTML, HtmlTextType.TYPE_YOUTUBE), types.map { it.type })
        // The text after the second embed, "después", must still be in the first HTML part.
        assertTrue(Jsoup.parse(types[0].value).selectFirst("p")!!.ownText().endsWith("después"))
    }

    @Test
    fun linksOpenInTheBrowser() {
        // A browser activity is registered for https VIEW intents in the BROWSABLE category, so
        // the link has somewhere to resolve.
        val browser = ComponentName("org.browser.example", "org.browser.example.Browser")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("https")
            })
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CustomTabsUtils.launchCustomTabItem(activity, "https://www.tvnews.example/noticias/")
        // The started intent must carry the link as its data.
        assertEquals("https://www.tvnews.example/noticias/", Host.nextStarted()?.dataString)
    }

    @Test
    fun favouritesAreAddedRemovedAndKeptAcrossStarts() {
        val item = { id: String -> Gson().fromJson("""{"id":"$id","title":"t$id"}""", Item::class.java) }
        FavoritesHelper.addItem(item("1"))
        // The same id is added twice. The stored list at the end contains id 1 only once.
        FavoritesHelper.addItem(item("1"))
        FavoritesHelper.addItem(item("2"))
        FavoritesHelper.removeItem(item("2"))
        assertTrue(FavoritesHelper.containsItem(item("1")))
        assertFalse(FavoritesHelper.containsItem(item("2")))
        FavoritesHelper.putFavorites()

        // A new start of the app: only the stored list is left.
        FavoritesHelper::class.java.getDeclaredField("mFavorites").apply { isAccessible = true }.set(null, null)
        assertTrue(FavoritesHelper.containsItem(item("1")))
        FavoritesHelper.addItem(item("3"))
        FavoritesHelper.putFavorites()
        // The stored list keeps the order in which items were added. Item 2 is gone and item 1
        // appears once.
        assertEquals(listOf("1", "3"), Storo.get("com.sytenex.mas24.favoritos", Favoritos::class.java).execute().favoritos.map { it.id })
    }
}
