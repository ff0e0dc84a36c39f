/*
 * Shows the home sections in a list the user can tick and reorder, then saves them when the screen
 * is closed or the back button is used. onCreate registers the result launcher and back callback,
 * reads the title extra, wires the clicks, starts three collectors on the view model's data
 * states, and then asks for the section list. Each Success of the sections state rebuilds the
 * RecyclerView with a new adapter and drag helper. Close and back read the adapter's current list
 * and ask the view model to store it; the screen finishes only once the store state reaches
 * Success or Error. Reset asks the view model to reset and reloads the list on Success.
 */
package com.sytenex.mas24.ui.view.homesectionsselection

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytenex.mas24.data.model.api.Section
import com.sytenex.mas24.databinding.ActivityHomeSectionsSelectionBinding
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ui.view.homesectionsselection.adapter.HomeSectionsSelectionAdapter
import com.sytenex.mas24.ui.view.homesectionsselection.viewmodel.HomeSectionsSelectionViewModel
import com.sytenex.mas24.util.RecyclerViewUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HomeSectionsSelectionActivity : Hilt_HomeSectionsSelectionActivity() {
    companion object {
        // Key to pass the screen title in the intent extras
        const val TITLE_SERIALIZABLE_KEY: String = "com.sytenex.mas24.ui.view.homesectionsselection.home_sections_selection_title_serializable_key"
    }

    // Binding class
    lateinit var binding: ActivityHomeSectionsSelectionBinding

    // Viewmodel
    private val viewModel: HomeSectionsSelectionViewModel by viewModels()

    /**
     * Set in configureResultLaunchers during onCreate; while it is null, configureSectionsRv
     * configures nothing, so no list appears.
     */
    private var configComunidadResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Kept as a field so that a rebuilt list can detach the previous helper first; otherwise two
     * helpers would handle drags on the same RecyclerView.
     */
    private var rvSectionsTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding inflater and setContentView
        binding = ActivityHomeSectionsSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets(binding.root)

        // Config for redirect to config comunidadActivity
        configureResultLaunchers()

        // Override backpress to save sections list
        handledBackPressed()

        // Get extras; screen title
        configureExtras()

        // Clicks
        configureClicks()

        // Subscribe datastates
        subscribeDataStateSectionsObservers()
        // Each collector runs in its own coroutine on lifecycleScope and is cancelled when the
        // activity is destroyed.
        subscribeDataStateStoreSectionsObservers()
        subscribeDataStateResetSectionsObservers()

        // Launch flow to get home sections
        getHomeSectionList()
    }

    //region CLICKS LAUNCHERS AND EXTRAS

    private fun configureResultLaunchers() {
        // Must be registered here in onCreate, because an activity can only register for results
        // before it is started. The launcher is handed to the adapter, and this callback runs when
        // an activity started through it returns.
        configComunidadResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // If the launched activity returned OK
            if (result.resultCode == RESULT_OK) {
                // Update comunidad scraper section state
                val newAdapter = binding.sectionsRv.adapter as? HomeSectionsSelectionAdapter
                if (newAdapter != null) {
                    val sectionList = newAdapter.getSections()
                    // Get last preference value
                    for (section in sectionList) {
                        // Sections are matched by tipo; a null tipo becomes empty through orEmpty
                        // and so never matches.
                        if (section.tipo.orEmpty().equals("scraperComunidad")) {
                            val communityIdPreference = AppPreferencesSingleton.getInstance().getString(
                                binding.root.context,
                                "FEED_NOTICIAS_COMUNIDADES_ID_PREFERENCE_KEY",
                                null
                            )
                            // The tick for this section follows the stored preference: a null or
                            // empty id leaves it unticked, and any non-empty id ticks it. Other
                            // sections keep the user's choices.
                            section.userChecked = !(communityIdPreference == null || communityIdPreference.isEmpty())
                        }
                    }
                    // The Section objects were changed in place, so the adapter cannot tell which
                    // rows changed and every row is rebound.
                    newAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun configureExtras() {
        // Get title from extras and set
        intent?.let { nonNullableIntent ->
            nonNullableIntent.extras?.let { nonNullableBundle ->
                val titleStr = BundleCompat.getSerializable(
                    nonNullableBundle,
                    TITLE_SERIALIZABLE_KEY,
                    String::class.java
                )
                // The title is set only when the extra exists and is a String; otherwise the
                // layout's own text stays.
                titleStr?.let { setTitle(it) }
            }
        }
    }

    private fun setTitle(titleStr: String) {
        binding.title.text = titleStr
    }

    private fun configureClicks() {
        binding.closeIcon.setOnClickListener {
            storeSectionsAndFinish()
        }

        // Toggling check1 sets userChecked on every section that is not obligatorio, and a null
        // obligatorio counts as false. Mandatory sections keep their state. A programmatic change
        // of isChecked also runs this listener.
        binding.check1.setOnCheckedChangeListener { _, isChecked ->
            // Update list and rv
            val newAdapter = binding.sectionsRv.adapter as? HomeSectionsSelectionAdapter
            if (newAdapter != null) {
                val sectionList = newAdapter.getSections()

                sectionList.forEach { section ->
                    if (!section.obligatorio.orFalse()) {
                        section.userChecked = isChecked
                    }
                }

                newAdapter.notifyDataSetChanged()
            }
        }

        binding.reset.setOnClickListener {
            resetSections()
        }
    }

    //endregion CLICKS AND LAUNCHERS EXTRAS

    //region DATA STATE FLOWS (SUBSCRIBE, REQUEST AND COLLECT)

    private fun subscribeDataStateSectionsObservers() = lifecycleScope.launch {
        viewModel.dataStateSections.collect { dataState ->
            when (dataState) {
                // Null means no request has started yet, so nothing changes on screen.
                null -> {}
                // Loading state ------------------------------------------------------------------
                is DataState.Loading -> {
                    binding.loading.visibility = View.VISIBLE
                }

                // Success state ------------------------------------------------------------------
                is DataState.Success<*> -> {
                    binding.loading.visibility = View.GONE
                    binding.noContent.visibility = View.GONE
                    // Every Success builds a fresh adapter, including after a retry or a reset, so
                    // any unsaved ticks or order in the old list are replaced.
                    configureSectionsRv(dataState.data  as ArrayList<Section>)
                }

                // Error state --------------------------------------------------------------------
                is DataState.Error -> {
                    binding.loading.visibility = View.GONE
                    // The retry button asks for the list again, and its result comes back through
                    // this same collector.
                    configNoContent(dataState) {
                        // Reload flow to get home sections list
                        getHomeSectionList()
                    }
                }
            }
        }
    }

    private fun subscribeDataStateStoreSectionsObservers() = lifecycleScope.launch {
        viewModel.dataStateStoreSections.collect { dataState ->
            when (dataState) {
                null -> {}
                // Loading state ------------------------------------------------------------------
                is DataState.Loading -> {
                    binding.loading.visibility = View.VISIBLE
                }

                // Success state ------------------------------------------------------------------
                is DataState.Success<*> -> {
                    binding.loading.visibility = View.GONE
                    // Success and Error both close the screen, so a failed store still finishes,
                    // with the RESULT_OK already set in storeSectionsAndFinish.
                    finish()
                }

                // Error state --------------------------------------------------------------------
                is DataState.Error -> {
                    binding.loading.visibility = View.GONE
                    finish()
                }
            }
        }
    }

    private fun subscribeDataStateResetSectionsObservers() = lifecycleScope.launch {
        viewModel.dataStateResetSections.collect { dataState ->
            when (dataState) {
                null -> {}
                // Loading state ------------------------------------------------------------------
                is DataState.Loading -> {
                    binding.loading.visibility = View.VISIBLE
                }

                // Success state ------------------------------------------------------------------
                is DataState.Success<*> -> {
                    // Setting this to true before the reload runs the check1 listener if it was
                    // unchecked, which ticks the non-mandatory sections of the old adapter until
                    // the new list replaces it.
                    binding.check1.isChecked = true
                    binding.loading.visibility = View.GONE
                    // Reload home sections
                    getHomeSectionList()
                }

                // Error state --------------------------------------------------------------------
                is DataState.Error -> {
                    binding.loading.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Public; it is also the retry action in the error view and the reload after a successful
     * reset.
     */
    fun getHomeSectionList() = viewModel.getStoreHomeSectionsList()

    private fun storeSections(sectionList: ArrayList<Section>) = viewModel.storeSections(sectionList)

    private fun resetSections() = viewModel.resetSections()
    //endregion DATA STATE FLOWS

    //region FUNCTIONS

    fun configureSectionsRv(sectionList: ArrayList<Section>) {
        try {
            // Any exception is swallowed, and the previous adapter, if any, stays attached.
            configComunidadResultLauncher?.let { nonNullLauncher ->
                // Scope
                binding.apply {
                    // Layout manager
                    if (!isTablet()) {
                        // Phones get a single vertical column; tablets get a two-column grid.
                        sectionsRv.layoutManager = LinearLayoutManager(
                            this@HomeSectionsSelectionActivity,
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    } else {
                        sectionsRv.layoutManager = GridLayoutManager(this@HomeSectionsSelectionActivity, 2)
                    }

                    // Create adapter and set
                    val adapter = HomeSectionsSelectionAdapter(
                        sectionList,
                        nonNullLauncher
                    )
                    sectionsRv.setHasFixedSize(true)
                    sectionsRv.adapter = adapter

                    // Movement helper
                    rvSectionsTouchHelper?.attachToRecyclerView(null)
                    // The drag helper receives the same list instance and adapter that the
                    // RecyclerView shows.
                    rvSectionsTouchHelper = RecyclerViewUtil.getDragFunction<Section>(
                        adapter,
                        sectionList,
                        sectionsRv.context
                    )
                    rvSectionsTouchHelper?.attachToRecyclerView(sectionsRv)
                }
            }
        } catch (_: Exception) {}
    }

    /**
     * Close and back both end here. With an adapter present, finishing waits for the store
     * collector; with no adapter, or on an exception, the screen finishes at once without storing.
     */
    private fun storeSectionsAndFinish() {
        try {
            val newAdapter = binding.sectionsRv.adapter as? HomeSectionsSelectionAdapter
            if (newAdapter != null) {
                // Set result OK
                setResult(RESULT_OK)

                // SectionList to store
                storeSections(newAdapter.getSections())
            } else {
                finish()
            }
        } catch (_: Exception) {
            finish()
        }
    }

    private fun handledBackPressed() {
        try {
            // The callback is created enabled, so back never closes the screen directly; it always
            // goes through storeSectionsAndFinish.
            onBackPressedDispatcher.addCallback(
                this@HomeSectionsSelectionActivity,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        storeSectionsAndFinish()
                    }
                })
        } catch (_: Exception) {}
    }

    //endregion FUNCTIONS

    //region AUXILIAR FUNCTIONS

    /**
     * Shows the no-content view for the error state with a retry action
     */
    fun configNoContent(
        dataState: DataState.Error,
        retryClick: () -> Unit
    ) {
        binding.apply {
            noContent.visibility = View.VISIBLE
            // The text and animation both come from the Error state, so each error kind can show
            // its own message and image.
            noContentTxt.setText(dataState.resourceText)
            noContentImg.setAnimation(dataState.resourceImage)
            noContentImg.playAnimation()
            // Each error replaces the previous listener, so only the latest retry action runs.
            noContentRetry.setOnClickListener {
                retryClick()
            }
        }
    }

    //endregion AUXILIAR FUNCTIONS

    //region ADOBE STATS

    override fun onResume() {
        // Sent on every resume, which includes coming back from an activity started through the
        // result launcher, so one visit can send several screen views.
        sendAdobeStats()
        super.onResume()
    }

    private fun sendAdobeStats() = AdobeMobileSingleton.getInstance().sendScreenView(
        this@HomeSectionsSelectionActivity,
        this@HomeSectionsSelectionActivity.lifecycleScope,
        "Configurar temas de interes",
        null
    )
    //endregion ADOBE STATS
}
