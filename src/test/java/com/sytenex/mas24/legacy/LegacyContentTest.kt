/*
 * Launches three content screens with the same extras their callers put in the intents, then
 * checks what each one shows. Every test first starts the host server, resets the install and
 * calls connect(true). The section test waits for the first page of the feed, then selects the
 * last row and waits for a second page. The article test scrolls in steps and collects the visible
 * texts and the WebView texts until every expected element has appeared. The gallery test turns
 * the pager and checks which zoom fragment is the current page.
 */
package com.sytenex.mas24.legacy

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import com.sytenex.mas24.Fragment.FragmentDetail
import com.sytenex.mas24.Fragment.FragmentImageZoom
import com.sytenex.mas24.Network.Calls
import com.sytenex.mas24.R
import com.sytenex.mas24.Screen.DetailScreen_
import com.sytenex.mas24.Screen.PhotoGalleryScreen_
import com.sytenex.mas24.Screen.SectionScreen_
import com.sytenex.mas24.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A section, an article and a gallery, started with their callers' extras. */
@RunWith(RobolectricTestRunner::class)
class LegacyContentTest {
    /**
     * A getter rather than a stored value, so each read returns the application of the test that
     * is running.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Host.startServer()
        Host.freshInstall()
        Host.connect(true)
    }

    @Test
    fun sectionListsItsFeedAndLoadsTheNextPageAtTheEnd() {
        // size=5 sets the page length, so the first page brings the adapter to 5 rows and the next
        // page raises it to 10.
        val url = "http://api.broadcaster.example/api/noticias/ultima-hora.json?size=5"
        val screen = Host.launch(SectionScreen_::class.java,
            SectionScreen_.intent(context).mSectionType("json").mSectionUrl(url).mSectionTitle("Última hora").get())
        val list = screen.mList
        // The adapter stays null until the feed arrives, so the count falls back to 0 until then.
        assertTrue(Host.idleUntil { (list.adapter?.count ?: 0) >= 5 })
        assertTrue(Host.texts(list).contains("El Congreso debate la reforma de la ley de vivienda"))

        // Selecting the last position is what moves the list to its end. The count can only reach
        // 10 if the second page of five was appended after the first five, not put in their place.
        list.setSelection(list.adapter.count - 1)
        assertTrue(Host.idleUntil { list.adapter.count >= 10 })
    }

    @Test
    fun detailShowsTheArticleElements() {
        // The article item is fetched from the server here and passed in as an extra, as a caller
        // would pass it.
        val item = Calls.getRtveJson("16900001", "noticia").page.items[0]
        val screen = Host.launch(DetailScreen_::class.java,
            DetailScreen_.intent(context).mSectionTitle("España").mRtveJsonItem(item).get())
        // A lambda rather than a value, because the fragment may not exist yet and is looked up
        // again on each pass.
        val detail = { screen.supportFragmentManager.findFragmentById(R.id.detalleFragment) as? FragmentDetail }
        // What the reader sees while scrolling down the article
        val seen = HashSet<String>()
        // Each pass adds what is shown now, then scrolls 300 pixels further down. The set keeps
        // rows that have already scrolled away, so elements spread along the whole article can all
        // be found.
        assertTrue(Host.idleUntil {
            detail()?.view?.let { seen += Host.texts(it) + webTexts(it) }
            detail()?.mDetalleRecyclerView?.scrollBy(0, 300)
            seen.contains("El pleno aprueba los presupuestos regionales")
                && seen.any { it.contains("El pleno ha aprobado esta mañana") }
                && seen.any { it.contains("La votación salió adelante") }
                && seen.contains("El hemiciclo durante la votación")
        })
    }

    /** What the article's text WebViews were given. */
    private fun webTexts(view: View): List<String> = when (view) {
        is WebView -> listOfNotNull(shadowOf(view).lastLoadDataWithBaseURL?.data)
        is ViewGroup -> (0 until view.childCount).flatMap { webTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun galleryPagesThroughItsImages() {
        // Three URLs, so the pager adapter must report a count of 3.
        val urls = arrayListOf("https://img2.media.example/im/1", "https://img2.media.example/im/2", "https://img2.media.example/im/3")
        val screen = Host.launch(PhotoGalleryScreen_::class.java,
            PhotoGalleryScreen_.intent(context).mImageUrls(urls).mTitleText("Votación").get())
        val pager = screen.findViewById<ViewPager>(R.id.pager)
        assertEquals(3, pager.adapter!!.count)
        assertTrue(Host.texts(screen).contains("Votación"))

        // This moves to the second page. The idle lets the pager settle before its fragments are
        // inspected.
        pager.currentItem = 1
        Host.idle(300)
        // The pager marks only its current page's fragment as menu-visible. single() therefore
        // fails if none of the fragments, or more than one, reports itself as current.
        val shown = screen.supportFragmentManager.fragments.filterIsInstance<FragmentImageZoom>()
            .single { it.isMenuVisible }
        assertEquals(urls[1], shown.mImageUrl)
    }
}
