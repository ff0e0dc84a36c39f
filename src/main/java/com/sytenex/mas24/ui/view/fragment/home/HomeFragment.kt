/*
 * Shows the home screen: a horizontal strip of sections on top and, below it, the selected
 * section's content as a list, a grid or a web page. On view creation the fragment starts
 * collecting two view-model flows and asks for the sections. A sections success builds the strip
 * and loads the first section. Each content state then drives the spinners, picks which swipe
 * container is shown, and either builds an adapter, appends a page to it or loads a URL. All of
 * this shares `selectedSection` and `selectedContentPage`. `getContent` increments the page before
 * each request, so `clearContent` must run first for a fresh section to start at page 1.
 */
package com.sytenex.mas24.ui.view.fragment.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.api.Section
import com.sytenex.mas24.data.model.estructura.Menu
import com.sytenex.mas24.databinding.FragmentHomeBinding
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.listener.EndlessRecyclerScrollListener
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.convertToScraper
import com.sytenex.mas24.ext.dp
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ext.launchStoriesPlayerActivity
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.showShortToast
import com.sytenex.mas24.ui.commonadapter.content.ContentAdapter
import com.sytenex.mas24.ui.commonadapter.content.ShortContentAdapter
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.ui.commonadapter.content.tablet.ContentAdapterT
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.ScraperAdapter
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.data.ScraperAdapterData
import com.sytenex.mas24.ui.view.config.ConfigActivity
import com.sytenex.mas24.ui.view.fragment.home.adapter.SectionsAdapter
import com.sytenex.mas24.ui.view.fragment.home.viewmodel.HomeViewModel
import com.sytenex.mas24.ui.view.fragment.newsdetail.webView.WebAppInterface
import com.sytenex.mas24.ui.view.homesectionsselection.HomeSectionsSelectionActivity
import com.sytenex.mas24.ui.views.recyclerview.LayoutMarginDecoration
import com.sytenex.mas24.util.NetworkUtil
import com.sytenex.mas24.util.NewsDetailWebViewUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt entry point; dependencies such as the view model's factory are supplied through the
 * generated `Hilt_HomeFragment` base class.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    //region vars
    private lateinit var binding: FragmentHomeBinding
    /**
     * Scoped to this fragment, so the sections and content flows are kept while the fragment
     * instance lives.
     */
    private val viewModel: HomeViewModel by viewModels()
    /**
     * Read from the arguments; only its presence matters, since it decides whether a title extra
     * is sent to the sections-selection screen.
     */
    private var menu: Menu? = null
    //endregion

    // region companion
    companion object {
        /**
         * Bundle key under which the caller places the `Menu` parcelable in this fragment's
         * arguments.
         */
        const val MENU_PARCELABLE_KEY: String =
            "com.sytenex.mas24.ui.view.main.fragment.home.home_fragment_menu_parcelable_key"
    }

    //endregion

    //region variables
    var selectedSection: Section? = null
    /**
     * 0 means no page has been requested for the current section. `getContent` increments it
     * before requesting, so the first request is page 1 and each endless-scroll load asks for 2, 3
     * and so on. The content error handler depends on this counting.
     */
    var selectedContentPage: Int = 0
    /**
     * Both launchers are nullable and only set in `configureResultLaunchers`; a click before that
     * does nothing.
     */
    private var configResultLauncher: ActivityResultLauncher<Intent>? = null
    private var homeSectionsSelectionResultLauncher: ActivityResultLauncher<Intent>? = null
    //endregion

    //region lifecycle config
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `attachToRoot` is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        // Every later method reads `fragmentContext`, so it is set here before `onViewCreated`
        // runs any of them.
        fragmentContext = requireContext()
        return binding.root
    }

    /**
     * Both collectors are started before the first sections request. The result launchers are
     * registered here, before the fragment reaches the started state, which
     * `registerForActivityResult` requires.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sendAdobeStats()

        configureArguments()

        subscribeDataStateSectionsObservers()
        subscribeDataStateContentObservers()

        configureSwipeLayout()

        configureResultLaunchers()

        configureClicks()

        getStoreHomeSectionsList()
    }
    //endregion

    //region initUi
    private fun configureResultLaunchers() {
        // Both launchers reload the sections only on `RESULT_OK`. A cancelled or failed result
        // leaves the current strip and content untouched.
        homeSectionsSelectionResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    getStoreHomeSectionsList()
                }
            }

        // The config screen gets the same reload-on-OK behaviour as the sections-selection screen.
        configResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    getStoreHomeSectionsList()
                }
            }
    }

    private fun configureClicks() {

        binding.configIcon.setOnClickListener {
            configResultLauncher?.launch(
                Intent(
                    fragmentContext, ConfigActivity::class.java
                )
            )
        }

        // Navigation goes through the activity reference held by `App`; if that reference is null,
        // the tap does nothing.
        binding.searchIcon.setOnClickListener {
            (fragmentContext.applicationContext as App).mainActivity?.navigateToSearch()
        }

        binding.myNewsIcon.setOnClickListener {
            (fragmentContext.applicationContext as App).mainActivity?.navigateToMyNews()
        }

        binding.configSectionsIcon.setOnClickListener {

            // The intent is only built when the launcher exists. The title extra is added only
            // when a `Menu` argument was passed, and its text comes from string resources, not
            // from the menu.
            homeSectionsSelectionResultLauncher?.let {
                val intent = Intent(fragmentContext, HomeSectionsSelectionActivity::class.java)
                if (menu != null) {
                    intent.putExtra(
                        "com.sytenex.mas24.ui.view.homesectionsselection.home_sections_selection_title_serializable_key",
                        getString(
                            R.string.config_x, getString(R.string.topics_of_interest)
                        )
                    )
                }

                it.launch(
                    intent
                )
            }
        }
    }

    private fun configureArguments() {
        // `BundleCompat.getParcelable` gives a typed read across API levels; `menu` stays null
        // when the key is absent.
        arguments?.let {
            menu = BundleCompat.getParcelable(it, MENU_PARCELABLE_KEY, Menu::class.java)
        }
    }

    private fun configureSwipeLayout() {
        // A pull-to-refresh resets the counter and adapters through `clearContent`, then requests
        // page 1 again. Without a selected section no request is made, so the spinner is stopped
        // here; otherwise nothing would ever clear it.
        binding.swipeRl.setOnRefreshListener {
            // reload
            if (selectedSection != null) {
                clearContent()
                getContent(selectedSection!!)
            } else {
                binding.swipeRl.isRefreshing = false
            }
        }
        // Same refresh rule for the web-view container.
        binding.swipeWebView.setOnRefreshListener {
            // reload
            if (selectedSection != null) {
                clearContent()
                getContent(selectedSection!!)
            } else {
                binding.swipeWebView.isRefreshing = false
            }
        }
    }
    //endregion

    //region initVm
    private fun subscribeDataStateSectionsObservers() = lifecycleScope.launch {
        // `null` is the initial, not-yet-requested state and is ignored, as is Loading for
        // sections.
        viewModel.dataStateSections.collect { dataState ->
            when (dataState) {
                null -> {}
                //loading
                is DataState.Loading -> {

                }
                // success
                is DataState.Success -> {
                    // A success is expected to hold at least one section, because the first one is
                    // loaded right away. `clearContent` runs before `getContent` so the counter
                    // goes from 0 to 1 and any old adapter is dropped.
                    configureSectionsRv(dataState.data)
                    clearContent()
                    getContent(dataState.data[0])
                }

                // error
                is DataState.Error -> dataState.apply error@{
                    // The strip and content are emptied and `selectedSection` becomes null. The
                    // retry button asks for the sections again rather than for content.
                    clearSections()
                    clearContent()
                    configNoContent(this@error) {
                        getStoreHomeSectionsList()
                    }
                }
            }
        }
    }

    private fun subscribeDataStateContentObservers() = lifecycleScope.launch {
        // Drives spinners, container visibility and content building for every content state.
        viewModel.dataStateContent.collect { dataState ->
            when (dataState) {
                null -> {}
                //loading
                is DataState.Loading -> {
                    // Both spinners are turned on, but only one container is made visible. For
                    // example, a section whose `tipo` equals `WEBVIEW.type` shows `swipeWebView`
                    // and hides `swipeRl`; any other type does the reverse.
                    binding.swipeRl.isRefreshing = true
                    binding.swipeWebView.isRefreshing = true
                    binding.loadingLayer.visibility = View.VISIBLE
                    binding.swipeRl.visibility =
                        if (selectedSection?.tipo.orEmpty() != ApiDataType.WEBVIEW.type) View.VISIBLE else View.GONE
                    binding.swipeWebView.visibility =
                        if (selectedSection?.tipo.orEmpty() == ApiDataType.WEBVIEW.type) View.VISIBLE else View.GONE
                }
                // success
                is DataState.Success -> {
                    binding.swipeRl.isRefreshing = false
                    binding.swipeWebView.isRefreshing = false
                    binding.loadingLayer.visibility = View.GONE
                    // A success hides any earlier no-content overlay, since `configNoContent`
                    // never hides it itself.
                    binding.noContent.visibility = View.GONE

                    // Content arrives either as adapter data or as a URL string; any other payload
                    // type is ignored, though the spinners and loading layer have already been
                    // cleared.
                    when (val data = dataState.data) {
                        is ContentAdapterData -> {
                            // Phones and tablets use separate builders with different layouts and
                            // adapters.
                            if (!fragmentContext.isTablet()) {
                                configureContentRv(data, selectedSection)
                            } else {
                                configureContentRvT(data, selectedSection)
                            }
                        }
                        is String -> {
                            // A string is only loaded when the current section is a web-view
                            // section.
                            if (selectedSection?.tipo.orEmpty() == ApiDataType.WEBVIEW.type) {
                                configureWebView(data)
                            }
                        }
                    }
                }

                // error
                is DataState.Error -> dataState.apply error@{
                    binding.swipeRl.isRefreshing = false
                    binding.swipeWebView.isRefreshing = false
                    binding.loadingLayer.visibility = View.GONE

                    // Only a failure on the first page replaces the list with the no-content view.
                    // A failed later page leaves the items already shown, stops the spinners and
                    // steps the page counter back so the next scroll asks for that page again.
                    if (selectedContentPage == 1) {
                        // Retry goes through `clearContent`, so the counter returns to 0 and
                        // `getContent` asks for page 1 again.
                        configNoContent(this@error) {
                            clearContent()
                            if (selectedSection != null) {
                                getContent(selectedSection!!)
                            }
                        }
                    } else if (selectedContentPage > 1) {
                        selectedContentPage--
                    }
                }
            }
        }
    }
    //endregion

    //region configureRvs
    fun getStoreHomeSectionsList() {
        // The result arrives through the sections flow collected above, not as a return value.
        viewModel.getStoreHomeSectionsList()
    }

    /**
     * Builds a fresh layout manager and adapter each time sections arrive. Tapping a section
     * clears the current content, scrolls the tapped tab into view and requests its page 1.
     * Exceptions are swallowed, leaving the strip as it was.
     */
    fun configureSectionsRv(sections: ArrayList<Section>) {
        try {
            binding.sectionsRv.apply {
                layoutManager =
                    LinearLayoutManager(
                        fragmentContext, LinearLayoutManager.HORIZONTAL, false
                    )

                val sectionsAdapter = SectionsAdapter(sections) { section, position ->
                    // go to Content
                    clearContent()

                    binding.sectionsRv.scrollToPosition(position)

                    getContent(section)
                }
                // Stable ids are set while the adapter has no observers yet; `RecyclerView`
                // rejects this call once the adapter is attached.
                sectionsAdapter.setHasStableIds(true)
                adapter = sectionsAdapter
            }
        } catch (e: Exception) {
        }
    }
    //endregion

    //region getDatas
    fun getContent(section: Section) {
        // The section is stored before the request so the content collector and refresh handlers
        // can read its type. Example: after `clearContent` the page goes 0→1; two endless-scroll
        // loads then make it 2 and 3.
        selectedSection = section
        selectedContentPage++
        viewModel.getContent(section, selectedContentPage)
    }

    /**
     * Phone builder. A null adapter means this is the first page, because `clearContent` nulls it.
     * The layout and adapter are chosen by the section type. Later pages are appended only when
     * the adapter is a `ContentAdapter`; a `ShortContentAdapter` never receives further pages.
     */
    fun configureContentRv(data: ContentAdapterData, section: Section?) {
        if (section != null) {
            try {
                binding.contentRv.apply {
                    if (adapter == null) {
                        // `BESOCY` sections use a 2-column grid with a 6 dp margin decoration;
                        // this decoration is the one `clearContent` removes at index 0.
                        if (section.tipo.orEmpty() == ApiDataType.BESOCY.type) {
                            layoutManager =
                                GridLayoutManager(fragmentContext, 2)
                            val layoutMarginDecoration = LayoutMarginDecoration(2, 6.dp)
                            layoutMarginDecoration.setPadding(binding.contentRv, 6.dp)
                            addItemDecoration(layoutMarginDecoration)
                        } else {
                            layoutManager =
                                LinearLayoutManager(
                                    fragmentContext,
                                    LinearLayoutManager.VERTICAL,
                                    false
                                )
                        }
                        // Tapping a short item opens the stories player with the section data's
                        // URL and the tapped item.
                        val contentAdapter = if (section.tipo.orEmpty() == ApiDataType.BESOCY.type) {
                            ShortContentAdapter(data) { item ->
                                fragmentContext.launchStoriesPlayerActivity(
                                    data.url,
                                    item,
                                    true
                                )
                            }
                        } else {
                            // The third argument is 4 for every type except `SCRAPER_PORTADA`,
                            // which passes null.
                            ContentAdapter(
                                data,
                                { item ->
                                    item.launch(fragmentContext)
                                },
                                if (section.tipo.orEmpty() != ApiDataType.SCRAPER_PORTADA.type) 4 else null
                            )
                        }
                        // stable ids must be set before the adapter is attached
                        contentAdapter.setHasStableIds(true)
                        adapter = contentAdapter
                        // Endless scrolling is attached only for types other than
                        // `SCRAPER_PORTADA` and `BESOCY`, so those two show a single page. Each
                        // scroll to the end calls `getContent`, which increments the page.
                        if (section.tipo.orEmpty() != ApiDataType.SCRAPER_PORTADA.type && section.tipo.orEmpty() != ApiDataType.BESOCY.type) {
                            addOnScrollListener(object : EndlessRecyclerScrollListener() {
                                override fun onScrolledToEnd() {
                                    getContent(section)
                                }
                            })
                        }
                    } else if (adapter is ContentAdapter) {
                        (adapter as ContentAdapter).addItems(data.itemList)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Tablet builder with three first-page layouts: `SCRAPER_PORTADA` becomes a single-column
     * scraper list, `BESOCY` a 5-column grid, and any other type a 2-column `ContentAdapterT` grid
     * with endless scrolling. Later pages are appended only when the adapter is a
     * `ContentAdapterT`.
     */
    fun configureContentRvT(data: ContentAdapterData, section: Section?) {
        if (section != null) {
            try {
                binding.contentRv.apply {
                    if (adapter == null && section.tipo.orEmpty() == ApiDataType.SCRAPER_PORTADA.type) {
                        // The scraper adapter takes converted items, but taps still pass the
                        // unconverted `data.itemList` on to `launch`.
                        val items =
                            data.itemList.convertToScraper()
                        layoutManager =
                            LinearLayoutManager(
                                fragmentContext,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        val scraperAdapter =
                            ScraperAdapter(ScraperAdapterData(items, data.madridDt)) { item ->
                                item.launch(
                                    fragmentContext,
                                    data.itemList,
                                    data.madridDt,
                                    data.url
                                )
                            }
                        scraperAdapter.setHasStableIds(true)
                        adapter = scraperAdapter
                    } else if (adapter == null && section.tipo.orEmpty() == ApiDataType.BESOCY.type) {
                        // The 5-column grid is the one branch here that adds a margin decoration,
                        // which `clearContent` later removes.
                        layoutManager = GridLayoutManager(fragmentContext, 5)

                        val layoutMarginDecoration = LayoutMarginDecoration(5, 6.dp)
                        layoutMarginDecoration.setPadding(binding.contentRv, 6.dp)
                        addItemDecoration(layoutMarginDecoration)

                        val shortContentAdapter = ShortContentAdapter(data) { item ->
                            fragmentContext.launchStoriesPlayerActivity(
                                data.url,
                                item,
                                true
                            )
                        }
                        shortContentAdapter.setHasStableIds(true)
                        adapter = shortContentAdapter
                    } else if (adapter == null) {
                        layoutManager = GridLayoutManager(fragmentContext, 2)
                        val contentAdapterT = ContentAdapterT(data, { item ->
                            item.launch(
                                fragmentContext,
                                data.itemList,
                                data.madridDt,
                                data.url
                            )
                        })
                        contentAdapterT.setHasStableIds(true)
                        adapter = contentAdapterT
                        // Only this branch pages further; the scraper and short-content layouts
                        // load once.
                        addOnScrollListener(object : EndlessRecyclerScrollListener() {
                            override fun onScrolledToEnd() {
                                getContent(section)
                            }
                        })
                    } else if (adapter is ContentAdapterT) {
                        (adapter as ContentAdapterT).addItems(data.itemList)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Loads a section page into the WebView. Nothing is configured or loaded when `App` holds no
     * main activity. The host of the starting URL is kept so later navigation can be compared
     * against it. Exceptions are only printed, leaving the container as `clearContent` left it.
     */
    fun configureWebView(url: String) {
        try {
            val pageHost = Uri.parse(url).host
            (fragmentContext.applicationContext as App).mainActivity?.let { mainActivity ->
                binding.webView.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    settings.javaScriptEnabled = true
                    // Caching is off, so every load and refresh fetches the page again. DOM
                    // storage is enabled, and the text zoom is taken from `NewsDetailWebViewUtil`
                    // for this context.
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    settings.domStorageEnabled = true
                    settings.textZoom =
                        NewsDetailWebViewUtil.getTextZoom(fragmentContext)
                    scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

                    webViewClient = object : WebViewClient() {

                        @Deprecated("Deprecated in Java")
                        override fun shouldOverrideUrlLoading(wv: WebView?, url: String): Boolean {
                            return try {
                                // http and https URLs on the section page's host stay in the
                                // WebView. Any other URL is handed to an external app. If no app
                                // handles it, startActivity throws, and the toast is shown
                                // instead. Returning true in both cases stops the WebView from
                                // loading it itself.
                                if (URLUtil.isNetworkUrl(url) && Uri.parse(url).host == pageHost) {
                                    false
                                } else {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                    true
                                }
                            } catch (e: Exception) {
                                fragmentContext.showShortToast(R.string.not_have_app_installed_to_make_this_action)
                                true
                            }
                        }

                        @Deprecated("Deprecated in Java")
                        override fun onReceivedError(
                            view: WebView?,
                            errorCode: Int,
                            description: String?,
                            failingUrl: String?
                        ) {
                            // A load error empties the content, which also blanks this WebView and
                            // resets the counter to 0. The message and animation depend on
                            // connectivity: no internet shows the wifi animation, otherwise the
                            // not-found one. Retry then requests page 1 of the same section.
                            clearContent()

                            configNoContent(
                                if (!NetworkUtil.checkInternet(fragmentContext)) {
                                    DataState.Error(R.string.no_internet_connection, R.raw.wifi_lottie)
                                } else {
                                    DataState.Error(
                                        R.string.not_found_nothing_here,
                                        R.raw.lupa_lottie
                                    )
                                }
                            ) {
                                if (selectedSection != null) {
                                    getContent(selectedSection!!)
                                }
                            }

                            super.onReceivedError(view, errorCode, description, failingUrl)
                        }
                    }

                    // Pages loaded here can call the methods of `WebAppInterface` through the
                    // JavaScript object named `Android`.
                    addJavascriptInterface(WebAppInterface(mainActivity), "Android")

                    loadUrl(url)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region clear/configUi
    fun clearSections() {
        // Nulling `selectedSection` also makes later pull-to-refresh gestures just stop their
        // spinner until sections load again.
        try {
            selectedSection = null
            binding.sectionsRv.apply {
                layoutManager = null
                adapter = null
                clearOnScrollListeners()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Resets everything one section's content can leave behind: the page counter, the grid
     * decoration (at most one is added per build, hence index 0), the layout manager, the adapter,
     * the endless-scroll listeners and the padding. Both swipe containers are hidden until the
     * next Loading state picks one.
     */
    fun clearContent() {
        try {
            selectedContentPage = 0
            binding.contentRv.apply {
                if (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
                layoutManager = null
                adapter = null
                clearOnScrollListeners()
                setPadding(0, 0, 0, 0)
            }
            // Loading a blank page drops the previous section's web content.
            binding.webView.loadUrl("about:blank")
            binding.swipeRl.visibility = View.GONE
            binding.swipeWebView.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the overlay with the error's text and animation. Each call replaces the retry
     * listener, so the retry button always runs the action from the most recent error. The overlay
     * stays visible until a content success hides it.
     */
    fun configNoContent(dataState: DataState.Error, retryClick: () -> Unit) {
        binding.noContent.visibility = View.VISIBLE
        binding.noContentTxt.setText(dataState.resourceText)
        binding.noContentImg.setAnimation(dataState.resourceImage)
        binding.noContentImg.playAnimation()
        binding.noContentRetry.setOnClickListener {
            retryClick()
        }
    }
    //endregion

    //region adobe
    override fun onFragmentResume() {
        // The screen view is sent again every time the fragment resumes, in addition to the send
        // in `onViewCreated`.
        sendAdobeStats()
        super.onFragmentResume()
    }

    private fun sendAdobeStats() {
        // Sends a screen view under a fixed screen name with no extra data, using this fragment's
        // lifecycle scope.
        AdobeMobileSingleton.getInstance()
            .sendScreenView(fragmentContext, lifecycleScope, "Portada RTVE Noticias", null)
    }
    //endregion
}
