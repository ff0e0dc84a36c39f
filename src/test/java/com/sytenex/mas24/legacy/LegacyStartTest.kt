/*
 * Drives the older splash and main screens through the test host and checks where they lead. Each
 * test starts from a fresh install with the server started and the connection on. The splash test
 * accepts the notification dialog, then reads the structure and programme items kept in
 * MemoryStorage. The menu test stores a structure itself, finds a drawer entry with menuItem and
 * waits on the content frame for that section's headline.
 */
package com.sytenex.mas24.legacy

import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.sytenex.mas24.Fragment.FragmentMain_
import com.sytenex.mas24.Fragment.FragmentSection_
import com.sytenex.mas24.Menu.RTVEMenuItemView
import com.sytenex.mas24.Menu.RTVEMenuView
import com.sytenex.mas24.Network.Calls
import com.sytenex.mas24.R
import com.sytenex.mas24.Screen.ConfigurationScreen_
import com.sytenex.mas24.Screen.MainScreen_
import com.sytenex.mas24.Screen.SplashScreen_
import com.sytenex.mas24.Storage.MemoryStorage
import com.sytenex.mas24.Storage.PreferencesManager
import com.sytenex.mas24.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The older splash and main screen, as the host starts them. */
@RunWith(RobolectricTestRunner::class)
class LegacyStartTest {
    @Before
    fun setUp() {
        Host.startServer()
        Host.freshInstall()
        Host.connect(true)
    }

    @Test
    fun splashAsksForNotificationsLoadsTheStructureAndRoutesToConfiguration() {
        Host.launch(SplashScreen_::class.java)
        // The dialog shows up asynchronously, so the test idles until the latest dialog is a
        // MaterialDialog before it presses the positive button on it.
        Host.idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()

        // After the press the next started screen must be the configuration one, and the
        // notifications preference must read true.
        assertEquals(ConfigurationScreen_::class.java.name, Host.nextStarted()?.component?.className)
        assertTrue(PreferencesManager.getBoolean("com.sytenex.mas24.config_receive_notificacions", false))
        // Version 2 and the two programme ids are what the splash left in MemoryStorage from the
        // server.
        assertEquals(2, MemoryStorage.getEstructura().version)
        assertEquals(listOf("1001", "1002"), MemoryStorage.getItemsProgramas().map { it.id })
    }

    @Test
    fun mainMenuSwapsTheContent() {
        // The configured flag and structure 1 are stored before the launch, so the main screen
        // finds them as it starts.
        PreferencesManager.setBoolean("com.sytenex.mas24.is_configure_app", true)
        MemoryStorage.setEstructura(Calls.getEstructura(1))
        val main = Host.launch(MainScreen_::class.java)
        // A lambda rather than a value: each call looks the fragment up again, because the menu
        // click replaces what sits in flContent.
        val content = { main.supportFragmentManager.findFragmentById(R.id.flContent) }
        assertTrue(content() is FragmentMain_)

        val menu = main.findViewById<RTVEMenuView>(R.id.navigation_menu_view)
        assertTrue(Host.texts(menu).containsAll(listOf("Portada", "Última hora", "Programas", "Ajustes")))
        menuItem(menu, "Última hora").performClick()
        // The wait passes only once flContent holds a FragmentSection_ whose texts include the
        // headline; a fragment with no view yet counts as having no text.
        assertTrue(Host.idleUntil {
            content() is FragmentSection_ && content()!!.view?.let { Host.texts(it) }.orEmpty()
                .contains("El Congreso debate la reforma de la ley de vivienda")
        })
    }
}

/** The older drawer menu's entry titled [title], under [view]. */
internal fun menuItem(view: View, title: String): View {
    // Depth-first search: a menu item view whose texts include the title is returned at once, and
    // any other view group has its children searched in order.
    if (view is RTVEMenuItemView && Host.texts(view).contains(title)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) {
        // runCatching swallows the NoSuchElementException of a child subtree that lacks the entry,
        // so the next child is tried; a leaf or a fully searched group throws, and the caller gets
        // that exception when nothing matches.
        runCatching { return menuItem(view.getChildAt(i), title) }
    }
    throw NoSuchElementException(title)
}
