/*
 * Loads the user's home sections from stored preferences and fetches the content of one section
 * from the network, publishing each result through a StateFlow. Both public methods build a cold
 * flow that emits Loading first, then Success or Error. Each flow does its work on Dispatchers.IO
 * and writes every emission into its backing MutableStateFlow inside viewModelScope. Section lists
 * are read as JSON from the DataStore and filtered by the user's checked flag. Content requests
 * read the stored Estructura and a Madrid date, then branch on the section type; any thrown
 * exception is logged and becomes an Error state.
 */
package com.sytenex.mas24.ui.view.fragment.home.viewmodel

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sytenex.mas24.constants.AppConstants
import com.sytenex.mas24.data.model.api.Section
import com.sytenex.mas24.data.model.estructura.Estructura
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.model.StoreHomeSections
import com.sytenex.mas24.domain.singleton.AppPreferencesSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.convertToItems
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.removeNotLives
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.util.LogUtil
import com.sytenex.mas24.util.MadridDateUtil
import com.sytenex.mas24.util.NetworkUtil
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
import kotlinx.coroutines.flow.update

@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient,
    private val gson: Gson,
    private val dataStore: DataStore<Preferences>,
) : ViewModel() {

    /** Section List **/

    private val _dataStateSections = MutableStateFlow<DataState<ArrayList<Section>>?>(null)
    /**
     * Stays null until the first call to getStoreHomeSectionsList emits.
     */
    val dataStateSections: StateFlow<DataState<ArrayList<Section>>?> = _dataStateSections.asStateFlow()

    /**
     * Each call starts a separate collection in viewModelScope, and the returned Job can cancel
     * it.
     */
    fun getStoreHomeSectionsList(): Job = flow {
        emit(DataState.Loading(true))
        // A missing or empty stored value gives null, which ends in Error through the run branch.
        getStoreHomeSections()?.let { storeHomeSections ->
            checkComunidadesSection(storeHomeSections)
            // The filter runs after checkComunidadesSection so a community section unchecked there
            // is dropped; a null userChecked also counts as unchecked.
            val sectionList = storeHomeSections.sections.filter { it.userChecked == true }
            if (sectionList.isNotEmpty())
                // A null order sorts as 0, so orders [3, null, 1] come out as null, 1, 3.
                emit(DataState.Success(ArrayList(sectionList.sortedBy { it.order.orZero() })))
            else
                emit(DataState.Error())
        } ?: run {
            emit(DataState.Error())
        }
    }.catch { cause ->
        LogUtil.logError("getStoreHomeSectionsList", cause.message.orEmpty())
        // Emitting inside catch sends the failure to observers as an ordinary Error state.
        emit(DataState.Error())
    }.flowOn(Dispatchers.IO).onEach {
        // onEach sits after flowOn, so the state is written on the collector's context in
        // viewModelScope, not on IO.
        _dataStateSections.update { _ -> it }
    }.launchIn(viewModelScope)

    // A community section stays checked only if a community has been chosen.
    private fun checkComunidadesSection(storeHomeSections: StoreHomeSections) {
        // Null when no community has been stored.
        val idComunidad = AppPreferencesSingleton.getInstance().getString(context, "FEED_NOTICIAS_COMUNIDADES_ID_PREFERENCE_KEY", null)
        for (section in storeHomeSections.sections) {
            if (section.tipo.orEmpty() == "scraperComunidad") {
                // A checked section with no stored community id becomes false, and a null
                // userChecked becomes false through orFalse. This changes only the deserialized
                // objects, not the stored JSON.
                section.userChecked = when (section.userChecked.orFalse()) {
                    true -> !idComunidad.isNullOrEmpty()
                    false -> false
                }
            }
        }
    }

    private suspend fun getStoreHomeSections(): StoreHomeSections? {
        // firstOrNull reads a single snapshot of the preferences instead of following later
        // changes.
        return dataStore.data.firstOrNull()?.get(AppConstants.HOME_SECTIONS_PREFERENCE_KEY)?.takeIf {
            it.isNullOrEmpty().not()
        }?.run { gson.fromJson(this, StoreHomeSections::class.java) }
    }

    /** Section Content **/

    private val _dataStateContent = MutableStateFlow<DataState<Any>?>(null)
    /**
     * Typed as Any because Success carries either a ContentAdapterData or, for webviews, a plain
     * String.
     */
    val dataStateContent: StateFlow<DataState<Any>?> = _dataStateContent.asStateFlow()

    /**
     * page is passed on only for the API_NOTICIAS, API_VIDEOS and API_AUDIOS types.
     */
    fun getContent(section: Section, page: Int): Job = flow {
        emit(DataState.Loading(true))
        // When offline, no request is made and Error is emitted at once.
        if (NetworkUtil.checkInternet(context)) {
            val datefromAPI = MadridDateUtil.getMadridDate(apiClient)
            val estructura = getEstructura()
            // Must run before the when, because it can replace tipo and feed, and the branch is
            // chosen on the replaced tipo.
            checkSection(section)
            when (section.tipo.orEmpty()) {
                ApiDataType.SCRAPER_PORTADA.type -> {
                    val apiResponse = apiClient.getSections(section.feed.orEmpty())
                    if (apiResponse.body().isValid()) {
                        // The body is converted with the stored Estructura, which may be null, and
                        // then removeNotLives is applied.
                        emit(value = DataState.Success(data = ContentAdapterData(itemList = ArrayList(apiResponse.body()!!.convertToItems(estructura).removeNotLives()), madridDt = datefromAPI, url = section.feed.orEmpty())))
                    } else emit(DataState.Error())
                }

                ApiDataType.API_NOTICIAS.type, ApiDataType.API_VIDEOS.type, ApiDataType.API_AUDIOS.type -> {
                    val apiResponse = apiClient.getApi(section.feed.orEmpty(), page)
                    if (apiResponse.body().isValid())
                        emit(value = DataState.Success(data = ContentAdapterData(itemList = ArrayList(apiResponse.body()!!.page!!.items.orEmpty()).removeNotLives(), madridDt = datefromAPI, url = section.feed.orEmpty())))
                    else emit(DataState.Error())
                }

                ApiDataType.BESOCY.type -> {
                    val apiResponse = apiClient.getPage(section.feed.orEmpty())
                    // Unlike the other API branches, these items are kept without removeNotLives.
                    if (apiResponse.body().isValid()) {
                        emit(
                            DataState.Success(
                                data = ContentAdapterData(
                                    itemList = ArrayList(apiResponse.body()!!.items.orEmpty()),
                                    madridDt = datefromAPI,
                                    url = section.feed.orEmpty(),
                                ),
                            ),
                        )
                    } else emit(DataState.Error())
                }

                // No request is made; the feed string itself is the success value.
                ApiDataType.WEBVIEW.type -> emit(DataState.Success(section.feed.orEmpty()))

                else -> emit(DataState.Error())
            }
        } else emit(DataState.Error())
    }.catch { cause ->
        LogUtil.logError("getContent", cause.message.orEmpty())
        emit(DataState.Error())
    }.flowOn(Dispatchers.IO).onEach {
        _dataStateContent.update { _ -> it }
    }.launchIn(viewModelScope)

    /**
     * Changes the caller's Section in place, so a later call sees the stored tipo and no longer
     * matches scraperComunidad.
     */
    private fun checkSection(section: Section) {
        if (section.tipo.orEmpty() == "scraperComunidad") {
            section.tipo = AppPreferencesSingleton.getInstance().getString(context, "FEED_NOTICIAS_COMUNIDADES_TIPO_PREFERENCE_KEY", null)
            section.feed = AppPreferencesSingleton.getInstance().getString(context, "FEED_NOTICIAS_COMUNIDADES_FEED_PREFERENCE_KEY", null)
        }
    }

    /**
     * Follows the same single-read pattern as getStoreHomeSections and returns null when nothing
     * is stored.
     */
    private suspend fun getEstructura(): Estructura? {
        return dataStore.data.firstOrNull()?.get(AppConstants.ESTRUCTURA_PREFERENCE_KEY)?.takeIf {
            it.isNullOrEmpty().not()
        }?.run { gson.fromJson(this, Estructura::class.java) }
    }
}
