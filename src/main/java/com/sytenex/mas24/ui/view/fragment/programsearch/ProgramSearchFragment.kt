/*
 * Lets the user search within one program's content by text and an optional date range, showing
 * the results as a paged list. The program comes from the fragment arguments and also sets the
 * search box hint. Typing three or more characters, picking a date, pulling to refresh or tapping
 * retry all go through checkAndPerformSearch, which clears the list and resets the page counter,
 * so search asks the view model for page 1. Results arrive through the view model's
 * dataStateSearch flow: the first successful page builds a list or two-column grid adapter with an
 * end-of-list listener, and each later page that listener requests is appended. searchPage is the
 * shared counter that clearContent resets to 0, search increments and the error branch rolls back.
 */
package com.sytenex.mas24.ui.view.fragment.programsearch

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytenex.mas24.R
import com.sytenex.mas24.core.App
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.databinding.FragmentProgramSearchBinding
import com.sytenex.mas24.domain.listener.EndlessRecyclerScrollListener
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.afterTextChanged
import com.sytenex.mas24.ext.hideKeyboard
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.orEmptyItem
import com.sytenex.mas24.ui.commonadapter.content.ContentAdapter
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.ui.commonadapter.content.enums.ContentAdapterVersion
import com.sytenex.mas24.ui.commonadapter.content.tablet.ContentAdapterT
import com.sytenex.mas24.ui.view.base.BaseFragment
import com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel.ProgramSearchViewModel
import com.sytenex.mas24.util.DateTimeUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime

@AndroidEntryPoint
class ProgramSearchFragment : Hilt_ProgramSearchFragment() {

    // ======================================================
    //  V A R I A B L E S   &   C O N S T A N T S
    // ======================================================

    companion object {
        /**
         * Bundle key under which the caller passes the program Item; configureArguments reads it
         * back as a Parcelable.
         */
        const val PROGRAM_ITEM_PARCELABLE_KEY =
            "com.sytenex.mas24.ui.view.fragment.programsearch.program_item_parcelable_key"

        /**
         * Minimum number of characters in the search box before any search is sent.
         */
        const val LENGTH_PERFORM_SEARCH = 3
    }

    private lateinit var binding: FragmentProgramSearchBinding

    private val viewModel: ProgramSearchViewModel by viewModels()

    //  Aux variables.
    //  -Program item.
    private var programItem: Item? = null

    //  -Program search job.
    private var searchJob: Job? = null

    //  -Search page.
    internal var searchPage = 0

    // ======================================================
    //  F R A G M E N T   &   A C T I V I T Y   I N T E R F A C E
    // ======================================================

    //  -Fragment interface.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProgramSearchBinding.inflate(inflater, container, false)

        fragmentContext = requireContext()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is started before any search can be triggered, so the first Loading and
        // Success states are collected.
        subscribeDataStateSearchObservers()

        // Arguments must be read before configViews, because the hint text and every later search
        // need programItem.
        configureArguments()

        configViews()
        // Puts the search icon, both date labels and the empty list into their initial state
        // without touching the typed text.
        clearSearch(false)

        configureSwipeRlLayout()

        // Sent after configureArguments so the screen view carries the program item.
        sendAdobeStats()
    }

    override fun onFragmentResume() {
        sendAdobeStats()

        super.onFragmentResume()
    }

    // ======================================================
    //  C O N F I G S
    // ======================================================

    //  -Arguments.
    private fun configureArguments() {
        arguments?.run {
            programItem = BundleCompat.getParcelable(this, PROGRAM_ITEM_PARCELABLE_KEY, Item::class.java)
        }
    }

    //  -Views.
    private fun configViews() = try {
        // If the main topic contains "televisión" (case ignored), the hint uses the videos text,
        // otherwise the audios text. The title fills the placeholder unless it is null or empty,
        // in which case the name is used.
        binding.et1.hint = getString(
            if (programItem?.mainTopic.orEmpty().contains("televisión", true))
                R.string.search_videos_in
            else
                R.string.search_audios_in,
            programItem?.title.let {
                if (!it.isNullOrEmpty())
                    it.orEmpty()
                else
                    programItem?.name?.orEmpty()
            }
        )

        binding.et1.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                fragmentContext.hideKeyboard(binding.et1)

                checkAndPerformSearch()

                return@OnEditorActionListener true
            }

            return@OnEditorActionListener false
        })

        // One or two characters only swap the search icon for the close icon. Three or more start
        // a fresh search on every further change. Example: typing "new" shows the close icon at
        // "n" and "ne", searches at "new", and searches again from page 1 at "news". Emptying the
        // box resets the whole screen.
        binding.et1.afterTextChanged { s ->

            if (s.orEmpty().length >= LENGTH_PERFORM_SEARCH) {
                checkAndPerformSearch()
            } else if (!s.isNullOrEmpty()) {
                binding.et1Close.visibility = View.VISIBLE
                binding.et1Search.visibility = View.GONE
            } else if (s.isNullOrEmpty()) {
                clearSearch(false)
            }
        }

        binding.et1Close.setOnClickListener {
            clearSearch(true)
        }

        binding.tvDateFrom.setOnClickListener { v ->

            try {
                // The other label's tag holds the DateTime chosen there, or null while no date is
                // set.
                val minDateTime = binding.tvDateTo.tag as? DateTime
                // The dialog opens on the previously chosen start date, or on today in Madrid time
                // if none was chosen.
                val dateTime = v.tag as? DateTime ?: DateTimeUtil.madridDateTime()

                val datePickerDialog = DatePickerDialog(
                    fragmentContext,
                    { _, year, month, dayOfMonth ->

                        try {
                            // DatePicker months are zero-based while Joda months start at 1.
                            // Picking March gives month 2, which becomes withMonthOfYear(3). Only
                            // the date fields are replaced, so the time of day is taken from the
                            // current Madrid time.
                            val fromDate = DateTimeUtil.madridDateTime()
                                .withYear(year)
                                .withMonthOfYear(month + 1)
                                .withDayOfMonth(dayOfMonth)

                            binding.tvDateFrom.text = fromDate.toString("dd/MM/yyyy")
                            // The tag keeps the DateTime itself; search reads the tag, not the
                            // displayed text.
                            binding.tvDateFrom.tag = fromDate

                            checkAndPerformSearch()
                        } catch (e: Exception) {}

                    },
                    dateTime.year,
                    dateTime.monthOfYear - 1,
                    dateTime.dayOfMonth
                )

                //  The start date must stay before the chosen end date.
                if (minDateTime != null)
                    // Example: an end date of 10/05 makes 09/05 the last start day the picker
                    // offers.
                    datePickerDialog.datePicker.maxDate = minDateTime.minusDays(1).millis

                datePickerDialog.show()
            } catch (e: Exception) {}
        }

        binding.tvDateTo.setOnClickListener { v ->

            try {
                val maxDateTime = binding.tvDateFrom.tag as? DateTime
                val dateTime = v.tag as? DateTime ?: DateTimeUtil.madridDateTime()

                val datePickerDialog = DatePickerDialog(
                    fragmentContext,
                    { _, year, month, dayOfMonth ->

                        try {
                            val toDate = DateTimeUtil.madridDateTime()
                                .withYear(year)
                                .withMonthOfYear(month + 1)
                                .withDayOfMonth(dayOfMonth)

                            binding.tvDateTo.text = toDate.toString("dd/MM/yyyy")
                            binding.tvDateTo.tag = toDate

                            checkAndPerformSearch()
                        } catch (e: Exception) {}

                    },
                    dateTime.year,
                    dateTime.monthOfYear - 1,
                    dateTime.dayOfMonth
                )

                //  The end date must stay after the chosen start date.
                if (maxDateTime != null)
                    // Example: a start date of 10/05 makes 11/05 the first end day the picker
                    // offers.
                    datePickerDialog.datePicker.minDate = maxDateTime.plusDays(1).millis

                datePickerDialog.show()
            } catch (e: Exception) {}
        }

        // Hides the keyboard first, then asks the main activity to go back. Nothing happens if the
        // app holds no main activity.
        binding.backIcon.setOnClickListener {
            fragmentContext.hideKeyboard(binding.et1)
            (fragmentContext.applicationContext as App).mainActivity?.goBackOnNavigation()
        }

    } catch (e: Exception) {}

    /**
     * Resets the search UI. Only the close button passes true to empty the box; the text watcher
     * passes false, since the box is already empty there. Null tags make the next search send no
     * date limits.
     */
    private fun clearSearch(clearText: Boolean) = try {
        if (clearText)
            binding.et1.setText("")

        binding.et1Close.visibility = View.GONE
        binding.et1Search.visibility = View.VISIBLE
        fragmentContext.hideKeyboard(binding.et1)

        binding.tvDateFrom.setText(R.string.search_without_date_txt)
        binding.tvDateFrom.tag = null
        binding.tvDateTo.setText(R.string.search_without_date_txt)
        binding.tvDateTo.tag = null

        binding.noContent.visibility = View.GONE

        clearContent()
    } catch (e: Exception) {}

    private fun configureSwipeRlLayout() {
        binding.swipeRl.setOnRefreshListener {
            checkAndPerformSearch()
        }
    }

    /**
     * Collects for as long as the fragment's lifecycle scope lives; a null state is skipped.
     */
    private fun subscribeDataStateSearchObservers() = lifecycleScope.launch {

        viewModel.dataStateSearch.collect { dataState ->

            when (dataState) {
                null -> {}
                is DataState.Error -> {
                    binding.swipeRl.isRefreshing = false
                    binding.loadingLayer.visibility = View.GONE

                    // Only a failed first page replaces the list with the no-content view; a
                    // failed later page keeps the items already shown and is asked for again on
                    // the next end-of-list scroll.
                    if (searchPage == 1) {
                        clearContent()
                        configNoContent(dataState) {
                            checkAndPerformSearch()
                        }
                    } else if (searchPage > 1) {
                        // Example: a failure on page 3 sets searchPage to 2, so the next
                        // end-of-list scroll requests page 3 again.
                        --searchPage
                    }
                }
                is DataState.Loading -> {
                    // Pull-to-refresh is switched off by clearContent and switched back on here,
                    // once a request is running.
                    binding.swipeRl.isEnabled = true
                    binding.swipeRl.isRefreshing = true
                    binding.loadingLayer.visibility = View.VISIBLE
                }
                is DataState.Success -> {
                    binding.swipeRl.isRefreshing = false
                    binding.loadingLayer.visibility = View.GONE
                    binding.noContent.visibility = View.GONE

                    if (!fragmentContext.isTablet())
                        // The data is cast to ContentAdapterData; phones get a vertical list,
                        // tablets a two-column grid.
                        configureContentRv(dataState.data as ContentAdapterData)
                    else
                        configureContentRvT(dataState.data as ContentAdapterData)
                }
            }
        }
    }

    /**
     * Needs at least three characters and a program item; otherwise nothing happens. clearContent
     * sets searchPage to 0, so search then asks for page 1 of a fresh result list.
     */
    private fun checkAndPerformSearch() = try {
        if (binding.et1.text?.toString().orEmpty().length >= LENGTH_PERFORM_SEARCH && programItem != null) {
            clearContent()
            search()
        } else {}
    } catch (e: Exception) {}

    /**
     * Also called directly by the end-of-list listener, without clearing, so the page number grows
     * and the Success branch appends the new items.
     */
    private fun search() {
        val searchTerms = binding.et1.text?.toString()
        val dateFrom = binding.tvDateFrom.tag as? DateTime
        val dateTo = binding.tvDateTo.tag as? DateTime

        ++searchPage

        // Cancels the previous request's coroutine before starting a new one.
        searchJob?.cancel()
        searchJob = viewModel.search(searchTerms.orEmpty(), programItem.orEmptyItem(), dateFrom, dateTo, searchPage)
    }

    // ======================================================
    //  U I   &   U X
    // ======================================================

    internal fun configureContentRv(data: ContentAdapterData) = try {
        val rv = binding.contentRv

        // The adapter is null only before the first results and after clearContent, so a new
        // adapter means page 1; any other page goes to addItems.
        if (rv.adapter == null) {
            rv.layoutManager = LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false)
            val adapter = ContentAdapter(data, {
                fragmentContext.hideKeyboard(binding.et1)
                it.launch(fragmentContext)
            }, null, ContentAdapterVersion.V2)
            adapter.setHasStableIds(true)
            rv.adapter = adapter

            rv.addOnScrollListener(object: EndlessRecyclerScrollListener() {
                override fun onScrolledToEnd() {
                    search()
                }
            })
        } else if (rv.adapter is ContentAdapter) {
            (rv.adapter as ContentAdapter).addItems(data.itemList)
        } else {}
    } catch (e: Exception) {}

    /**
     * Tablet version of configureContentRv. A tapped item is launched together with the whole item
     * list, the Madrid time and the URL carried by the data.
     */
    internal fun configureContentRvT(data: ContentAdapterData) = try {
        val rv = binding.contentRv

        if (rv.adapter == null) {
            rv.layoutManager = GridLayoutManager(fragmentContext, 2)
            val adapter = ContentAdapterT(data, {
                fragmentContext.hideKeyboard(binding.et1)
                it.launch(fragmentContext, data.itemList, data.madridDt, data.url)
            }, ContentAdapterVersion.V2)
            adapter.setHasStableIds(true)
            rv.adapter = adapter

            rv.addOnScrollListener(object: EndlessRecyclerScrollListener() {
                override fun onScrolledToEnd() {
                    search()
                }
            })
        } else if (rv.adapter is ContentAdapterT) {
            (rv.adapter as ContentAdapterT).addItems(data.itemList)
        } else {}
    } catch (e: Exception) {}

    /**
     * Drops the adapter and layout manager so the next successful result builds a new list. The
     * scroll listeners are removed so an old end-of-list listener cannot request pages for a
     * cleared search. Pull-to-refresh stays disabled until the next Loading state.
     */
    internal fun clearContent() = try {
        searchPage = 0

        binding.swipeRl.isEnabled = false

        binding.contentRv.also { recyclerView ->

            if (recyclerView.itemDecorationCount > 0)
                // Only the first item decoration is removed, and only when one exists.
                recyclerView.removeItemDecorationAt(0)

            recyclerView.layoutManager = null
            recyclerView.adapter = null
            recyclerView.clearOnScrollListeners()
        }
    } catch (e: Exception) {}

    /**
     * Shows the error's text resource and animation resource; on first-page errors the retry
     * button runs checkAndPerformSearch, which restarts from page 1.
     */
    internal fun configNoContent(dataState: DataState.Error, retryClick: () -> Unit) {
        binding.noContent.visibility = View.VISIBLE
        binding.noContentTxt.setText(dataState.resourceText)
        binding.noContentImg.setAnimation(dataState.resourceImage)
        binding.noContentImg.playAnimation()
        binding.noContentRetry.setOnClickListener {
            retryClick()
        }
    }

    // ======================================================
    //  A D O B E
    // ======================================================

    //  -Send stats.
    private fun sendAdobeStats() {
        // Reports a screen view under a fixed screen name together with the current program item.
        // It runs at view creation and again each time onFragmentResume runs.
        AdobeMobileSingleton.getInstance().sendScreenView(
            fragmentContext,
            lifecycleScope,
            "Buscador programa",
            programItem
        )
    }
}
