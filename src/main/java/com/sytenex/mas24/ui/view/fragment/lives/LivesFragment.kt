/*
 * Shows a refreshable vertical list of live content for the Menu passed in the fragment arguments,
 * under that menu's section title. onViewCreated reads the Menu, starts collecting the view
 * model's content state and asks the view model to load the menu's agrupadores. Swipe-to-refresh
 * and the error panel's retry both clear the list and repeat that request. Loading, Error and
 * Success states drive the refresh spinner, a loading layer, a no-content panel and the list
 * adapter, and a screen view is reported on creation and on each resume.
 */
package com.sytenex.mas24.ui.view.fragment.lives

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytenex.mas24.data.model.estructura.Menu
import com.sytenex.mas24.databinding.FragmentLivesBinding
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ui.view.fragment.lives.adapter.LivesAdapter
import com.sytenex.mas24.ui.view.fragment.lives.adapter.data.LivesAdapterData
import com.sytenex.mas24.ui.view.fragment.lives.viewmodel.LivesViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LivesFragment: Hilt_LivesFragment() {

    /**
     * Scoped to this fragment, so its state outlives recreation of the view.
     */
    private val viewModel: LivesViewModel by viewModels()

    lateinit var binding: FragmentLivesBinding

    /**
     * Stays null when there are no arguments or no Menu under MENU_PARCELABLE_KEY, and then no
     * title is shown and no content is requested.
     */
    private var menu: Menu? = null

    companion object {
        const val MENU_PARCELABLE_KEY = "com.sytenex.mas24.ui.view.main.fragment.lives.lives_fragment_menu_parcelable_key"
    }

    /**
     * Inflate layout
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLivesBinding.inflate(inflater, container, false)
        // Kept because sendAdobeStats, the list and item clicks read it later.
        fragmentContext = requireContext()
        return binding.root
    }

    /**
     * Layout has been created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: configureArguments fills menu before setTitle and getAgrupadoresContent
        // read it, and the collector is attached before the first load is requested.
        sendAdobeStats()
        configureArguments()
        setTitle()
        subscribeDataStateContentObservers()
        configureSwipeRlLayout()
        getAgrupadoresContent()
    }

    /**
     * Configure the Fragment arguments
     */
    private fun configureArguments() {
        arguments?.let {
            menu = BundleCompat.getParcelable(it, MENU_PARCELABLE_KEY, Menu::class.java)
        }
    }

    /**
     * Set the title
     */
    private fun setTitle() {
        try {
            // A missing menu and a menu without tituloSeccion both give blank text.
            binding.title.text = if (menu != null) menu!!.tituloSeccion ?: "" else emptyString()
        } catch (exception: Exception) {}
    }

    /**
     * Configure the swipe refresh layout
     */
    private fun configureSwipeRlLayout() {
        try {
            binding.swipeRl.setOnRefreshListener {
                // The old adapter is dropped first, so the list is empty while the new load runs.
                clearContent()
                getAgrupadoresContent()
            }
        } catch (exception: Exception) {}
    }

    /**
     * Subscribe DataState for content list
     */
    private fun subscribeDataStateContentObservers() = lifecycleScope.launch {
        viewModel.dataStateContent.collect { dataState ->

            when (dataState) {
                // A null state is skipped and leaves the current views unchanged.
                null -> {}
                is DataState.Loading -> {
                    binding.swipeRl.isRefreshing = true
                    binding.loadingLayer.visibility = View.VISIBLE
                }
                is DataState.Error -> {
                    binding.swipeRl.isRefreshing = false
                    binding.loadingLayer.visibility = View.GONE
                    // Retry takes the same clear-and-reload path as swipe-to-refresh.
                    configNoContent(dataState) {
                        clearContent()
                        getAgrupadoresContent()
                    }
                }
                is DataState.Success -> {
                    binding.swipeRl.isRefreshing = false
                    binding.loadingLayer.visibility = View.GONE
                    binding.noContent.visibility = View.GONE

                    // Each success builds a new layout manager and adapter rather than updating
                    // the old adapter.
                    configureContentRv(dataState.data)
                }
            }
        }
    }

    fun getAgrupadoresContent() {
        // Without a menu nothing is requested.
        menu?.let {
            viewModel.getAgrupadoresContent(it.agrupadores)
        }
    }

    fun configureContentRv(
        livesAdapterList: ArrayList<LivesAdapterData>
    ) {
        try {
            binding.contentRv.layoutManager = LinearLayoutManager(
                fragmentContext,
                LinearLayoutManager.VERTICAL, false
            )

            val adapter = LivesAdapter(livesAdapterList) {
                // A tapped item is opened through the launch extension with the stored context.
                it.launch(fragmentContext)
            }
            // Set before the adapter is attached, because RecyclerView rejects this change once
            // the adapter has observers.
            adapter.setHasStableIds(true)
            binding.contentRv.adapter = adapter
        } catch (exception: Exception) {

        }
    }

    fun clearContent() {
        try {
            // Both are nulled so that configureContentRv can attach fresh ones.
            binding.contentRv.layoutManager = null
            binding.contentRv.adapter = null
        } catch (exception: Exception) {}
    }

    fun configNoContent(dataState: DataState.Error, retryClick: () -> Unit) {
        binding.noContent.visibility = View.VISIBLE
        // Text and animation both come from resources carried by the error state.
        binding.noContentTxt.setText(dataState.resourceText)
        binding.noContentImg.setAnimation(dataState.resourceImage)
        binding.noContentImg.playAnimation()
        // Replaces any earlier listener, so repeated errors keep a single retry action.
        binding.noContentRetry.setOnClickListener{ retryClick.invoke() }
    }

    /**
     * Fragment Resume
     */
    override fun onFragmentResume() {
        // Reports the screen again each time the fragment resumes, in addition to the report made
        // in onViewCreated.
        sendAdobeStats()
        super.onFragmentResume()
    }

    /**
     * Send stats to Adobe Analytics
     */
    private fun sendAdobeStats() {
        // The screen name is fixed as Directos, whatever the menu title is.
        AdobeMobileSingleton.getInstance()
            .sendScreenView(fragmentContext,
                lifecycleScope,
                "Directos",
                null)
    }
}
