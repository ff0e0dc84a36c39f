/*
 * The structure loaded by MainViewModel is collected, its menu fills the bottom navigation, and
 * the menu's first entry is opened as the tab. navigationStack mirrors the fragments added to
 * frame_layout, with the tab at index 0: showTab() replaces the whole stack, pushFragment() hides
 * the top entry and adds a new one, and goBackOnNavigation() pops it. Notification and deeplink
 * extras are passed on after the first successful load of a fresh start. The activity registers
 * itself on App while it is alive.
 */
package com.sytenex.mas24.ui.view.main

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.model.estructura.Menu
import com.sytenex.mas24.data.model.notification.NotificationData
import com.sytenex.mas24.databinding.ActivityMainBinding
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.startSplashActivity
import com.sytenex.mas24.ui.commonadapter.content.enums.ContentAdapterVersion
import com.sytenex.mas24.ui.view.base.BaseFragment
import com.sytenex.mas24.ui.view.fragment.audio.AudioFragment
import com.sytenex.mas24.ui.view.fragment.home.HomeFragment
import com.sytenex.mas24.ui.view.fragment.lives.LivesFragment
import com.sytenex.mas24.ui.view.fragment.mynews.MyNewsFragment
import com.sytenex.mas24.ui.view.fragment.newsdetail.NewsDetailFragment
import com.sytenex.mas24.ui.view.fragment.newsdetail.data.AllNewsData
import com.sytenex.mas24.ui.view.fragment.programsearch.ProgramSearchFragment
import com.sytenex.mas24.ui.view.fragment.search.SearchFragment
import com.sytenex.mas24.ui.view.fragment.stories.StoriesFragment
import com.sytenex.mas24.ui.view.fragment.video.VideoFragment
import com.sytenex.mas24.ui.view.fragment.viewmore.ViewMoreFragment
import com.sytenex.mas24.ui.view.main.enums.MainMenuType
import com.sytenex.mas24.ui.view.main.viewmodel.MainViewModel
import com.sytenex.mas24.ui.views.bottomnavigation.listener.BottomNavigationListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hosts the tabs of the stored structure's menu and, over the current tab, a stack of secondary
 * screens (news detail, search, my news, view more, program search).
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), BottomNavigationListener {

    companion object {
        /**
         * Intent extra keys that checkIntentExtras() reads after the first successful structure
         * load.
         */
        const val NOTIFICATION_PARCELABLE_KEY =
            "com.sytenex.mas24.ui.view.main.main_activity_notification_parcelable_key"
        const val DEEPLINK_URL_EXTRA_KEY =
            "com.sytenex.mas24.ui.view.main.main_activity_deeplink_url_extra_key"
    }

    /**
     * Its dataState outlives recreation, which is why onCreate requests the structure only while
     * that state is still null.
     */
    private val viewModel: MainViewModel by viewModels()

    private lateinit var binding: ActivityMainBinding

    // The current tab's fragment first, then the secondary screens opened over it
    private val navigationStack = ArrayList<BaseFragment>()

    // The notification and deeplink extras are handed over once, after the first tab is shown
    private var pendingIntentExtras = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).mainActivity = this

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets(binding.root)

        // The navigation stack is not saved, so fragments restored after a recreation are dropped
        // and the menu builds the first tab again.
        if (savedInstanceState != null) removeRestoredFragments()
        // False after a recreation, so a recreated activity does not replay the notification or
        // the deeplink.
        pendingIntentExtras = savedInstanceState == null

        handledBackPressed()
        checkCastButton()
        subscribeDataStateEstructura()
        // After a recreation the kept view model already holds a state, and the collector started
        // above receives it and builds the tab again.
        if (viewModel.dataState.value == null) viewModel.getEstructura()
    }

    /**
     * The App reference is cleared only if it still points here, because a newer instance may
     * already have registered itself.
     */
    override fun onDestroy() {
        (application as App).let { app ->
            if (app.mainActivity === this) app.mainActivity = null
        }
        super.onDestroy()
    }

    private fun removeRestoredFragments() {
        supportFragmentManager.beginTransaction().apply {
            // Only BaseFragment instances are removed; commitNow applies the removal at once,
            // before the collector can add a new tab.
            supportFragmentManager.fragments.filterIsInstance<BaseFragment>().forEach { remove(it) }
        }.commitNow()
    }

    private fun handledBackPressed() {
        // The callback stays enabled, so every back press goes through goBackOnNavigation()
        // instead of the default handling.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBackOnNavigation()
            }
        })
    }

    /**
     * Runs in lifecycleScope, so collection ends when the activity is destroyed.
     */
    private fun subscribeDataStateEstructura() = lifecycleScope.launch {
        viewModel.dataState.collect { dataState ->
            when (dataState) {
                // With no state yet, or while loading, the screen is left as it is.
                null, is DataState.Loading -> {}
                is DataState.Error -> {
                    // Without a stored structure there is no menu: the splash loads it again.
                    startSplashActivity()
                    finish()
                }
                is DataState.Success -> {
                    // A structure with no menu leaves the navigation empty and opens no tab, since
                    // firstOrNull() then yields null.
                    val menuList = dataState.data.menu ?: arrayListOf()
                    binding.bottomNavigation.setMenuList(menuList, this@MainActivity)
                    // The bottom navigation marks the first entry without calling the listener
                    menuList.firstOrNull()?.let { onMenuClick(it) }
                    if (pendingIntentExtras) {
                        pendingIntentExtras = false
                        checkIntentExtras()
                    }
                }
            }
        }
    }

    private fun checkIntentExtras() {
        // Either extra may be absent from the launch intent; the matching check then receives
        // null.
        intent?.extras?.let { bundle ->
            checkNotification(
                BundleCompat.getParcelable(bundle, NOTIFICATION_PARCELABLE_KEY, NotificationData::class.java)
            )
            checkDeeplink(bundle.getString(DEEPLINK_URL_EXTRA_KEY))
        }
    }

    override fun onMenuClick(menu: Menu) {
        // The entry's tipo is matched against the MainMenuType types; an unknown type reaches the
        // null branch, which returns and keeps the current tab.
        val fragment: BaseFragment = when (MainMenuType.entries.firstOrNull { it.type == menu.tipo }) {
            MainMenuType.HOME -> HomeFragment().withArguments {
                putParcelable(HomeFragment.MENU_PARCELABLE_KEY, menu)
            }
            MainMenuType.DIRECTOS -> LivesFragment().withArguments {
                putParcelable(LivesFragment.MENU_PARCELABLE_KEY, menu)
            }
            MainMenuType.VIDEO -> VideoFragment().withArguments {
                putParcelable(VideoFragment.MENU_PARCELABLE_KEY, menu)
            }
            MainMenuType.AUDIO -> AudioFragment().withArguments {
                putParcelable(AudioFragment.MENU_PARCELABLE_KEY, menu)
            }
            MainMenuType.BESOCY -> StoriesFragment().withArguments {
                // tituloSeccion is used when set, otherwise titulo.
                putString(StoriesFragment.TITLE_EXTRA_KEY, menu.tituloSeccion ?: menu.titulo)
                putString(StoriesFragment.URL_CONTENT_EXTRA_KEY, menu.feed)
                putBoolean(StoriesFragment.IS_BESOCY_EXTRA_KEY, true)
            }.also { it.setData(supportFragmentManager, lifecycle) }
            // An api entry is a paged news feed, shown as a full list
            MainMenuType.API -> viewMoreFragment(
                menu.tituloSeccion ?: menu.titulo.orEmpty(), menu.feed.orEmpty(),
                urlType = ApiDataType.API_NOTICIAS.type
            )
            null -> return
        }
        showTab(fragment)
    }

    fun navigateToNewsDetail(item: Item, allNewsData: AllNewsData? = null) {
        // allNewsData is set as a field on this instance, not passed as an argument.
        pushFragment(NewsDetailFragment().withArguments {
            putParcelable(NewsDetailFragment.MY_NEWS_PARCELABLE_KEY, item)
        }.also { it.allNewsData = allNewsData })
    }

    // The "view more" rows name no type: their feeds are paged api lists
    fun navigateToViewMore(
        title: String,
        url: String,
        elementosLista: Int? = null,
        urlType: String? = ApiDataType.API_NOTICIAS.type,
        contentAdapterVersion: ContentAdapterVersion? = null,
        programItem: Item? = null
    ) {
        // Callers that omit urlType get the api news type here, while viewMoreFragment() itself
        // defaults to null; passing null explicitly stores no type.
        pushFragment(viewMoreFragment(title, url, elementosLista, urlType, contentAdapterVersion, programItem))
    }

    fun navigateToProgramSearch(item: Item) {
        pushFragment(ProgramSearchFragment().withArguments {
            putParcelable(ProgramSearchFragment.PROGRAM_ITEM_PARCELABLE_KEY, item)
        })
    }

    fun navigateToSearch() {
        pushFragment(SearchFragment())
    }

    fun navigateToMyNews() {
        pushFragment(MyNewsFragment())
    }

    /**
     * Closes the top secondary screen and shows the one below it again. On the tab itself, back
     * leaves the app.
     */
    fun goBackOnNavigation() {
        // A size of 0 (no tab yet) or 1 (only the tab) finishes the activity.
        if (navigationStack.size <= 1) {
            finish()
            return
        }
        // Example: the stack [tab, detail, search] pops search, then shows and resumes detail,
        // leaving [tab, detail].
        val current = navigationStack.removeAt(navigationStack.lastIndex)
        val previous = navigationStack.last()
        fragmentDestroy(current)
        // commitAllowingStateLoss keeps this from throwing when the activity state has already
        // been saved.
        supportFragmentManager.beginTransaction().remove(current).show(previous)
            .commitAllowingStateLoss()
        // Called directly because show() only makes the fragment visible again and does not resume
        // it.
        previous.onFragmentResume()
    }

    private fun viewMoreFragment(
        title: String,
        url: String,
        elementosLista: Int? = null,
        urlType: String? = null,
        contentAdapterVersion: ContentAdapterVersion? = null,
        programItem: Item? = null
    ) = ViewMoreFragment().withArguments {
        putSerializable(ViewMoreFragment.TITLE_SERIALIZABLE_KEY, title)
        putSerializable(ViewMoreFragment.URL_SERIALIZABLE_KEY, url)
        // A null urlType stores no key, unlike title and url, which are always stored.
        urlType?.let { putSerializable(ViewMoreFragment.URL_TYPE_SERIALIZABLE_KEY, it) }
        contentAdapterVersion?.let { putParcelable(ViewMoreFragment.CONTENT_ADAPTER_VERSION_PARCELABLE_KEY, it) }
        // Stored only when given: an absent count turns on endless paging in the list
        elementosLista?.let { putInt(ViewMoreFragment.CONTENT_ADAPTER_ELEMENTOS_LISTA_SERIALIZABLE_KEY, it) }
        programItem?.let { putParcelable(ViewMoreFragment.PROGRAM_ITEM_PARCELABLE_KEY, it) }
    }

    /**
     * Replaces any existing arguments with a new Bundle filled by fill, and returns the same
     * fragment so the call can be chained.
     */
    private fun <T : BaseFragment> T.withArguments(fill: Bundle.() -> Unit): T =
        apply { arguments = Bundle().apply(fill) }

    // Replaces the tab and every secondary screen over it
    private fun showTab(fragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Released from the top down, so screens go before the tab they were opened over.
        navigationStack.asReversed().forEach {
            fragmentDestroy(it)
            transaction.remove(it)
        }
        navigationStack.clear()
        navigationStack.add(fragment)
        // Example: with [home, detail], choosing the video entry removes both and leaves [video].
        transaction.add(R.id.frame_layout, fragment).commitAllowingStateLoss()
    }

    // Opens a secondary screen over the current one, which stays hidden below it
    private fun pushFragment(fragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // The current screen is hidden rather than removed, so its view is still there when
        // goBackOnNavigation() shows it again.
        navigationStack.lastOrNull()?.let { transaction.hide(it) }
        navigationStack.add(fragment)
        transaction.add(R.id.frame_layout, fragment).commitAllowingStateLoss()
    }

    private fun fragmentDestroy(fragment: BaseFragment) {
        // A fragment whose view was never created has nothing to release
        try {
            // Any exception from the fragment's own teardown is swallowed so that navigation
            // carries on.
            fragment.onFragmentDestroy()
        } catch (_: Exception) {
        }
    }
}
