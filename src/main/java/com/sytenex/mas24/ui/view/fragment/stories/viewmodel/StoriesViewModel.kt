/*
 * Loads stories from the network and publishes the result as a state flow for the UI to observe.
 * getContent emits Loading, then either Error or a Success built by getStoriesFragmentData. The
 * loading runs on the IO dispatcher, and each state is written into _dataStateContent within
 * viewModelScope.
 */
package com.sytenex.mas24.ui.view.fragment.stories.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.getStoriesFragmentData
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ui.view.fragment.stories.fragment.data.StoryFragmentData
import com.sytenex.mas24.util.LogUtil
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
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class StoriesViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient
) : ViewModel() {

    /**
     * Null until getContent first emits; after that it holds the latest state.
     */
    private val _dataStateContent =
        MutableStateFlow<DataState<ArrayList<StoryFragmentData>>?>(null)
    val dataStateContent: StateFlow<DataState<ArrayList<StoryFragmentData>>?> =
        _dataStateContent.asStateFlow()

    /**
     * Each call starts its own collection and returns its Job, which can be cancelled to stop that
     * load.
     */
    fun getContent(url: String, isBesocy: Boolean): Job =
        flow {
            emit(DataState.Loading(true))

            // With no connectivity, Error follows Loading and no request is made.
            if (!NetworkUtil.checkInternet(context)) {
                emit(DataState.Error())
                return@flow
            }

            // The flag picks the endpoint and where the items sit: under page for getApi, at top
            // level for getPage. The same flag is also passed to getStoriesFragmentData.
            if (!isBesocy) {
                val response = apiClient.getApi(url)
                if (response.body().isValid()) {
                    emit(DataState.Success(ArrayList(response.body()?.page?.items.orEmpty()).getStoriesFragmentData(apiClient, false)))
                } else
                    emit(DataState.Error())
            } else {
                val response = apiClient.getPage(url)
                if (response.body().isValid()) {
                    emit(DataState.Success(ArrayList(response.body()?.items.orEmpty()).getStoriesFragmentData(apiClient, true)))
                } else
                    emit(DataState.Error())
            }
        }.catch { e ->
            LogUtil.logError("getContent", e.message.orEmpty())
            // An exception thrown upstream, for example by apiClient, is logged and turned into an
            // Error state.
            emit(DataState.Error())
        }.flowOn(Dispatchers.IO)
            .onEach { dataState ->
                _dataStateContent.update { dataState }
            }
            .launchIn(viewModelScope)

}
