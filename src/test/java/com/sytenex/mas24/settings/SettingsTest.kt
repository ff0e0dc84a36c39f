/*
 * Checks under Robolectric that the settings and first-run screens write their choices to
 * AppPreferencesSingleton and that other code reads them back. It covers alerts and text zoom, the
 * app theme, home section order and visibility, the chosen community, My News categories and the
 * privacy answer. Each test starts the host server and connects. Some tests call Steps.firstRun
 * first, so the splash has stored the structure before the selection screens load it. Stored
 * values are then checked through prefs, through a relaunched screen, or through a view model's
 * state flow read with Steps.result. Two helpers drive gestures: dragRow calls the screen's
 * ItemTouchHelper callback through reflection, and drag sends raw touch events.
 */
package com.sytenex.mas24.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.sytenex.mas24.R
import com.sytenex.mas24.host.Host
import com.sytenex.mas24.settings.Steps.context
import com.sytenex.mas24.settings.Steps.prefs
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.ui.view.apptheme.AppThemeActivity
import com.sytenex.mas24.ui.view.config.ConfigActivity
import com.sytenex.mas24.ui.view.configcomunidad.ConfigComunidadActivity
import com.sytenex.mas24.ui.view.fragment.home.viewmodel.HomeViewModel
import com.sytenex.mas24.ui.view.fragment.mynews.viewmodel.MyNewsViewModel
import com.sytenex.mas24.ui.view.homesectionsselection.HomeSectionsSelectionActivity
import com.sytenex.mas24.ui.view.homesectionsselection.adapter.HomeSectionsSelectionAdapter
import com.sytenex.mas24.ui.view.main.MainActivity
import com.sytenex.mas24.ui.view.mynewsselection.MyNewsSelectionActivity
import com.sytenex.mas24.ui.view.mynewsselection.adapter.MyNewsSelectionAdapter
import com.sytenex.mas24.ui.view.privacy.PrivacyActivity
import com.sytenex.mas24.ui.view.splash.SplashActivity
import com.sytenex.mas24.util.NewsDetailWebViewUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings and first-run screens store what they say, and what they store is used. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun setUp() {
        Host.startServer()
        Host.connect(true)
    }

    @After
    fun tearDown() {
        // The dark-theme test sets a process-wide default night mode; resetting it keeps later
        // tests in this JVM on the system mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun configStoresAlertsAndTextZoomAndLinksOn() {
        val config = Host.launch(ConfigActivity::class.java)
        val alerts = config.findViewById<CheckBox>(R.id.notification_check)
        // Unchecked at first, matching the stored default of false.
        assertFalse(alerts.isChecked)
        alerts.performClick()
        assertTrue(prefs.getBoolean(context, "NOTIFY_PREFERENCE_KEY", false))

        val slider = config.findViewById<Slider>(R.id.slider_text_size)
        // Drags the thumb from half to 95 percent of the slider's width. The stored zoom must
        // equal the slider value truncated to an int, and that value must have moved off 100.
        drag(slider, slider.width * 0.5f, slider.width * 0.95f, slider.height / 2f, slider.height / 2f)
        assertNotEquals(100f, slider.value)
        assertEquals(slider.value.toInt(), NewsDetailWebViewUtil.getTextZoom(context))

        // The community row opens ConfigComunidadActivity with COME_FROM_CONFIG_SERIALIZABLE_KEY
        // set to true, and the theme row opens AppThemeActivity.
        config.findViewById<View>(R.id.community_txt).performClick()
        val community = Host.nextStarted()
        assertEquals(ConfigComunidadActivity::class.java.name, community?.component?.className)
        assertTrue(community!!.getBooleanExtra(ConfigComunidadActivity.COME_FROM_CONFIG_SERIALIZABLE_KEY, false))
        config.findViewById<View>(R.id.theme_desc).performClick()
        assertEquals(AppThemeActivity::class.java.name, Host.nextStarted()?.component?.className)
    }

    @Test
    fun darkThemeIsStoredAndAppliedThroughTheSplash() {
        // Earlier tests' screens stay open in this JVM (on a device they ended with their process):
        // AppCompat would recreate them for the new theme.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        val theme = Host.launch(AppThemeActivity::class.java)
        // Auto is selected while nothing has been stored.
        assertTrue(theme.findViewById<RadioButton>(R.id.app_theme_radio_auto).isChecked)
        theme.findViewById<RadioButton>(R.id.app_theme_radio_dark).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Gives the positive button's work time to finish after the dark radio button was
        // confirmed in its dialog.
        Host.idle(200)
        // Dark is stored as 2 under KEY_APP_THEME_SELECTED; the default of 0 makes a missing write
        // fail.
        assertEquals(2, prefs.getInt(context, "KEY_APP_THEME_SELECTED", 0))

        val splash = Steps.follow(Host.nextStarted(), SplashActivity::class.java)
        // The splash that follows must run with the night bit of its configuration set, proving
        // that the stored choice is applied.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, splash.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun homeSectionsKeepTheChoiceAndTheNewOrder() {
        // Runs the splash once, so the home sections exist for the selection screen to load.
        Steps.firstRun()
        var screen = Host.launch(HomeSectionsSelectionActivity::class.java)
        val rv = screen.binding.sectionsRv
        Host.idleUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        // Titles in adapter order before any drag; used to locate rows by name.
        val before = titles(rv)
        // Mandatory rows (Portada) neither move nor give way; Audios dragged onto Vídeos does.
        assertFalse(dragRow(screen, before.indexOf("Portada"), before.indexOf("Audios")))
        // Vídeos dropped onto Portada is refused as well. After both refusals the order must equal
        // before.
        assertFalse(dragRow(screen, before.indexOf("Vídeos"), before.indexOf("Portada")))
        assertEquals(before, titles(rv))
        // Audios dropped onto Vídeos takes Vídeos' old index. For example, with Vídeos at 3 and
        // Audios at 5, Audios ends at 3.
        assertTrue(dragRow(screen, before.indexOf("Audios"), before.indexOf("Vídeos")))
        val moved = titles(rv)
        assertEquals(before.indexOf("Vídeos"), moved.indexOf("Audios"))
        // Clicks the checkbox of the row now holding Vídeos; this is what makes Vídeos absent from
        // the shown sections below.
        rv.findViewHolderForAdapterPosition(moved.indexOf("Vídeos"))!!.itemView.findViewById<CheckBox>(R.id.check1).performClick()
        // Closing the screen must finish it; the relaunch below checks that the order was kept.
        screen.binding.closeIcon.performClick()
        Host.idleUntil { screen.isFinishing }

        screen = Host.launch(HomeSectionsSelectionActivity::class.java)
        Host.idleUntil { (screen.binding.sectionsRv.adapter?.itemCount ?: 0) > 0 }
        assertEquals(moved, titles(screen.binding.sectionsRv))
        // The stored sections, as HomeViewModel reads them, must be the moved order filtered to
        // the ones shown. So Audios stays, in its new place, and Vídeos is gone.
        val home = ViewModelProvider(screen)[HomeViewModel::class.java]
        val shown = Steps.result(home.getStoreHomeSectionsList(), home.dataStateSections)!!.map { it.title }
        assertEquals(moved.filter { it in shown }, shown)
        assertTrue("Audios" in shown)
        assertFalse("Vídeos" in shown)
    }

    @Test
    fun chosenCommunityIsStoredAndFeedsTheHomeSection() {
        Steps.firstRun()
        val intent = Intent(context, ConfigComunidadActivity::class.java)
            .putExtra(ConfigComunidadActivity.COME_FROM_CONFIG_SERIALIZABLE_KEY, true)
        // Launched as from the config screen, with COME_FROM_CONFIG_SERIALIZABLE_KEY set to true.
        val screen = Host.launch(ConfigComunidadActivity::class.java, intent)
        val wheel = screen.binding.communitiesWheel
        // The wheel must hold more than one item before a position is chosen.
        Host.idleUntil { wheel.data.size > 1 }
        Host.idle(400)
        // In WheelPicker this sets the offset to two item heights. getCurrentItemPosition rounds
        // the offset divided by the item height, which gives back 2 while no scroll is running.
        wheel.setSelectedItemPosition(2)
        screen.binding.accept.performClick()
        Host.idleUntil { screen.isFinishing }
        // Accept finishes the screen with RESULT_OK and stores both the community's id and its
        // title.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("andalucia", prefs.getString(context, "FEED_NOTICIAS_COMUNIDADES_ID_PREFERENCE_KEY", null))
        assertEquals("Andalucía", prefs.getString(context, "FEED_NOTICIAS_COMUNIDADES_TITLE_PREFERENCE_KEY", null))

        val config = Host.launch(ConfigActivity::class.java)
        // ConfigActivity shows the stored community's title.
        assertTrue("Andalucía" in Host.texts(config))
        val home = ViewModelProvider(config)[HomeViewModel::class.java]
        // The home section of tipo scraperComunidad is read from the stored list. Its first
        // content page must begin with an item of the chosen community's feed.
        val section = Steps.result(home.getStoreHomeSectionsList(), home.dataStateSections)!!.first { it.tipo == "scraperComunidad" }
        val content = Steps.result(home.getContent(section, 1), home.dataStateContent) as ContentAdapterData
        assertEquals("16500032", content.itemList.first().id)
    }

    @Test
    fun myNewsSelectionStoresTheCategoriesResetsThemAndGoesOnToMain() {
        Steps.firstRun()
        // COME_FROM_SPLASH_SERIALIZABLE_KEY makes closing the screen go on to Main.
        val intent = Intent(context, MyNewsSelectionActivity::class.java)
            .putExtra(MyNewsSelectionActivity.COME_FROM_SPLASH_SERIALIZABLE_KEY, true)
        var screen = Host.launch(MyNewsSelectionActivity::class.java, intent)
        val rv = screen.binding.categoriesRv
        // More than two rows are needed, because rows 1 and 2 are clicked.
        Host.idleUntil { (rv.adapter?.itemCount ?: 0) > 2 }
        val titles = (rv.adapter as MyNewsSelectionAdapter).categories.map { it.titulo }
        // Rows 1 and 2 are checked, so the stored categories must be titles.subList(1, 3). For
        // example, titles A, B, C, D give B and C.
        listOf(1, 2).forEach { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<CheckBox>(R.id.check1).performClick() }
        screen.binding.closeIcon.performClick()
        assertEquals(MainActivity::class.java.name, Host.nextStarted()?.component?.className)
        // Reaching Main also marks the My News selection as seen.
        assertTrue(prefs.getBoolean(context, "OPEN_MY_NEWS_SELECTION_FIRST_TIME_KEY", false))

        // Relaunched without the splash extra, only to own a MyNewsViewModel.
        screen = Host.launch(MyNewsSelectionActivity::class.java)
        val myNews = ViewModelProvider(screen)[MyNewsViewModel::class.java]
        assertEquals(titles.subList(1, 3), Steps.result(myNews.getStoreCategoriesList(), myNews.dataStateCategories)!!.map { it.titulo })

        // Reset goes back to the structure's choice, which chooses none.
        screen.binding.reset.performClick()
        Host.idleUntil { (screen.binding.categoriesRv.adapter as MyNewsSelectionAdapter).categories.none { it.userChecked == true } }
        // Once no row is checked, Steps.result returns null, so the stored list is no longer a
        // Success with data.
        assertEquals(null, Steps.result(myNews.getStoreCategoriesList(), myNews.dataStateCategories))
    }

    @Test
    fun privacyAcceptAndDeclineAreStoredAndBothGoOnToTheCommunity() {
        // Runs once with accept and once with decline, each time on a new PrivacyActivity.
        for (accept in listOf(true, false)) {
            val privacy = Host.launch(PrivacyActivity::class.java)
            privacy.findViewById<View>(if (accept) R.id.accept else R.id.decline).performClick()
            // The default passed is the opposite of the expected value, so the assertion holds
            // only if the key was written. For example, on decline the default is true and the
            // stored value must be false.
            assertEquals(accept, prefs.getBoolean(context, "OPEN_PRIVACY_FIRST_TIME_KEY", !accept))
            val next = Host.nextStarted()
            assertEquals(ConfigComunidadActivity::class.java.name, next?.component?.className)
            // The default of true means an absent extra fails. Privacy must open the community
            // screen as a first-run step, not as a visit from config.
            assertFalse(next!!.getBooleanExtra(ConfigComunidadActivity.COME_FROM_CONFIG_SERIALIZABLE_KEY, true))
            assertTrue(privacy.isFinishing)
        }
    }

    /**
     * Section titles in adapter order, with a null title read as an empty string.
     */
    private fun titles(rv: RecyclerView): List<String> =
        (rv.adapter as HomeSectionsSelectionAdapter).getSections().map { it.title.orEmpty() }

    /**
     * Row [from] dragged onto row [to] through the screen's drag helper (RecyclerViewUtil), as
     * ItemTouchHelper does on a long press and move; false when the helper refuses it.
     */
    private fun dragRow(screen: HomeSectionsSelectionActivity, from: Int, to: Int): Boolean {
        // Reads the screen's private rvSectionsTouchHelper field, then ItemTouchHelper's private
        // mCallback field. It does this so a drag can be asked for directly, without touch events.
        val rv = screen.binding.sectionsRv
        val helper = HomeSectionsSelectionActivity::class.java.getDeclaredField("rvSectionsTouchHelper")
            .apply { isAccessible = true }.get(screen) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
        val holder = rv.findViewHolderForAdapterPosition(from)!!
        // Movement flags of 0 mean the row cannot be dragged. && then skips onMove, and the drag
        // counts as refused.
        val moved = callback.getMovementFlags(rv, holder) != 0 &&
            callback.onMove(rv, holder, rv.findViewHolderForAdapterPosition(to)!!)
        // Lets the adapter's update after a move settle before titles are read again.
        Host.idle(300)
        return moved
    }

    private fun drag(view: View, x0: Float, x1: Float, y0: Float, y1: Float) {
        // All events share one down time, so the view sees them as a single gesture.
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0))
        // Ten evenly spaced moves. For example, from 500 to 950, step 5 sits at 500 + 450 * 5 / 10
        // = 725.
        for (step in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0))
        // Gives the view time to handle the release before the caller reads its value.
        Host.idle(100)
    }
}
