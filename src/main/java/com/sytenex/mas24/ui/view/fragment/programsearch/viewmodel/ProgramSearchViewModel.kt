/*
 * Runs a content search for one program and publishes each outcome as a DataState through a shared
 * StateFlow. Each call to search builds a query URL, fetches one page through ApiClient on the IO
 * dispatcher, and emits Loading, then Success or Error. Earlier searches are not cancelled here,
 * so overlapping calls all write to the same state.
 */
package com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.enums.TipologyType
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.orEmpty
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
class ProgramSearchViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient,
) : ViewModel() {

    companion object {
        const val BASE_URL_FROM_PARAMETER = "&from="
        const val BASE_URL_TO_PARAMETER = "&to="
    }

    /**
     * Starts as null, so observers can tell that no search has run yet.
     */
    private val _dataStateSearch = MutableStateFlow<DataState<ContentAdapterData>?>(null)
    val dataStateSearch: StateFlow<DataState<ContentAdapterData>?> = _dataStateSearch.asStateFlow()

    /**
     * The page number goes to getApi rather than into the URL, and the returned Job lets the
     * caller cancel this search.
     */
    fun search(text: String, program: Item, dateFrom: DateTime?, dateTo: DateTime?, page: Int): Job = flow {
        emit(DataState.Loading(true))
        // Without a connection, Error follows Loading and no request is made.
        if (!NetworkUtil.checkInternet(context)) {
            emit(DataState.Error())
            return@flow
        }

        // A mainTopic containing "televisión" in any letter case picks VIDEO. Any other topic,
        // including a missing one, picks AUDIO. The search text is URI-encoded so that characters
        // like spaces or & stay inside the search value.
        var url = String.format(
            "https://api.broadcaster.example/api/search/contents?search=%s&type=completo&programId=%s&tipology=%s",
            Uri.encode(text),
            program.id.orEmpty(),
            if (program.mainTopic.orEmpty().contains("televisión", true)) TipologyType.VIDEO.type else TipologyType.AUDIO.type
        )

        // Bounds are added as epoch milliseconds, for example "&from=1700000000000".
        dateFrom?.let {
            url += BASE_URL_FROM_PARAMETER + it.millis
        }
        dateTo?.let {
            url += BASE_URL_TO_PARAMETER + it.millis
        }

        val madridDate = MadridDateUtil.getMadridDate(apiClient)
        val response = apiClient.getApi(url, page)
        if (response.body().isValid()) {
            // This local page shadows the page parameter.
            val page = response.body()!!.page!!
            val items = ArrayList(page.items.orEmpty()).removeNotLives()
            emit(DataState.Success(ContentAdapterData(itemList = items, madridDt = madridDate, url = url)))
        } else {
            emit(DataState.Error())
        }
    }.catch { e ->
        LogUtil.logError("search", e.message.orEmpty())
        emit(DataState.Error())
    }.flowOn(Dispatchers.IO)
        .cancellable()
        .onEach { data ->
            _dataStateSearch.update { data }
        }
        .launchIn(viewModelScope)
}
