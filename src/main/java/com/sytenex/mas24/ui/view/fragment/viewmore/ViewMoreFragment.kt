/*
 * Loads paged content for a URL passed in the arguments and shows it in one RecyclerView, with a
 * vertical list on phones and, on tablets, a two-column grid or a scraper list. Arguments are read
 * once in configureArguments, which also starts the first request. Each request goes through
 * getContent to viewModel.getContent, and results come back through the dataStateContent
 * collector, which toggles the loading, refresh and empty-state views and passes successful data
 * to configureContentRv or configureContentRvT. Pull-to-refresh and the empty-state retry both
 * call clearContent before getContent, so the adapter is rebuilt from page 1.
 */
package com.sytenex.mas24.ui.view.fragment.viewmore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.FragmentViewMoreBinding
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.listener.EndlessRecyclerScrollListener
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.convertToScraper
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ui.commonadapter.content.ContentAdapter
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.ui.commonadapter.content.enums.ContentAdapterVersion
import com.sytenex.mas24.ui.commonadapter.content.tablet.ContentAdapterT
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.ScraperAdapter
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.data.ScraperAdapterData
import com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel.ViewMoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ViewMoreFragment : Hilt_ViewMoreFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so its state flow outlives view
     * recreation but not the fragment.
     */
    private val viewModel: ViewMoreViewModel by viewModels()

    private var titleScreen: String? = null
    private var url: String? = null
    private var urlType: String? = null
    private var contentAdapterVersion: ContentAdapterVersion? = null
    /**
     * Null when the argument is absent; a non-null value is sent with every request and stops the
     * endless scroll listener from being attached.
     */
    private var elementosLista: Int? = null
    private var programItem: Item? = null

    /**
     * Number of the last page requested; 0 means nothing has been requested since creation or the
     * last clearContent.
     */
    private var selectedContentPage: Int = 0

    /**
     * Assigned in onCreateView; every other member touches it, so none may run before the view is
     * inflated.
     */
    private lateinit var binding: FragmentViewMoreBinding

    /**
     * Argument keys; values are read back with BundleCompat serializable and parcelable lookups,
     * except the list count, which uses getInt.
     */
    companion object {
        const val TITLE_SERIALIZABLE_KEY = "com.sytenex.mas24.ui.view.fragment.viewmore.title_serializable_key"
        const val URL_SERIALIZABLE_KEY = "com.sytenex.mas24.ui.view.fragment.viewmore.url_serializable_key"
        const val URL_TYPE_SERIALIZABLE_KEY =
            "com.sytenex.mas24.ui.view.fragment.viewmore.url_type_serializable_key"
        const val CONTENT_ADAPTER_VERSION_PARCELABLE_KEY =
            "com.sytenex.mas24.ui.view.fragment.viewmore.content_adapter_version_parcelable_key"
        const val CONTENT_ADAPTER_ELEMENTOS_LISTA_SERIALIZABLE_KEY =
            "com.sytenex.mas24.ui.view.fragment.viewmore.content_adapter_elementos_lista_serializable_key"
        const val PROGRAM_ITEM_PARCELABLE_KEY =
            "com.sytenex.mas24.ui.view.fragment.viewmore.program_item_parcelable_key"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewMoreBinding.inflate(inflater, container, false)
        // Click handlers, the tablet check and sendAdobeStats all read fragmentContext, so it has
        // to be set here before onViewCreated runs.
        fragmentContext = requireContext()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector is launched before configureArguments sends the first request; configViews
        // and sendAdobeStats come after it because they read programItem.
        subscribeDataStateContentObservers()
        configureArguments()
        configureClicks()
        configureSwipeRlLayout()
        configViews()
        sendAdobeStats()
    }

    private fun configViews() {
        try {
            // The search icon is shown only when a program item argument was passed, matching the
            // click handler, which does nothing without one.
            binding.searchIcon.visibility = if (programItem != null) {
                VISIBLE
            } else {
                GONE
            }
        } catch (e: Exception) {
        }
    }


    private fun configureClicks() {
        binding.backIcon.setOnClickListener {
            (fragmentContext.applicationContext as App).getMainActivity()?.goBackOnNavigation()
        }
        binding.searchIcon.setOnClickListener {
            programItem?.let { itemProgram ->
                (fragmentContext.applicationContext as App).getMainActivity()
                    ?.navigateToProgramSearch(itemProgram)
            }
        }
    }

    private fun configureArguments() {
        arguments?.let { bundle ->
            titleScreen = BundleCompat.getSerializable(bundle, TITLE_SERIALIZABLE_KEY, String::class.java)
            url = BundleCompat.getSerializable(bundle, URL_SERIALIZABLE_KEY, String::class.java)
            urlType = BundleCompat.getSerializable(bundle, URL_TYPE_SERIALIZABLE_KEY, String::class.java)
            contentAdapterVersion = BundleCompat.getParcelable(
                bundle, CONTENT_ADAPTER_VERSION_PARCELABLE_KEY,
                ContentAdapterVersion::class.java)
            // getInt returns 0 for a missing key, so containsKey is what separates an absent count
            // from an explicit 0.
            elementosLista = if (bundle.containsKey(CONTENT_ADAPTER_ELEMENTOS_LISTA_SERIALIZABLE_KEY)) {
                bundle.getInt(CONTENT_ADAPTER_ELEMENTOS_LISTA_SERIALIZABLE_KEY)
            } else {
                null
            }
            programItem = BundleCompat.getParcelable(bundle, PROGRAM_ITEM_PARCELABLE_KEY, Item::class.java)
        }
        titleScreen?.let { setTitle(it) }
        // Without a url argument no request is made and the list stays empty.
        url?.let { getContent(it) }
    }

    private fun setTitle(titleStr: String) {
        binding.title.text = titleStr
    }

    private fun configureSwipeRlLayout() {
        binding.swipeRl.setOnRefreshListener {
            url?.let {
                clearContent()
                getContent(it)
            }
        }
    }

    fun getContent(url: String) {
        // The counter advances before the request, so the first call after creation or
        // clearContent asks for page 1.
        selectedContentPage++

        viewModel.getContent(url, selectedContentPage, urlType ?: "", elementosLista)
    }

    private fun subscribeDataStateContentObservers() = lifecycleScope.launch {
        viewModel.dataStateContent.collect { dataState ->
            when (dataState) {
                // Null emissions change nothing on screen.
                null -> {}
                is DataState.Success<*> -> {
                    binding.swipeRl.isRefreshing = false
                    binding.loadingLayer.visibility = GONE
                    binding.noContent.visibility = GONE
                    // Tablets take configureContentRvT; both paths read the fragment's url field,
                    // not a value carried in the result.
                    if (!fragmentContext.isTablet()) {
                        configureContentRv(
                            dataState.data as ContentAdapterData,
                            url
                        )
                    } else {
                        configureContentRvT(
                            dataState.data as ContentAdapterData,
                            url
                        )
                    }
                }
                is DataState.Error -> {
                    binding.swipeRl.isRefreshing = false
                    binding.loadingLayer.visibility = GONE
                    // The empty state is only shown when the first page fails
                    if (selectedContentPage == 1) {
                        configNoContent(dataState) {
                            url?.let {
                                clearContent()
                                getContent(it)
                            }
                        }
                    } else {
                        // Rolls back the failed page so the next scroll-end retries it; for
                        // example, if page 3 fails the counter returns to 2 and the next request
                        // is page 3 again, while the items already loaded stay visible.
                        selectedContentPage--
                    }
                }
                is DataState.Loading -> {
                    binding.swipeRl.isRefreshing = true
                    binding.loadingLayer.visibility = VISIBLE
                }
            }
        }
    }

    fun configureContentRv(data: ContentAdapterData, url: String?) {
        try {
            if (!url.isNullOrEmpty()) {
                // A null adapter means this is the first page since creation or clearContent, so
                // the layout manager, adapter and scroll listener are built once; later pages take
                // the else branch and are appended with addItems.
                if (binding.contentRv.adapter == null) {
                    binding.contentRv.layoutManager = LinearLayoutManager(
                        fragmentContext,
                        LinearLayoutManager.VERTICAL, false
                    )

                    // The SCRAPER_PORTADA type gets null for featureEachXItems; every other type
                    // gets 5.
                    val lastItemType = if ((urlType ?: "") == ApiDataType.SCRAPER_PORTADA.type) {
                        null
                    } else {
                        5
                    }
                    binding.contentRv.adapter = ContentAdapter(
                        data = data,
                        onItemClick = {
                            it.launch(fragmentContext)
                        },
                        featureEachXItems = lastItemType,
                        version = contentAdapterVersion ?: ContentAdapterVersion.V2
                    ).apply {
                        setHasStableIds(true)
                    }

                    // Endless paging is attached only for non-scraper types without a fixed list
                    // count; each scroll-end calls getContent, which advances the page counter.
                    if ((urlType ?: "") != ApiDataType.SCRAPER_PORTADA.type) {
                        if (elementosLista == null) {
                            binding.contentRv.addOnScrollListener(object : EndlessRecyclerScrollListener() {
                                override fun onScrolledToEnd() {
                                    getContent(url)
                                }
                            })
                        }
                    }
                } else {
                    (binding.contentRv.adapter as? ContentAdapter)?.let {
                        (binding.contentRv.adapter as? ContentAdapter)?.addItems(data.itemList)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    fun configureContentRvT(data: ContentAdapterData, url: String?) {
        try {
            if (!url.isNullOrEmpty()) {
                // Non-scraper types get a two-column grid whose item clicks pass the current item
                // list, madridDt and url along to launch.
                if (binding.contentRv.adapter == null &&
                    (urlType ?: "") != ApiDataType.SCRAPER_PORTADA.type
                ) {
                    binding.contentRv.layoutManager = GridLayoutManager(
                        fragmentContext,
                        2
                    )

                    binding.contentRv.adapter = ContentAdapterT(
                        data = data,
                        onItemClick = {
                            it.launch(fragmentContext, data.itemList, data.madridDt, data.url)
                        },
                        version = contentAdapterVersion ?: ContentAdapterVersion.V2
                    ).apply {
                        setHasStableIds(true)
                    }

                    if (elementosLista == null) {
                        binding.contentRv.addOnScrollListener(object : EndlessRecyclerScrollListener() {
                            override fun onScrolledToEnd() {
                                getContent(url)
                            }
                        })
                    }
                } else if(binding.contentRv.adapter == null &&
                    (urlType ?: "") == ApiDataType.SCRAPER_PORTADA.type) {
                    // The scraper type converts the items with convertToScraper and shows them in
                    // a vertical ScraperAdapter; it gets no scroll listener, so only one page is
                    // loaded.
                    val itemsU = data.itemList.convertToScraper()
                    binding.contentRv.layoutManager = LinearLayoutManager(
                        fragmentContext,
                        LinearLayoutManager.VERTICAL, false
                    )

                    binding.contentRv.adapter = ScraperAdapter(
                        data = ScraperAdapterData(
                            itemsU,
                            data.madridDt
                        ),
                        onItemClick = {
                            it.launch(fragmentContext, data.itemList, data.madridDt, data.url)
                        }
                    ).apply {
                        setHasStableIds(true)
                    }
                } else {
                    (binding.contentRv.adapter as? ContentAdapterT)?.let {
                        (binding.contentRv.adapter as? ContentAdapterT)?.addItems(data.itemList)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Resets the page counter, removes the first item decoration if there is one, and detaches the
     * layout manager and adapter so the next success takes the first-build branch.
     */
    fun clearContent() {
        try {
            selectedContentPage = 0
            if (binding.contentRv.itemDecorationCount > 0) {
                binding.contentRv.removeItemDecorationAt(0)
            }
            binding.contentRv.layoutManager = null
            binding.contentRv.adapter = null
            // Clearing scroll listeners keeps a rebuilt list from having two endless listeners,
            // each of which would request the next page.
            binding.contentRv.clearOnScrollListeners()
        } catch (e: Exception) {
        }
    }

    /**
     * Fills the empty-state panel from the error's text resource and animation; retryClick runs on
     * tap, and in this fragment it clears the list and reloads from page 1.
     */
    fun configNoContent(dataState: DataState.Error, retryClick: () -> Unit) {
        binding.noContent.visibility = VISIBLE
        binding.noContentTxt.setText(dataState.resourceText)
        binding.noContentImg.setAnimation(dataState.resourceImage)
        binding.noContentImg.playAnimation()
        binding.noContentRetry.setOnClickListener {
            retryClick()
        }
    }

    override fun onFragmentResume() {
        // Sends the screen view again before handing over to the base implementation.
        sendAdobeStats()
        super.onFragmentResume()
    }

    /**
     * Reports a screen view named "Ver mas" through the analytics singleton, with programItem
     * attached even when it is null.
     */
    private fun sendAdobeStats() {
        AdobeMobileSingleton.getInstance().sendScreenView(
            fragmentContext,
            this.lifecycleScope,
            "Ver mas",
            programItem
        )
    }
}
