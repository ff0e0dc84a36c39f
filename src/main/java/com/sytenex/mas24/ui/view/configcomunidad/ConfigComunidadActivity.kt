/*
 * Lets the user pick a community from a wheel, stores the choice in app preferences and then
 * leaves the screen. onCreate builds the layout, click handlers, back handling and two collectors
 * on view-model state, then asks the view model for the community list. A successful list fills
 * the wheel and reselects the community saved under the ID preference key. Accept either writes or
 * clears the four community preference keys. Saving starts a view-model check whose outcome ends
 * the screen through finalizeActivity, which returns RESULT_OK or opens the news selection screen
 * depending on the launch extra.
 */
package com.sytenex.mas24.ui.view.configcomunidad

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sytenex.mas24.data.model.estructura.FeedNoticiasComunidades
import com.sytenex.mas24.databinding.ActivityConfigComunidadBinding
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.startMyNewsSelectionActivity
import com.sytenex.mas24.ui.view.base.BaseActivity
import com.sytenex.mas24.ui.view.configcomunidad.viewmodel.ConfigComunidadViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConfigComunidadActivity : Hilt_ConfigComunidadActivity() {

    /**
     * Assigned in onCreate before any view access; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityConfigComunidadBinding

    private val viewModel: ConfigComunidadViewModel by viewModels()

    /**
     * Set from the launch extra and read only by finalizeActivity; stays false when the extra is
     * missing.
     */
    private var comeFromConfig: Boolean = false

    companion object {
        const val COME_FROM_CONFIG_SERIALIZABLE_KEY = "com.sytenex.mas24.ui.view.configcomunidad.come_from_config_serializable_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfigComunidadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets(binding.root)

        // Marca que la configuracion de comunidad ya se ha abierto
        configPreference()

        configureExtras()
        configureClicks()
        handledBackPressed()
        // Both collectors are launched before getCommunities so the screen is already observing
        // when the request reports its states.
        subscribeDataStateGetCommunitiesObservers()
        subscribeDataStateCheckComunidadesSectionAndStoreObservers()
        getCommunities()
    }

    private fun configPreference() {
        AppPreferencesSingleton.getInstance().setBoolean(this, "OPEN_CONFIG_COMMUNITY_FIRST_TIME_KEY", true)
    }

    private fun getCommunities() {
        viewModel.getCommunities()
    }

    private fun configureClicks() {
        binding.apply {
            accept.setOnClickListener {
                val listData = communitiesWheel.data
                // A null or empty wheel list makes accept do nothing. Otherwise the entry at the
                // current wheel position picks the path: a FeedNoticiasComunidades is saved, and
                // an entry of any other type clears the saved community.
                if (listData.isNullOrEmpty().not()) {
                    val community = listData[communitiesWheel.currentItemPosition]
                    if (community is FeedNoticiasComunidades) {
                        saveCommunityAndExit(community)
                    } else {
                        removeCommunityAndExit()
                    }
                }
            }
            cancel.setOnClickListener {
                finalizeActivity()
            }
        }
    }

    private fun configureExtras() {
        try {
            // The default false covers a missing key, and the Elvis covers a null intent or extras
            // bundle.
            comeFromConfig = intent?.extras?.getBoolean(COME_FROM_CONFIG_SERIALIZABLE_KEY, false) ?: false
        } catch (_: Exception) { }
    }

    private fun subscribeDataStateGetCommunitiesObservers(): Job {
        return lifecycleScope.launch {
            viewModel.dataStateGetCommunities.collect { subscribe ->
                when (subscribe) {
                    // Null values are skipped, so the spinner is left as it is.
                    null -> {}
                    is DataState.Loading -> {
                        binding.loading.visibility = View.VISIBLE
                    }
                    is DataState.Error -> {
                        binding.loading.visibility = View.GONE
                    }
                    is DataState.Success -> {
                        binding.loading.visibility = View.GONE
                        configureCommunitiesWheel(subscribe.data)
                    }
                }
            }
        }
    }

    private fun subscribeDataStateCheckComunidadesSectionAndStoreObservers(): Job {
        return lifecycleScope.launch {
            viewModel.dataStateCheckComunidadesSectionAndStore.collect { subscribe ->
                when (subscribe) {
                    null -> {}
                    is DataState.Loading -> {
                        binding.loading.visibility = View.VISIBLE
                    }
                    is DataState.Error -> {
                        binding.loading.visibility = View.GONE
                        // Error and Success both close the screen, so a failed check still exits
                        // with the preferences already written by saveCommunityAndExit.
                        finalizeActivity()
                    }
                    is DataState.Success -> {
                        binding.loading.visibility = View.GONE
                        finalizeActivity()
                    }
                }
            }
        }
    }

    /**
     * The expression yields the Job of the selection coroutine, or Unit if setting the wheel data
     * throws.
     */
    fun configureCommunitiesWheel(listData: ArrayList<Any>): Any = try {
        with(binding.communitiesWheel) {
            data = listData

            val saveCommunityId = AppPreferencesSingleton.getInstance().getString(
                this@ConfigComunidadActivity,
                "FEED_NOTICIAS_COMUNIDADES_ID_PREFERENCE_KEY",
                null
            )

            // Se espera a que la rueda tenga los datos antes de seleccionar la comunidad guardada
            lifecycleScope.launch {
                delay(250L)
                // With no saved ID the wheel keeps its default position.
                if (saveCommunityId.isNullOrEmpty().not()) {
                    // Every matching index is applied in order, so if IDs repeat, the last match
                    // ends up selected.
                    listData.forEachIndexed { index, data ->
                        if (data is FeedNoticiasComunidades) {
                            if (data.id.orEmpty() == saveCommunityId) {
                                setSelectedItemPosition(index)
                            }
                        }
                    }
                }
            }
        }
    } catch (_: Exception) {
        Unit
    }

    private fun saveCommunityAndExit(community: FeedNoticiasComunidades) {
        // Null fields are stored as empty strings through orEmpty, so all four keys are always
        // written together.
        AppPreferencesSingleton.getInstance().setString(this, "FEED_NOTICIAS_COMUNIDADES_ID_PREFERENCE_KEY", community.id.orEmpty())
        AppPreferencesSingleton.getInstance().setString(this, "FEED_NOTICIAS_COMUNIDADES_TITLE_PREFERENCE_KEY", community.titulo.orEmpty())
        AppPreferencesSingleton.getInstance().setString(this, "FEED_NOTICIAS_COMUNIDADES_FEED_PREFERENCE_KEY", community.feed.orEmpty())
        AppPreferencesSingleton.getInstance().setString(this, "FEED_NOTICIAS_COMUNIDADES_TIPO_PREFERENCE_KEY", community.tipo.orEmpty())
        // The screen does not finish here; it closes when this check's state reaches the second
        // collector.
        viewModel.checkComunidadesSectionAndStore()
    }

    private fun removeCommunityAndExit() {
        // All four keys are removed together to mirror saveCommunityAndExit. This path exits at
        // once without the view-model check.
        AppPreferencesSingleton.getInstance().remove(this, "FEED_NOTICIAS_COMUNIDADES_ID_PREFERENCE_KEY")
        AppPreferencesSingleton.getInstance().remove(this, "FEED_NOTICIAS_COMUNIDADES_TITLE_PREFERENCE_KEY")
        AppPreferencesSingleton.getInstance().remove(this, "FEED_NOTICIAS_COMUNIDADES_FEED_PREFERENCE_KEY")
        AppPreferencesSingleton.getInstance().remove(this, "FEED_NOTICIAS_COMUNIDADES_TIPO_PREFERENCE_KEY")
        finalizeActivity()
    }

    private fun handledBackPressed() {
        try {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    // Back behaves like cancel, so a launch without the extra still opens the news
                    // selection screen instead of simply closing.
                    override fun handleOnBackPressed() {
                        finalizeActivity()
                    }
                }
            )
        } catch (_: Exception) { }
    }

    fun finalizeActivity() {
        if (comeFromConfig) {
            setResult(Activity.RESULT_OK)
        } else {
            startMyNewsSelectionActivity(true)
        }
        finish()
    }

    override fun onResume() {
        // A screen view is sent on every resume, including a return from background, and before
        // super.onResume runs.
        sendAdobeStats()
        super.onResume()
    }

    private fun sendAdobeStats() {
        AdobeMobileSingleton.getInstance().sendScreenView(this, lifecycleScope, "Configuracion comunidad", null)
    }
}
