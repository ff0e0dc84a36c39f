/*
 * Loads a list of content items for a "view more" screen and publishes it as observable state.
 * getContent builds a flow that emits Loading, checks connectivity, and reads the current date and
 * a cached structure. It then calls one of two ApiClient endpoints, chosen by urlType, and emits
 * Success or Error. The work runs on Dispatchers.IO, and each emitted state is copied into
 * _dataStateContent on viewModelScope, so dataStateContent shows Loading and then a result.
 * getEstructura reads a JSON string from DataStore and parses it with Gson.
 */
package com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sytenex.mas24.constants.AppConstants
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.model.estructura.Estructura
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.convertToItems
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.orOther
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
class ViewMoreViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient,
    private val gson: Gson,
    private val dataStore: DataStore<Preferences>
) : ViewModel() {

    /**
     * Null until the first getContent emission; each call launches its own job writing here, so
     * with overlapping calls the latest emission wins whichever request produced it.
     */
    private val _dataStateContent =
        MutableStateFlow<DataState<ContentAdapterData>?>(null)
    val dataStateContent: StateFlow<DataState<ContentAdapterData>?> = _dataStateContent.asStateFlow()

    /**
     * Get content from the API
     * @param url The URL of the API
     * @param page The page of the API
     * @param urlType The type of the URL
     * @param elementosLista The number of elements in the list
     * @return Job
     */
    fun getContent(
        url: String, page: Int, urlType: String, elementosLista: Int?
    ): Job = flow<DataState<ContentAdapterData>> {
        // Emitted before any check, so even an immediate failure is preceded by Loading.
        emit(DataState.Loading(true))

        // When offline the flow ends right after Error, before any date, structure or network
        // request is made.
        NetworkUtil.checkInternet(context).also { isConnected ->
            if (!isConnected) {
                emit(DataState.Error())
                return@flow
            }

            // Get current date
            val currentDate = MadridDateUtil.getMadridDate(apiClient)

            // Get the structure
            val structure = getEstructura()

            // Check if the url and its type are not empty
            if (url.isEmpty() || urlType.isEmpty()) {
                // An empty url or urlType ends with Error, though the date and structure have
                // already been fetched by this point.
                emit(DataState.Error())
                return@flow
            }

            // Check if the urlType is valid
            when (urlType) {
                // Paged endpoint; the list size is passed only when elementosLista is given.
                ApiDataType.API_NOTICIAS.type -> {
                    // Make api call
                    val response = if (elementosLista != null) {
                        apiClient.getApi(url, page, elementosLista)
                    } else {
                        apiClient.getApi(url, page)
                    }
                    if (response.body().isValid()) {
                        // If body or page is still null, the !! throws and catch turns it into
                        // Error; a null items list becomes empty, giving Success with zero items.
                        val items = response.body()!!.page!!.items.orEmpty()
                        // Emit data
                        val dataItem = ContentAdapterData(ArrayList(items), currentDate, url)
                        emit(DataState.Success(dataItem))
                    } else {
                        emit(DataState.Error())
                    }
                }
                ApiDataType.SCRAPER_PORTADA.type -> {
                    // Make api call
                    val response = apiClient.getSections(url)
                    if (response.body().isValid()) {
                        // Sections are converted with the cached structure, which may be null,
                        // then filtered by removeNotLives and trimmed here, since getSections
                        // receives no size.
                        val items = response.body()!!.convertToItems(structure).removeNotLives()
                        val itemsList = arrayListOf<Item>()
                        // take returns the whole list when the count exceeds its size, e.g.
                        // take(20) on 12 items keeps 12; a negative count throws and ends as
                        // Error.
                        itemsList.addAll(items.take(elementosLista.orOther(items.size)))

                        // Emit data
                        val dataItem =
                            ContentAdapterData(
                                itemsList, currentDate, url
                            )
                        emit(DataState.Success(dataItem))
                    } else {
                        emit(DataState.Error())
                    }
                }
                else -> {
                    // Any other urlType yields Error.
                    emit(DataState.Error())
                }
            }
        }
    }.catch { e ->
        LogUtil.logError("getContent", e.message.orEmpty())
        // catch handles only failures in the flow builder above it; the Error it emits still
        // passes through flowOn and onEach into the state.
        emit(DataState.Error())
    }.flowOn(Dispatchers.IO).onEach { state ->
        _dataStateContent.update { state }
    }.launchIn(viewModelScope)

    /**
     * Get the structure from DataStore
     * @return Estructura?
     */
    private suspend fun getEstructura(): Estructura? {
        // Read the structure from DataStore
        val preferences = dataStore.data.firstOrNull()
        // firstOrNull reads one snapshot; a null snapshot or missing key gives a null string.
        val estructuraString = preferences?.get(AppConstants.ESTRUCTURA_PREFERENCE_KEY)

        // Convert the structure to a Estructura object
        return if (estructuraString.isNullOrEmpty()) {
            // Missing and empty strings both give null; malformed JSON makes fromJson throw, which
            // getContent's catch turns into Error.
            null
        } else gson.fromJson(estructuraString, Estructura::class.java)
    }
}
