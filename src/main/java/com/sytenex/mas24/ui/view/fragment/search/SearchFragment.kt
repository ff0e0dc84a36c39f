/*
 * Searches content by text and an optional date range, and shows a default listing whenever the
 * search field is empty. Text edits, the keyboard search key, the date pickers and
 * swipe-to-refresh all go through checkAndPerformSearch or defaultSearch, which empty the list and
 * ask the view model for results. Two flows from the view model, one for searches and one for the
 * default listing, are collected to switch between loading, error and list states. Results are
 * appended to a phone list or a tablet grid, and an endless-scroll listener asks for further pages
 * only in search mode. searchPage, searchMode and searchJob are shared by these paths, and
 * clearContent resets the page counter and adapter so the next success builds a fresh list.
 */
package com.sytenex.mas24.ui.view.fragment.search

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.databinding.FragmentSearchBinding
import com.sytenex.mas24.domain.listener.EndlessRecyclerScrollListener
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.afterTextChanged
import com.sytenex.mas24.ext.hideKeyboard
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ui.commonadapter.content.ContentAdapter
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.ui.commonadapter.content.enums.ContentAdapterVersion
import com.sytenex.mas24.ui.commonadapter.content.tablet.ContentAdapterT
import com.sytenex.mas24.ui.view.fragment.search.viewmodel.SearchViewModel
import com.sytenex.mas24.util.DateTimeUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {

    companion object {
        /**
         * Values of searchMode; LENGTH_PERFORM_SEARCH is the minimum number of typed characters
         * before a search runs, so "ab" does nothing while "abc" searches.
         */
        const val IS_DEFAULT_SEARCH = 0
        const val IS_SEARCH = 1
        const val LENGTH_PERFORM_SEARCH = 3
    }

    private lateinit var binding: FragmentSearchBinding

    private val viewModel: SearchViewModel by viewModels()

    /**
     * Number of the last page requested; 0 means none yet, because search() pre-increments it and
     * the first request is page 1.
     */
    private var searchPage = 0
    private var searchMode = IS_DEFAULT_SEARCH
    /**
     * Latest request started through the view model; it is cancelled before each new request so an
     * older request stops.
     */
    private var searchJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        fragmentContext = requireContext()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are subscribed before the first default search is started, then
        // clearSearch(false) resets the dates and the list without touching the typed text.
        sendAdobeStats()
        subscribeDataStateSearchObservers()
        subscribeDataStateDefaultSearchObservers()
        configViews()
        configureSwipeRlLayout()
        clearSearch(false)
        defaultSearch()
    }

    private fun configViews() {
        try {
            binding.apply {
                // The keyboard search key hides the keyboard and searches; returning true consumes
                // the action, other actions fall through.
                et1.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        fragmentContext.hideKeyboard(et1)
                        checkAndPerformSearch()
                        return@setOnEditorActionListener true
                    }
                    false
                }
                // Every edit that leaves 3 or more characters starts a new search from page 1, an
                // emptied field goes back to the default listing, and 1–2 characters only swap the
                // search icon for the close icon.
                et1.afterTextChanged { searchText ->
                    searchText.orEmpty().apply {
                        when {
                            length >= LENGTH_PERFORM_SEARCH -> checkAndPerformSearch()
                            searchText.isNullOrEmpty() -> {
                                clearSearch(false)
                                defaultSearch()
                            }
                            else -> {
                                et1Close.visibility = View.VISIBLE
                                et1Search.visibility = View.GONE
                            }
                        }
                    }
                }
                et1Close.setOnClickListener {
                    clearSearch(true)
                    defaultSearch()
                }
                tvDateFrom.setOnClickListener {
                    try {
                        // Each date label keeps its chosen DateTime in its tag and the formatted
                        // day in its text; the picker opens on the stored date or on today in
                        // Madrid time.
                        val dateDateTo = tvDateTo.tag as? DateTime
                        val dateDT = it.tag as? DateTime ?: DateTimeUtil.madridDateTime()
                        val datePickerDialog = DatePickerDialog(
                            fragmentContext,
                            { _, year, month, day ->
                                try {
                                    // DatePicker months are 0-based and Joda months 1-based, so
                                    // picking March arrives as 2 and is stored as 3; the time of
                                    // day comes from the current Madrid time, since only the date
                                    // fields are replaced.
                                    val date = DateTimeUtil.madridDateTime()
                                        .withYear(year)
                                        .withMonthOfYear(month + 1)
                                        .withDayOfMonth(day)
                                    tvDateFrom.text = date.toString("dd/MM/yyyy")
                                    tvDateFrom.tag = date
                                    checkAndPerformSearch()
                                } catch (_: Exception) {
                                }
                            },
                            dateDT.year,
                            dateDT.monthOfYear - 1,
                            dateDT.dayOfMonth
                        )
                        // Keeps the start date strictly before the end date: with an end of 10/05
                        // the latest selectable start is 09/05.
                        if (dateDateTo != null)
                            datePickerDialog.datePicker.maxDate =
                                dateDateTo.minusDays(1).millis
                        datePickerDialog.show()
                    } catch (_: Exception) {
                    }
                }

                tvDateTo.setOnClickListener {
                    try {
                        val dateDateFrom = tvDateFrom.tag as? DateTime
                        val dateDT = it.tag as? DateTime ?: DateTimeUtil.madridDateTime()
                        val datePickerDialog = DatePickerDialog(
                            fragmentContext,
                            { _, year, month, day ->
                                try {
                                    val date = DateTimeUtil.madridDateTime()
                                        .withYear(year)
                                        .withMonthOfYear(month + 1)
                                        .withDayOfMonth(day)
                                    tvDateTo.text = date.toString("dd/MM/yyyy")
                                    tvDateTo.tag = date
                                    checkAndPerformSearch()
                                } catch (_: Exception) {
                                }
                            },
                            dateDT.year,
                            dateDT.monthOfYear - 1,
                            dateDT.dayOfMonth
                        )
                        // Mirror of the start-date limit: with a start of 09/05 the earliest
                        // selectable end is 10/05.
                        if (dateDateFrom != null)
                            datePickerDialog.datePicker.minDate =
                                dateDateFrom.plusDays(1).millis
                        datePickerDialog.show()
                    } catch (_: Exception) {
                    }
                }
                // Navigation is handed to the main activity held by the application object; with
                // no activity set the safe call does nothing.
                backIcon.setOnClickListener {
                    fragmentContext.hideKeyboard(et1)
                    ((fragmentContext.applicationContext) as App).mainActivity?.goBackOnNavigation()
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Resets the controls to their unfiltered state: clearing the date tags means search() sends
     * null dates, and the list and error view are emptied. Only the close button passes clearText
     * true.
     */
    private fun clearSearch(clearText: Boolean) {
        try {
            binding.apply {
                if (clearText)
                    et1.setText("")
                et1Close.visibility = View.GONE
                et1Search.visibility = View.VISIBLE
                fragmentContext.hideKeyboard(et1)
                tvDateFrom.setText(R.string.search_without_date_txt)
                tvDateFrom.tag = null
                tvDateTo.setText(R.string.search_without_date_txt)
                tvDateTo.tag = null
                noContent.visibility = View.GONE
            }
            clearContent()
        } catch (_: Exception) {
        }
    }

    /**
     * Collected in lifecycleScope for the fragment's lifetime; each state toggles the refresh
     * spinner, the loading layer and the list.
     */
    private fun subscribeDataStateSearchObservers(): Job {
        return lifecycleScope.launch {
            viewModel.dataStateSearch.collect { dataState ->

                if (dataState is DataState.Error) {
                    binding.apply {
                        swipeRl.isRefreshing = false
                        loadingLayer.visibility = View.GONE

                        // Only a failure on the first page replaces the list with the error view;
                        // a failed later page steps the counter back so the next scroll asks again
                        if (searchPage == 1) {
                            clearContent()

                            // clearContent has set searchPage back to 0, so a retry through
                            // checkAndPerformSearch asks for page 1 again.
                            configNoContent(
                                dataState = dataState,
                                retryClick = ::checkAndPerformSearch
                            )
                        } else if (searchPage > 1) {
                            searchPage--
                        }
                    }
                }

                if (dataState is DataState.Loading) {
                    binding.apply {
                        // Swipe-to-refresh is turned off by clearContent and enabled again here
                        // once a request is running.
                        swipeRl.isEnabled = true
                        swipeRl.isRefreshing = true
                        loadingLayer.visibility = View.VISIBLE
                    }
                }

                if (dataState is DataState.Success) {
                    binding.apply {
                        swipeRl.isRefreshing = false
                        loadingLayer.visibility = View.GONE
                        noContent.visibility = View.GONE
                    }

                    // Phones get a single-column list and tablets a two-column grid; both append
                    // pages into the same RecyclerView.
                    if (!fragmentContext.isTablet())
                        configureContentRv(dataState.data)
                    else
                        configureContentRvT(dataState.data)
                }
            }
        }
    }

    /**
     * The default listing is not paged, so every error replaces the list with the error view and
     * the retry reruns defaultSearch.
     */
    private fun subscribeDataStateDefaultSearchObservers(): Job {
        return lifecycleScope.launch {
            viewModel.dataStateDefaultSearch.collect { dataState ->

                if (dataState is DataState.Error) {
                    binding.apply {
                        swipeRl.isRefreshing = false
                        loadingLayer.visibility = View.GONE
                        clearContent()

                        configNoContent(
                            dataState = dataState,
                            retryClick = ::defaultSearch
                        )
                    }
                }

                if (dataState is DataState.Loading) {
                    binding.apply {
                        swipeRl.isEnabled = true
                        swipeRl.isRefreshing = true
                        loadingLayer.visibility = View.VISIBLE
                    }
                }

                if (dataState is DataState.Success) {
                    binding.apply {
                        swipeRl.isRefreshing = false
                        loadingLayer.visibility = View.GONE
                        noContent.visibility = View.GONE
                    }

                    if (!fragmentContext.isTablet())
                        configureContentRv(dataState.data)
                    else
                        configureContentRvT(dataState.data)
                }
            }
        }
    }

    private fun configureSwipeRlLayout() {
        // Refresh repeats the current mode from its first page, since both defaultSearch and
        // checkAndPerformSearch clear the list first.
        binding.swipeRl.setOnRefreshListener {
            if (searchMode == IS_DEFAULT_SEARCH)
                defaultSearch()
            else
                checkAndPerformSearch()
        }
    }

    /**
     * Below 3 characters nothing happens; a date picked while the field is short is kept in its
     * tag and used by the next search that does run.
     */
    fun checkAndPerformSearch() {
        try {
            if ((binding.et1.text?.toString().orEmpty()).length >= LENGTH_PERFORM_SEARCH) {
                clearContent()
                search()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * After clearContent the pre-increment sends page 1; endless-scroll calls come here directly
     * without clearing, so they send 2, 3 and so on.
     */
    private fun search() {
        searchMode = IS_SEARCH
        searchJob?.cancel()
        searchJob = viewModel.search(
            text = binding.et1.text?.toString().orEmpty(),
            dateFrom = binding.tvDateFrom.tag as? DateTime,
            dateTo = binding.tvDateTo.tag as? DateTime,
            page = ++this.searchPage
        )
    }

    /**
     * Clearing first resets searchPage and removes the adapter, so the listing's success builds a
     * new adapter instead of appending to search results.
     */
    fun defaultSearch() {
        searchMode = IS_DEFAULT_SEARCH
        clearContent()
        searchJob?.cancel()
        searchJob = viewModel.defaultSearch()
    }

    /**
     * The first success after a clear finds no adapter and builds it along with the layout manager
     * and scroll listener; later successes only append items.
     */
    fun configureContentRv(data: ContentAdapterData) {
        try {
            binding.contentRv.apply {
                if (adapter == null) {
                    layoutManager =
                        LinearLayoutManager(fragmentContext, RecyclerView.VERTICAL, false)
                    // Tapping an item hides the keyboard before launching it.
                    adapter = ContentAdapter(data, {
                        fragmentContext.hideKeyboard(binding.et1)
                        it.launch(fragmentContext)
                    }, null, version = ContentAdapterVersion.V2).apply {
                        setHasStableIds(true)
                    }
                    // The listener stays attached in both modes, but only asks for another page
                    // while in search mode.
                    addOnScrollListener(object : EndlessRecyclerScrollListener() {
                        override fun onScrolledToEnd() {
                            if (IS_SEARCH == searchMode) {
                                search()
                            }
                        }
                    })
                } else if (adapter is ContentAdapter)
                    (adapter as ContentAdapter).addItems(data.itemList)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Tablet variant of configureContentRv with a two-column grid; the same create-once,
     * append-later rule applies.
     */
    fun configureContentRvT(data: ContentAdapterData) {
        try {
            binding.contentRv.apply {
                if (adapter == null) {
                    layoutManager = GridLayoutManager(fragmentContext, 2)
                    adapter = ContentAdapterT(data, {
                        fragmentContext.hideKeyboard(binding.et1)
                        // The launch receives the list, date and url of the data object that
                        // created the adapter, captured by this lambda.
                        it.launch(fragmentContext, data.itemList, data.madridDt, data.url)
                    }, version = ContentAdapterVersion.V2).apply {
                        setHasStableIds(true)
                    }
                    addOnScrollListener(object : EndlessRecyclerScrollListener() {
                        override fun onScrolledToEnd() {
                            if (IS_SEARCH == searchMode) {
                                search()
                            }
                        }
                    })
                } else if (adapter is ContentAdapterT)
                    (adapter as ContentAdapterT).addItems(data.itemList)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Removing the adapter, layout manager and scroll listeners makes the next success rebuild the
     * list and keeps old endless-scroll listeners from stacking up; only the first item decoration
     * is removed.
     */
    fun clearContent() {
        try {
            searchPage = 0
            binding.swipeRl.isEnabled = false
            binding.contentRv.apply {
                if (itemDecorationCount > 0)
                    this.removeItemDecorationAt(0)
                this.layoutManager = null
                this.adapter = null
                this.clearOnScrollListeners()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Text and animation come from resource ids carried by the error state; the retry listener is
     * rebound on every error so it reruns whichever request failed.
     */
    fun configNoContent(
        dataState: DataState.Error,
        retryClick: () -> Unit
    ) {
        binding.apply {
            noContent.visibility = View.VISIBLE
            noContentTxt.setText(dataState.resourceText)
            noContentImg.setAnimation(dataState.resourceImage)
            noContentImg.playAnimation()
            noContentRetry.setOnClickListener { retryClick.invoke() }
        }
    }

    /**
     * The screen view is reported again on each resume, in addition to the report sent when the
     * view is created.
     */
    override fun onFragmentResume() {
        sendAdobeStats()
        super.onFragmentResume()
    }

    private fun sendAdobeStats() {
        // Reports the screen under a fixed name, using the fragment's lifecycleScope for the call.
        AdobeMobileSingleton.getInstance().sendScreenView(fragmentContext, lifecycleScope, "Buscador", null)
    }
}
