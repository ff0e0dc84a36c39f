/*
 * Shows the user's news categories as a list they can drag to reorder and tick, loads that list
 * through the view model and saves it back before the screen closes. onCreate starts collectors on
 * three view model state flows (load, save, reset) and then requests the list. Leaving by the
 * close icon or the back gesture saves the adapter's current list, and the save collector then
 * calls handleFinish whether the save succeeds or fails. handleFinish stores a preference flag,
 * opens MainActivity when the screen was launched from the splash flow, and finishes.
 */
package com.sytenex.mas24.ui.view.mynewsselection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytenex.mas24.data.model.estructura.Categorias
import com.sytenex.mas24.databinding.ActivityMyNewsSelectionBinding
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.isTablet
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ui.view.base.BaseActivity
import com.sytenex.mas24.ui.view.main.MainActivity
import com.sytenex.mas24.ui.view.mynewsselection.adapter.MyNewsSelectionAdapter
import com.sytenex.mas24.ui.view.mynewsselection.viewmodel.MyNewsSelectionViewModel
import com.sytenex.mas24.util.RecyclerViewUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyNewsSelectionActivity : Hilt_MyNewsSelectionActivity() {

    companion object {
        /**
         * Intent extra read as a Boolean in configureExtras; when it is true, handleFinish opens
         * MainActivity before finishing.
         */
        const val COME_FROM_SPLASH_SERIALIZABLE_KEY: String =
            "com.sytenex.mas24.ui.view.mynewsselection.come_from_config_serializable_key"
    }

    private val viewModel: MyNewsSelectionViewModel by viewModels()
    lateinit var binding: ActivityMyNewsSelectionBinding
    /**
     * Stays false when the extra is absent, so the screen then only finishes on exit.
     */
    private var comeFromSplash: Boolean = false
    /**
     * Held between loads so the helper bound to an earlier list can be detached before a new one
     * is attached.
     */
    private var rvCategoriesTouchHelper: ItemTouchHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyNewsSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets(binding.root)

        configureExtras()
        handledBackPressed()
        configureClicks()
        // Each collector runs in lifecycleScope for the life of the activity; they are started
        // before the first list request below.
        subscribeDataStateCategoriesObservers()
        subscribeDataStateStoreCategoriesObservers()
        subscribeDataStateResetCategoriesObservers()

        getCategoriesList()
    }

    private fun configureExtras() {
        try {
            // Any exception while reading the extras is swallowed, leaving comeFromSplash false.
            comeFromSplash =
                intent?.extras?.getBoolean(COME_FROM_SPLASH_SERIALIZABLE_KEY, false).orFalse()
        } catch (_: Exception) {
        }
    }

    private fun configureClicks() {
        binding.closeIcon.setOnClickListener {
            storeCategoriesAndFinish()
        }

        // Select-all toggle: sets userChecked on every category of the current adapter and redraws
        // the whole list; does nothing if no list has been loaded yet.
        binding.check1.setOnCheckedChangeListener { _, isChecked ->
            val adapter = binding.categoriesRv.adapter
            if (adapter is MyNewsSelectionAdapter) {
                adapter.categories.forEach {
                    it.userChecked = isChecked
                }
                adapter.notifyDataSetChanged()
            }
        }

        binding.reset.setOnClickListener {
            resetCategories()
        }
    }

    /***************************************************************************
     *                           SUBSCRIBE OBSERVERS
     * *************************************************************************
     */
    private fun subscribeDataStateCategoriesObservers() = lifecycleScope.launch {
        viewModel.dataStateCategories.collect { dataState ->
            when (dataState) {
                // A null state means nothing has been requested yet, so the UI is left as it is.
                null -> {}
                is DataState.Loading -> {
                    binding.loading.visibility = View.VISIBLE
                }
                is DataState.Success -> {
                    binding.loading.visibility = View.GONE
                    binding.noContent.visibility = View.GONE
                    // Every successful load builds a new layout manager, adapter and drag helper
                    // from the returned list.
                    configureCategoriesRv(categoriesList = dataState.data)
                }
                is DataState.Error -> {
                    binding.loading.visibility = View.GONE
                    // The retry button repeats the same load request.
                    configNoContent(dataState = dataState) {
                        getCategoriesList()
                    }
                }
            }
        }
    }

    private fun subscribeDataStateStoreCategoriesObservers() = lifecycleScope.launch {
        viewModel.dataStateStoreCategories.collect { dataState ->
            when (dataState) {
                null -> {}
                is DataState.Loading -> {
                    binding.loading.visibility = View.VISIBLE
                }
                is DataState.Success -> {
                    binding.loading.visibility = View.GONE
                    // Success and error both close the screen, so a failed save does not keep the
                    // user here.
                    handleFinish()
                }
                is DataState.Error -> {
                    binding.loading.visibility = View.GONE
                    handleFinish()
                }
            }
        }
    }

    private fun subscribeDataStateResetCategoriesObservers() = lifecycleScope.launch {
        viewModel.dataStateResetCategories.collect { dataState ->
            when (dataState) {
                null -> {}
                is DataState.Loading -> {
                    binding.loading.visibility = View.VISIBLE
                }
                is DataState.Success -> {
                    // If select-all was ticked, this triggers its listener and unticks every
                    // category in the current adapter before the reload replaces it.
                    binding.check1.isChecked = false
                    binding.loading.visibility = View.GONE
                    getCategoriesList()
                }
                is DataState.Error -> {
                    // On error the current list and the select-all box are left unchanged.
                    binding.loading.visibility = View.GONE
                }
            }
        }
    }

    /***************************************************************************
     *                              USE CASES CALLS
     * *************************************************************************
     */
    private fun getCategoriesList() = viewModel.getStoreCategoriesList()

    private fun storeCategories(categoriesList: ArrayList<Categorias>) =
        viewModel.storeCategories(categoriesList)

    private fun resetCategories() = viewModel.resetCategories()

    /***************************************************************************
     *                              PRIVATE FUNCTIONS
     * *************************************************************************
     */
    private fun configureCategoriesRv(categoriesList: ArrayList<Categorias>) {
        try {
            binding.categoriesRv.apply {
                // Phones get one vertical column, tablets a two-column grid.
                layoutManager =
                    if (!isTablet()) LinearLayoutManager(
                        this@MyNewsSelectionActivity,
                        LinearLayoutManager.VERTICAL,
                        false
                    ) else GridLayoutManager(
                        this@MyNewsSelectionActivity,
                        2
                    )

                val adapter = MyNewsSelectionAdapter(categoriesList)
                setHasFixedSize(true)
                this.adapter = adapter

                // Detaching first keeps two drag helpers from acting on the same RecyclerView
                // after a reload.
                rvCategoriesTouchHelper?.attachToRecyclerView(null)
                rvCategoriesTouchHelper =
                    RecyclerViewUtil.getDragFunction(categoriesList, this.context)
                rvCategoriesTouchHelper?.attachToRecyclerView(this)
            }
        } catch (_: Exception) {
        }
    }

    private fun storeCategoriesAndFinish() {
        try {
            val adapter = binding.categoriesRv.adapter
            if (adapter is MyNewsSelectionAdapter) {
                // The result is set before the save starts; the screen is closed later by the save
                // collector.
                setResult(Activity.RESULT_OK)
                storeCategories(categoriesList = adapter.categories)
            } else {
                // With no adapter, no list was ever loaded, so the screen closes without saving.
                handleFinish()
            }
        } catch (_: Exception) {
            handleFinish()
        }
    }

    private fun handleFinish() {
        // The flag is written as true on every exit that passes through here, including a failed
        // save.
        AppPreferencesSingleton.getInstance()
            .setBoolean(
                this,
                "OPEN_MY_NEWS_SELECTION_FIRST_TIME_KEY",
                true
            )
        // MainActivity is started only on the splash path; otherwise finishing returns to the
        // previous screen.
        if (comeFromSplash) startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
        finish()
    }


    private fun handledBackPressed() {
        try {
            // The callback is enabled from the start, so the back gesture always goes through the
            // save path and never just finishes the activity.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    storeCategoriesAndFinish()
                }
            })
        } catch (_: Exception) {
        }
    }

    /***************************************************************************
     *                                RESOURCE CALLBACKS
     * *************************************************************************
     */
    private fun configNoContent(dataState: DataState.Error, retryClick: () -> Unit) {
        binding.noContent.visibility = View.VISIBLE
        binding.noContentTxt.setText(dataState.resourceText)
        // The error state supplies both the text resource and the animation resource shown here.
        binding.noContentImg.setAnimation(dataState.resourceImage)

        binding.noContentImg.playAnimation()
        // Each error replaces the earlier listener, so one click triggers one retry.
        binding.noContentRetry.setOnClickListener {
            retryClick.invoke()
        }
    }

    /***************************************************************************
     *                               LIFECYCLE METHODS
     * *************************************************************************
     */
    override fun onResume() {
        // A screen view is sent on every resume, including a return from the background, before
        // the superclass call.
        sendAdobeStats()
        super.onResume()
    }

    /*********************************************************************************************
     *                                   ANALYTICS
     * *******************************************************************************************
     */
    private fun sendAdobeStats() {
        AdobeMobileSingleton.getInstance()
            .sendScreenView(this, lifecycleScope, "Configurar mis noticias", null)
    }

}
