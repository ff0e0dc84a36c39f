/*
 * Loads the reader's saved news categories and the content for one category, and publishes each as
 * a sequence of Loading, then Success or Error states on two StateFlows. Both public methods build
 * a cold flow that runs its work on Dispatchers.IO and pushes each state into its backing
 * MutableStateFlow from viewModelScope, returning the launched Job. Category choices and the
 * Estructura layout come from JSON strings stored in the DataStore preferences and are parsed with
 * Gson. getContent picks between the sections scraper and the paged API by the category's tipo.
 */
package com.sytenex.mas24.ui.view.fragment.mynews.viewmodel

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.sytenex.mas24.constants.AppConstants
import com.sytenex.mas24.data.model.estructura.Categorias
import com.sytenex.mas24.data.model.estructura.Estructura
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.model.StoreCategories
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.convertToItems
import com.sytenex.mas24.ext.isValid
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
class MyNewsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient,
    private val gson: Gson,
    private val dataStore: DataStore<Preferences>
) : ViewModel() {

    /**
     * Stays null until getStoreCategoriesList first emits, so observers can tell "never requested"
     * apart from Loading.
     */
    private val _dataStateCategories = MutableStateFlow<DataState<ArrayList<Categorias>>?>(null)
    val dataStateCategories: StateFlow<DataState<ArrayList<Categorias>>?> = _dataStateCategories.asStateFlow()

    /**
     * Null until getContent first emits; later calls overwrite the state left by earlier ones.
     */
    private val _dataStateContent = MutableStateFlow<DataState<ContentAdapterData>?>(null)
    val dataStateContent: StateFlow<DataState<ContentAdapterData>?> = _dataStateContent.asStateFlow()

    /**
     * Each call launches a separate collection in viewModelScope; the returned Job lets the caller
     * cancel it.
     */
    fun getStoreCategoriesList(): Job = flow<DataState<ArrayList<Categorias>>> {
        emit(DataState.Loading(true))

        val storeCategories = getStoreCategories()

        if (storeCategories != null) {
            // A category whose userChecked is null counts as not chosen.
            val chosenCategories = storeCategories.categories.filter { it.userChecked.orFalse() }
            if (chosenCategories.isNotEmpty()) {
                // A null orden sorts as 0, so orders 2, null, 1 come out as null, 1, 2; ties keep
                // their stored order because sortedBy is stable.
                emit(DataState.Success(ArrayList(chosenCategories.sortedBy { it.orden.orZero() })))
            } else {
                // An empty selection is reported the same way as a missing preference.
                emit(DataState.Error())
            }
        } else {
            emit(DataState.Error())
        }
    }.catch { e ->
        LogUtil.logError("getStoreCategoriesList", e.message.orEmpty())
        // Exceptions thrown upstream, including a Gson parse failure in getStoreCategories, are
        // logged and turned into Error instead of cancelling the scope.
        emit(DataState.Error())
    }.flowOn(Dispatchers.IO)
        .onEach { state -> _dataStateCategories.update { state } }.launchIn(viewModelScope)

    private suspend fun getStoreCategories(): StoreCategories? {
        // Reads one snapshot of the preferences; a missing or empty string yields null, which the
        // caller turns into Error.
        val string = dataStore.data.firstOrNull()?.get(AppConstants.CATEGORIES_PREFERENCE_KEY)
        return if (!string.isNullOrEmpty()) {
            return gson.fromJson(string, StoreCategories::class.java)
        } else {
            null
        }
    }

    fun getContent(category: Categorias, page: Int): Job =
        flow<DataState<ContentAdapterData>> {
            emit(DataState.Loading(true))

            // Without connectivity the flow ends right after Loading and makes no network call.
            if (!NetworkUtil.checkInternet(context)) {
                emit(DataState.Error())
                return@flow
            }

            // The date and Estructura are fetched before the tipo is checked, so this work also
            // happens when the tipo is unsupported.
            val date = MadridDateUtil.getMadridDate(apiClient)
            val estructura = getEstructura()
            val tipo = category.tipo.orEmpty()

            // Front-page categories come from the sections scraper, the rest from the paged API
            if (tipo == ApiDataType.SCRAPER_PORTADA.type) {
                val sections = apiClient.getSections(category.feed.orEmpty())

                // The body is converted only when isValid passes; otherwise the result is Error.
                if (sections.body().isValid()) {
                    // The Estructura may be null here when no layout is stored.
                    val itemEntities = sections.body()!!.convertToItems(estructura).removeNotLives()
                    emit(DataState.Success(ContentAdapterData(ArrayList(itemEntities), date, category.feed.orEmpty())))
                } else {
                    emit(DataState.Error())
                }
            } else if (tipo == ApiDataType.API_NOTICIAS.type ||
                category.tipo == ApiDataType.API_VIDEOS.type ||
                category.tipo == ApiDataType.API_AUDIOS.type
            ) {
                // Only this branch uses page; the scraper branch always returns the whole front
                // page.
                val response = apiClient.getApi(category.feed.orEmpty(), page)
                if (response.body().isValid()) {
                    // A page with null items gives Success with an empty list, not Error.
                    val itemEntities = ArrayList(response.body()!!.page!!.items.orEmpty()).removeNotLives()
                    emit(DataState.Success(ContentAdapterData(itemEntities, date, category.feed.orEmpty())))
                } else {
                    emit(DataState.Error())
                }
            } else {
                // Any other tipo value, including null, ends in Error.
                emit(DataState.Error())
            }
        }.catch { e ->
            LogUtil.logError("getContent", e.message.orEmpty())
            emit(DataState.Error())
        }.flowOn(Dispatchers.IO)
            .onEach { state -> _dataStateContent.update { state } }.launchIn(viewModelScope)

    /**
     * Works like getStoreCategories, but reads the layout key.
     */
    private suspend fun getEstructura(): Estructura? {
        val string = dataStore.data.firstOrNull()?.get(AppConstants.ESTRUCTURA_PREFERENCE_KEY)
        return if (!string.isNullOrEmpty()) {
            return gson.fromJson(string, Estructura::class.java)
        } else {
            null
        }
    }
}
