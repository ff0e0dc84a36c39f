/*
 * Shows a horizontal strip of the user's stored news categories above a paged content list for the
 * selected category, driven by two view-model state flows. onViewCreated starts both collectors,
 * wires swipe refresh, the selection-screen launcher and the icon clicks, then requests the
 * categories. A successful categories load starts page 1 of the first category. Each getContent
 * call bumps a shared page counter that clearContent resets to zero, so content is cleared before
 * switching category or refreshing. Pages are shown in a phone list or a tablet grid or scraper
 * layout, and an endless-scroll listener requests each next page.
 */
package com.sytenex.mas24.ui.view.fragment.mynews

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.estructura.Categorias
import com.sytenex.mas24.databinding.FragmentMyNewsBinding
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.listener.EndlessRecyclerScrollListener
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.convertToScraper
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ui.commonadapter.content.ContentAdapter
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.ui.commonadapter.content.tablet.ContentAdapterT
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.ScraperAdapter
import com.sytenex.mas24.ui.commonadapter.scraper.tablet.data.ScraperAdapterData
import com.sytenex.mas24.ui.view.fragment.mynews.adapter.CategoriesAdapter
import com.sytenex.mas24.ui.view.fragment.mynews.viewmodel.MyNewsViewModel
import com.sytenex.mas24.ui.view.mynewsselection.MyNewsSelectionActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyNewsFragment: Hilt_MyNewsFragment() {
    private val viewModel: MyNewsViewModel by viewModels()

    /**
     * Category whose pages are being requested; getContent sets it and clearCategories nulls it,
     * which makes swipe refresh a no-op.
     */
    private var selectedCategory: Categorias? = null
    /**
     * Last page number requested, 0 meaning none yet. Example: clearContent gives 0, the first
     * getContent gives 1, a scroll to the end gives 2, and a failed page 2 drops it back to 1.
     */
    private var selectedContentPage = 0
    /**
     * Registered in onViewCreated before the clicks are wired; the config click still checks
     * isInitialized before using it.
     */
    private lateinit var myNewsSelectionResultLauncher: ActivityResultLauncher<Intent>
    lateinit var binding: FragmentMyNewsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyNewsBinding.inflate(inflater, container, false)
        // Stored here because the click handlers, the adapters and the stats call all read
        // fragmentContext.
        fragmentContext = requireContext()
        return binding.root
    }

    /**
     * Both collectors are started before getStoreCategoriesList runs, and the launcher is
     * registered before configureClicks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendAdobeStats()
        subscribeDataStateCategoriesObservers()
        subscribeDataStateContentObservers()
        configureSwipeRlLayout()
        configureMyNewsSelectionResultLauncher()
        configureClicks()
        getStoreCategoriesList()
    }

    private fun configureMyNewsSelectionResultLauncher() {
        // On RESULT_OK the categories are fetched again, and the categories collector then
        // rebuilds the strip and restarts content at the first category.
        myNewsSelectionResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    getStoreCategoriesList()
                }
            }
    }

    private fun configureClicks() {
        binding.searchIcon.setOnClickListener {
            (fragmentContext.applicationContext as App).mainActivity?.navigateToSearch()
        }

        binding.configIcon.setOnClickListener {
            if (::myNewsSelectionResultLauncher.isInitialized) {
                myNewsSelectionResultLauncher.launch(Intent(fragmentContext, MyNewsSelectionActivity::class.java))
            }
        }

        binding.backIcon.setOnClickListener {
            (fragmentContext.applicationContext as App).mainActivity?.goBackOnNavigation()
        }
    }

    private fun configureSwipeRlLayout() {
        binding.swipeRl.setOnRefreshListener {
            // clearContent resets the page to 0, so the following getContent asks for page 1 of
            // the same category.
            if (selectedCategory != null) {
                clearContent()
                getContent(selectedCategory!!)
            } else {
                // No category is loaded, so there is nothing to refresh and the spinner is stopped
                // at once.
                binding.swipeRl.isRefreshing = false
            }
        }
    }

    private fun subscribeDataStateCategoriesObservers() = lifecycleScope.launch {
        viewModel.dataStateCategories.collect {
            when (it) {
                // A null state means nothing has been requested yet and is ignored.
                null -> {}
                is DataState.Loading -> {

                }
                is DataState.Success -> {
                    configureCategoriesRv(it.data)
                    clearContent()
                    // Content is cleared first so this request is page 1 of the first category.
                    getContent(it.data[0])
                }
                is DataState.Error -> {
                    clearCategories()
                    clearContent()
                    // Retry from the error view fetches the categories again rather than content.
                    configNoContent(it) {
                        getStoreCategoriesList()
                    }
                }
            }
        }
    }

    private fun getStoreCategoriesList() = viewModel.getStoreCategoriesList()

    fun configureCategoriesRv(categories: ArrayList<Categorias>) {
        try {
            val rv = binding.categoriesRv
            rv.layoutManager = LinearLayoutManager(fragmentContext, RecyclerView.HORIZONTAL, false)
            // A tap clears the current list, scrolls the tapped chip into view and loads page 1 of
            // that category.
            val adapter = CategoriesAdapter(categories) { cat, pos ->
                clearContent()
                binding.categoriesRv.scrollToPosition(pos)
                getContent(cat)
            }.apply {
                setHasStableIds(true)
            }
            rv.adapter = adapter
        } catch (e: Exception) {}
    }

    private fun subscribeDataStateContentObservers() = lifecycleScope.launch {
        viewModel.dataStateContent.collect {
            when (it) {
                null -> {}
                is DataState.Loading -> {
                    // Loading shows both the refresh spinner and the overlay, and Success and
                    // Error hide both again.
                    binding.swipeRl.isRefreshing = true
                    binding.loadingLayer.visibility = View.VISIBLE
                }
                is DataState.Success -> {
                    binding.swipeRl.isRefreshing = false
                    binding.loadingLayer.visibility = View.GONE
                    binding.noContent.visibility = View.GONE
                    // Phones and tablets get different adapters; both builders receive
                    // selectedCategory so they can tell scraper categories apart.
                    if (!fragmentContext.isTablet()) {
                        configureContentRv(it.data, selectedCategory)
                    } else {
                        configureContentRvT(it.data, selectedCategory)
                    }
                }
                is DataState.Error -> {
                    binding.swipeRl.isRefreshing = false
                    binding.loadingLayer.visibility = View.GONE
                    // Only a failed first page replaces the list with the no-content view; a
                    // failed later page stops the spinner, keeps the items already shown and steps
                    // the page counter back so the next scroll asks for that page again.
                    if (selectedContentPage == 1) {
                        configNoContent(it) {
                            clearContent()
                            selectedCategory?.let { cat -> getContent(cat) }
                        }
                    } else if (selectedContentPage > 1) {
                        selectedContentPage--
                    }
                }
            }
        }
    }

    /**
     * Increments before requesting, so a fresh category starts at 1 and each endless-scroll call
     * asks for the following page without clearing.
     */
    private fun getContent(cat: Categorias) {
        selectedCategory = cat
        selectedContentPage++
        viewModel.getContent(selectedCategory!!, selectedContentPage)
    }

    private fun configureContentRv(data: ContentAdapterData, cat: Categorias?) {
        // A Success that arrives while no category is selected is dropped.
        cat ?: return
        try {
            val rv = binding.contentRv
            // No adapter means this is the first page since clearContent, so the adapter is built;
            // later pages are appended to the existing ContentAdapter.
            if (rv.adapter == null) {
                rv.layoutManager = LinearLayoutManager(fragmentContext, RecyclerView.VERTICAL, false)
                val adapter = ContentAdapter(data, {
                    it.launch(fragmentContext)
                }, if ((cat.tipo?:"") != ApiDataType.SCRAPER_PORTADA.type) 4 else null).apply {
                    setHasStableIds(true)
                }
                rv.adapter = adapter
                // SCRAPER_PORTADA categories get no endless-scroll listener, so only their first
                // page is ever requested.
                if ((cat.tipo?:"") != ApiDataType.SCRAPER_PORTADA.type) {
                    rv.addOnScrollListener(object : EndlessRecyclerScrollListener() {
                        override fun onScrolledToEnd() {
                            getContent(cat)
                        }
                    })
                }
            } else if (rv.adapter is ContentAdapter) {
                (rv.adapter as ContentAdapter).addItems(data.itemList)
            }
        } catch (e: Exception) {}
    }

    private fun configureContentRvT(data: ContentAdapterData, cat: Categorias?) {
        cat ?: return
        try {
            val rv = binding.contentRv
            // On tablets a non-scraper category gets a two-column grid with endless scrolling. The
            // return keeps the checks below from running for this page.
            if ((rv.adapter == null) && ((cat.tipo?:"") != ApiDataType.SCRAPER_PORTADA.type)) {
                rv.layoutManager = GridLayoutManager(fragmentContext, 2)
                val adapter = ContentAdapterT(data, {
                    it.launch(fragmentContext, data.itemList, data.madridDt, data.url)
                }).apply {
                    setHasStableIds(true)
                }
                rv.adapter = adapter
                rv.addOnScrollListener(object : EndlessRecyclerScrollListener() {
                    override fun onScrolledToEnd() {
                        getContent(cat)
                    }
                })
                return
            }

            // A SCRAPER_PORTADA category is converted to scraper items and shown in a single
            // column without a scroll listener. Later pages are appended only when the adapter is
            // a ContentAdapterT, so the scraper adapter never receives more items.
            if ((rv.adapter == null) && ((cat.tipo?:"") == ApiDataType.SCRAPER_PORTADA.type)) {
                val list = data.itemList.convertToScraper()
                rv.layoutManager = LinearLayoutManager(fragmentContext, RecyclerView.VERTICAL, false)
                val adapter = ScraperAdapter(
                    ScraperAdapterData(list, data.madridDt)
                ) {
                    it.launch(fragmentContext, data.itemList, data.madridDt, data.url)
                }.apply {
                    setHasStableIds(true)
                }
                rv.adapter = adapter
            } else if (rv.adapter is ContentAdapterT) {
                (rv.adapter as ContentAdapterT).addItems(data.itemList)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Nulling selectedCategory also disables swipe refresh until a category is loaded again.
     */
    fun clearCategories() {
        try {
            selectedCategory = null
            val rv = binding.categoriesRv
            rv.layoutManager = null
            rv.adapter = null
            rv.clearOnScrollListeners()
        } catch (e: Exception) {}
    }

    /**
     * Dropping the adapter makes the next Success build a fresh one instead of appending. Clearing
     * the scroll listeners stops an old listener, which holds its own category, from requesting
     * pages for a category no longer shown.
     */
    fun clearContent() {
        try {
            selectedContentPage = 0
            val rv = binding.contentRv
            // Only the first item decoration is removed, and only when one exists.
            if (rv.itemDecorationCount > 0) rv.removeItemDecorationAt(0)
            rv.layoutManager = null
            rv.adapter = null
            rv.clearOnScrollListeners()
        } catch (e: Exception) {}
    }

    /**
     * Fills the error view with the text and animation carried by the error state. Each call
     * replaces the retry listener, so the latest caller's retry action is the one that runs.
     */
    fun configNoContent(dataState: DataState.Error, retryClick: () -> Unit) {
        binding.apply {
            noContent.visibility = View.VISIBLE

            noContentTxt.setText(dataState.resourceText)
            noContentImg.setAnimation(dataState.resourceImage)
            noContentImg.playAnimation()
            noContentRetry.setOnClickListener { retryClick.invoke() }
        }
    }

    /**
     * Screen-view stats are sent again on every resume, before the superclass handling runs.
     */
    override fun onFragmentResume() {
        sendAdobeStats()
        super.onFragmentResume()
    }

    private fun sendAdobeStats() {
        // Reports the screen under the name "Mis noticias" with no extra data, using this
        // fragment's lifecycle scope.
        AdobeMobileSingleton.getInstance().sendScreenView(fragmentContext, lifecycleScope, "Mis noticias", null)
    }
}
