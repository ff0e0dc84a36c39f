/*
 * Loads the app's remote configuration at splash time and keeps a local copy in a preferences
 * DataStore. getEstructura fetches the configuration and saves it as JSON. It merges its valid
 * categories, and the home sections from the first working home menu feed, into the stored lists.
 * It records two stats flags and then publishes the stored copy through dataState. Categories are
 * matched by id and sections by title plus feed, so stored entries and their user choices survive,
 * missing ones are dropped and new ones are appended.
 */
package com.sytenex.mas24.ui.view.splash.viewmodel

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sytenex.mas24.R
import com.sytenex.mas24.constants.AppConstants
import com.sytenex.mas24.data.model.api.Section
import com.sytenex.mas24.data.model.api.Sections
import com.sytenex.mas24.data.model.estructura.Categorias
import com.sytenex.mas24.data.model.estructura.Estructura
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.enums.HomeSectionTitle
import com.sytenex.mas24.domain.model.StoreCategories
import com.sytenex.mas24.domain.model.StoreHomeSections
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.orOther
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.returnOnlyValid
import com.sytenex.mas24.ui.view.main.enums.MainMenuType
import com.sytenex.mas24.util.LogUtil
import com.sytenex.mas24.util.NetworkUtil
import com.sytenex.mas24.util.RetrofitUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import retrofit2.Response

@HiltViewModel
class SplashViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val gson: Gson,
    val apiClient: ApiClient,
    private val dataStore: DataStore<Preferences>
) : ViewModel() {

    /**
     * Null until the first getEstructura run emits; after that the UI sees Loading, then Success
     * or Error.
     */
    private val _dataState = MutableStateFlow<DataState<Estructura>?>(null)
    val dataState: StateFlow<DataState<Estructura>?> = _dataState.asStateFlow()

    /**
     * Each call launches a new collection in viewModelScope and returns its Job. Nothing cancels
     * an earlier run, and every run writes the same state. The upstream work runs on
     * Dispatchers.IO, while the state is set in the collector on the scope's dispatcher.
     */
    fun getEstructura(): Job = flow<DataState<Estructura>> {
        emit(DataState.Loading(true))
        // Check the current connectivity state
        if (!NetworkUtil.checkInternet(context)) {
            emit(DataState.Error(R.string.no_internet_connection))
            return@flow
        }

        // Always fetch last version of estructura (even if already stored)
        val estructuraResp = RetrofitUtil.safeCall {
            apiClient.getEstructura("https://www.tvnews.example/m/configs/noticias/2026/estructura.json")
        }
        // A null, unsuccessful or bodiless response skips every store step. The copy stored by an
        // earlier run is still emitted below, so a failing server with a cached copy still ends in
        // Success.
        if (estructuraResp?.isSuccessful == true && estructuraResp.body() != null) {
            val remoteEstructura = estructuraResp.body()!!

            // Store/update remote estructura locally
            storeEstructura(remoteEstructura)

            // Update dynamic categories (only valid ones)
            val validCategories = remoteEstructura.categorias.returnOnlyValid()
            storeCategoriesList(validCategories)

            // Reset home sections ONLY if preference key does not exist
            if (!AppPreferencesSingleton.getInstance().containsKey(context, "RESET_HOME_SECTIONS_PREFERENCE_KEY_1")) {
                AppPreferencesSingleton.getInstance().setBoolean(context, "RESET_HOME_SECTIONS_PREFERENCE_KEY_1", true)
                resetHomeSections()
            }

            // Update dynamic home sections (if any)
            storeHomeSections(remoteEstructura)

            // Store stats flags
            checkStats(remoteEstructura)
        }

        // Emit the stored estructura, or an error if none is stored
        with(getStoreEstructura()) {
            // Success carries the stored copy, which matches the remote one only when the fetch
            // above succeeded.
            if (this != null) emit(DataState.Success(this))
            else emit(DataState.Error(R.string.get_app_data_error))
        }
    }.catch {
        // Any exception upstream, including a Gson parse failure while reading a stored value,
        // ends the flow with this error instead of reaching the collector.
        LogUtil.logError("getEstructura", it.message.orEmpty())
        emit(DataState.Error(R.string.get_app_data_error))
    }.flowOn(Dispatchers.IO).onEach { _dataState.value = it }.launchIn(viewModelScope)

    /**
     * A null stats object or a null flag stores false, passed as the fallback.
     */
    private fun checkStats(estructura: Estructura) {
        AppPreferencesSingleton.getInstance().setBoolean(context, "CONVIVA_PREFERENCE_KEY", estructura.stats?.conviva.orOther(false))
        AppPreferencesSingleton.getInstance().setBoolean(context, "ADOBE_PREFERENCE_KEY", estructura.stats?.adobe.orOther(false))
    }

    private suspend fun storeEstructura(estructura: Estructura): Preferences =
        dataStore.edit { settings ->
            settings[AppConstants.ESTRUCTURA_PREFERENCE_KEY] = gson.toJson(estructura)
        }

    private suspend fun getStoreEstructura(): Estructura? {
        val preferences = dataStore.data.firstOrNull()
        val value = preferences?.get(AppConstants.ESTRUCTURA_PREFERENCE_KEY)
        // Null or empty stored text means nothing has been stored yet.
        return if (value.isNullOrEmpty()) null else gson.fromJson(value, Estructura::class.java)
    }

    private suspend fun storeCategoriesList(remoteCategoriesList: ArrayList<Categorias>?) {
        // A null or empty remote list leaves the stored categories untouched rather than clearing
        // them.
        if (remoteCategoriesList.isNullOrEmpty()) return
        val storeCategoriesList = getStoreCategories()
        // On the first run, or when the stored list is empty, the remote list is saved as is, with
        // no merge.
        if (storeCategoriesList == null || storeCategoriesList.categories.isEmpty()) {
            val categoriesTempList = arrayListOf<Categorias>()
            remoteCategoriesList.forEach {
                categoriesTempList.add(it)
            }
            dataStore.edit { settings ->
                settings[AppConstants.CATEGORIES_PREFERENCE_KEY] = gson.toJson(StoreCategories(categoriesTempList))
            }
            return
        }


        // Both remote and stored categories lists OK
        val storeList = storeCategoriesList.categories
        // Matching uses id, with null treated as empty. Example: stored ids [a, b] and remote ids
        // [b, c] remove a and append c, giving [b, c]. Category b keeps its stored object, so
        // remote changes to a kept category's other fields are not saved.
        val categoriesToAdd = arrayListOf<Categorias>()
        val categoriesToRemove = arrayListOf<Categorias>()

        // CATEGORIES TO ADD
        remoteCategoriesList.forEach { remoteItem ->
            var added = false
            storeList.forEach { storeItem ->
                if (storeItem.id.orEmpty() == remoteItem.id.orEmpty()) added = true
            }
            if (!added) categoriesToAdd.add(remoteItem)
        }

        // CATEGORIES TO REMOVE
        storeList.forEach { storeItem ->
            var added = false
            remoteCategoriesList.forEach { remoteItem ->
                if (storeItem.id.orEmpty() == remoteItem.id.orEmpty()) added = true
            }
            if (!added) categoriesToRemove.add(storeItem)
        }

        // Remove deprecated categories
        categoriesToRemove.forEach { storeList.remove(it) }

        // Add new categories
        categoriesToAdd.forEach { storeList.add(it) }

        // Writes the merged list, with kept entries in their stored order and new ones at the end.
        dataStore.edit { settings ->
            settings[AppConstants.CATEGORIES_PREFERENCE_KEY] = gson.toJson(StoreCategories(storeList))
        }
    }

    /** Remove only home sections preferences to reset home sections config to show / hide */
    private suspend fun resetHomeSections() {
        dataStore.edit { it.remove(AppConstants.HOME_SECTIONS_PREFERENCE_KEY) }
    }

    private suspend fun storeHomeSections(estructura: Estructura) {
        val remoteHomeSections = getRemoteHomeSections(estructura)
        // Null means no home menu feed gave a valid response, and an empty list means all its
        // sections were invalid; either way the stored sections stay as they are.
        if (remoteHomeSections.isNullOrEmpty()) return
        val storeHomeSectionsList = getStoreHomeSections()
        if (storeHomeSectionsList == null || storeHomeSectionsList.sections.isEmpty()) {
            val sectionsTempList = arrayListOf<Section>()
            remoteHomeSections.forEach {
                // Required sections are always checked; other sections start from their visible
                // flag, which counts as false when null.
                it.userChecked = if (it.obligatorio.orFalse()) true else it.visible.orFalse()
                sectionsTempList.add(it)
            }
            reorderedAndStoreHomeSections(sectionsTempList)
            return
        }

        // Both remote and stored sections lists OK
        val storeList = storeHomeSectionsList.sections
        // Sections match on title and feed together, with nulls as empty, so a section whose title
        // or feed changes counts as removed plus added and loses its userChecked value. Kept
        // sections keep their stored userChecked and order, which the reorder below starts from.
        val sectionsToAdd = arrayListOf<Section>()
        val sectionsToRemove = arrayListOf<Section>()

        // SECTIONS TO ADD
        remoteHomeSections.forEach { remoteItem ->
            var added = false
            storeList.forEach { storeItem ->
                if (storeItem.title.orEmpty() == remoteItem.title.orEmpty() && storeItem.feed.orEmpty() == remoteItem.feed.orEmpty()) added = true
            }
            if (!added) sectionsToAdd.add(remoteItem)
        }

        // SECTIONS TO REMOVE
        storeList.forEach { storeItem ->
            var added = false
            remoteHomeSections.forEach { remoteItem ->
                if (storeItem.title.orEmpty() == remoteItem.title.orEmpty() && storeItem.feed.orEmpty() == remoteItem.feed.orEmpty()) added = true
            }
            if (!added) sectionsToRemove.add(storeItem)
        }

        // Remove deprecated sections
        sectionsToRemove.forEach { storeList.remove(it) }

        // Add new sections
        sectionsToAdd.forEach { section ->
            section.userChecked = if (section.obligatorio.orFalse()) true else section.visible.orFalse()
            storeList.add(section)
        }
        reorderedAndStoreHomeSections(storeList)
    }

    /** Renumbers the sections as PORTADA first, then the required ones, then the rest, and stores them */
    private suspend fun reorderedAndStoreHomeSections(sectionList: ArrayList<Section>) {
        // Order numbers start at 1 and rise by one per section. Example: PORTADA with order 5,
        // required A with 3, required B with 1 and optional C with 2 become PORTADA 1, B 2, A 3, C
        // 4.
        val sectionTempList = arrayListOf<Section>()
        var order = 1

        // INFO: Get specific section --> PORTADA
        val portadaSection = sectionList.firstOrNull {
            // The title match ignores case, and only the first match gets the front slot.
            it.title.orEmpty().equals(HomeSectionTitle.PORTADA.title, true)
        }
        portadaSection?.let { portada ->
            portada.order = order
            sectionTempList.add(portada)
            sectionList.remove(portada)
            order++
        }

        // INFO: Get required sections
        val requiredSections = arrayListOf<Section>()
        sectionList.forEach {
            if (it.obligatorio.orFalse()) requiredSections.add(it)
        }
        // Null orders sort as zero, ahead of any positive order. sortedBy is stable, so ties keep
        // their list order.
        val sortedRequiredSections = requiredSections.sortedBy { it.order.orZero() }
        sortedRequiredSections.forEach { section ->
            section.order = order
            sectionTempList.add(section)
            sectionList.remove(section)
            order++
        }

        // INFO: Get the remaining sections (not required)
        val sortedRemainingSections = sectionList.sortedBy { it.order.orZero() }
        sortedRemainingSections.forEach { section ->
            section.order = order
            sectionTempList.add(section)
            // Every section is removed from the passed list along the way, so the caller's list
            // ends empty.
            sectionList.remove(section)
            order++
        }

        // Order is: PORTADA - REQUIRED SECTIONS - OPTIONAL SECTIONS
        dataStore.edit { settings ->
            settings[AppConstants.HOME_SECTIONS_PREFERENCE_KEY] = gson.toJson(StoreHomeSections(sectionTempList))
        }
    }

    private suspend fun getStoreCategories(): StoreCategories? {
        val preferences = dataStore.data.firstOrNull()
        val value = preferences?.get(AppConstants.CATEGORIES_PREFERENCE_KEY)
        return if (value.isNullOrEmpty()) null else gson.fromJson(value, StoreCategories::class.java)
    }

    private suspend fun getStoreHomeSections(): StoreHomeSections? {
        val preferences = dataStore.data.firstOrNull()
        val value = preferences?.get(AppConstants.HOME_SECTIONS_PREFERENCE_KEY)
        return if (value.isNullOrEmpty()) null else gson.fromJson(value, StoreHomeSections::class.java)
    }

    /** Fetches the valid sections of the first "home" menu whose feed returns a valid response */
    private suspend fun getRemoteHomeSections(estructura: Estructura): ArrayList<Section>? {
        // A missing menu list means no sections, which leaves the stored sections unchanged.
        val allRemoteMenus = estructura.menu ?: return null
        var sectionsResp: Response<Sections>? = null
        for (menu in allRemoteMenus) {
            val menuType = menu.tipo.orEmpty()
            if (menuType == MainMenuType.HOME.type) {
                val temp = RetrofitUtil.safeCall {
                    apiClient.getSections(menu.feed.orEmpty())
                }
                // A failed call or an invalid body moves on to the next home menu; the first valid
                // one ends the search.
                if (temp != null && temp.body().isValid()) {
                    sectionsResp = temp
                    break
                }
            }
        }
        if (sectionsResp == null) return null
        val sectionList = arrayListOf<Section>()
        sectionsResp.body()!!.sections?.forEach {
            // Only valid sections are kept, so the returned list can be empty.
            if (it.isValid()) sectionList.add(it)
        }
        return sectionList
    }
}
