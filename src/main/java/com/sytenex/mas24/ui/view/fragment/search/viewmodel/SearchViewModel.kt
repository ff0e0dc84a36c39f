/*
 * Loads news search results and a default result list and publishes each request's progress
 * through two state flows. Each call builds a flow that emits Loading and then one of two
 * outcomes. It emits Error when there is no connection, when the body fails isValid, or when an
 * exception is thrown. Otherwise it emits Success with the filtered items, the Madrid date and the
 * URL used. The work runs on the IO dispatcher, each state is copied into the matching mutable
 * flow, and collection runs in viewModelScope, returning a Job the caller can cancel.
 */
package com.sytenex.mas24.ui.view.fragment.search.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.removeNotLives
import com.sytenex.mas24.ui.commonadapter.content.data.ContentAdapterData
import com.sytenex.mas24.util.LogUtil
import com.sytenex.mas24.util.MadridDateUtil
import com.sytenex.mas24.util.NetworkUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import org.joda.time.DateTime

@dagger.hilt.android.lifecycle.HiltViewModel
class SearchViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient
) : ViewModel() {
    /**
     * Only search writes this flow, so null means no search has been started yet.
     */
    private val _dataStateSearch = MutableStateFlow<DataState<ContentAdapterData>?>(null)
    val dataStateSearch: StateFlow<DataState<ContentAdapterData>?> = _dataStateSearch.asStateFlow()

    private val _dataStateDefaultSearch = MutableStateFlow<DataState<ContentAdapterData>?>(null)
    val dataStateDefaultSearch: StateFlow<DataState<ContentAdapterData>?> =
        _dataStateDefaultSearch.asStateFlow()

    /**
     * The text is URL-encoded, so "a b" becomes "a%20b". Each date is optional and only added when
     * non-null, and page is passed straight to getApi.
     */
    fun search(
        text: String,
        dateFrom: DateTime?,
        dateTo: DateTime?,
        page: Int
    ): Job = flow<DataState<ContentAdapterData>> {
        emit(DataState.Loading(true))
        // Without a connection, Error follows Loading at once and the server is never contacted.
        if (!NetworkUtil.checkInternet(context)) {
            emit(DataState.Error())
            return@flow
        }

        var url = String.format("https://www.media-portal.example/grafo/buscador/noticia?terminoBusqueda=%s", Uri.encode(text))
        if (dateFrom != null) {
            // The Joda pattern writes year-month-day after the "&fechaDesde=" parameter.
            url += BASE_URL_FROM_PARAMETER + dateFrom.toString("yyyy-MM-dd")
        }
        if (dateTo != null) {
            url += BASE_URL_TO_PARAMETER + dateTo.toString("yyyy-MM-dd")
        }
        // The date is fetched before the search request and stored in the result next to the
        // items.
        val date = MadridDateUtil.getMadridDate(apiClient)
        val response = apiClient.getApi(url, page)
        // A null page after isValid passes would throw here, and the catch below turns that into
        // Error. Null items become an empty list.
        if (response.body().isValid()) {
            val listItem = response.body()!!.page!!.items ?: listOf()
            // The URL stored in the result includes the text and date filters that were applied.
            val filteredList = ArrayList(listItem).removeNotLives()
            emit(DataState.Success(ContentAdapterData(filteredList, date, url)))
        } else {
            emit(DataState.Error())
        }
    }.catch { error ->
        LogUtil.logError("search", error.message ?: "")
        // This catch sits before flowOn, so it also covers failures from getApi and getMadridDate.
        // A null message is logged as empty.
        emit(DataState.Error())
    }.flowOn(Dispatchers.IO)
        .cancellable()
        .onEach { state ->
            _dataStateSearch.update { state }
        }
        .launchIn(viewModelScope)

    /**
     * Same steps as search, but with a fixed URL of size 20 and no paging or filters. It writes to
     * its own flow so it never overwrites user results.
     */
    fun defaultSearch(): Job = flow<DataState<ContentAdapterData>> {
        emit(DataState.Loading(true))
        if (!NetworkUtil.checkInternet(context)) {
            emit(DataState.Error())
            return@flow
        }
        val date = MadridDateUtil.getMadridDate(apiClient)
        val response = apiClient.getApi("https://www.media-portal.example/grafo/buscador/noticia-default.json?size=20")
        if (response.body().isValid()) {
            val listItem = response.body()!!.page!!.items ?: listOf()
            val filteredList = ArrayList(listItem).removeNotLives()
            emit(
                DataState.Success(
                    ContentAdapterData(
                        filteredList,
                        date,
                        "https://www.media-portal.example/grafo/buscador/noticia-default.json?size=20"
                    )
                )
            )
        } else {
            emit(DataState.Error())
        }
    }.catch { error ->
        LogUtil.logError("search", error.message ?: "")
        emit(DataState.Error())
    }.flowOn(Dispatchers.IO)
        .cancellable()
        .onEach { state ->
            _dataStateDefaultSearch.update { state }
        }
        .launchIn(viewModelScope)

    companion object {
        // Starts with "&" because the base URL already has a query.
        const val BASE_URL_FROM_PARAMETER = "&fechaDesde="

        const val BASE_URL_TO_PARAMETER = "&fechaHasta="
    }
}
