/*
 * Loads a story list from a URL and publishes it as a DataState through a StateFlow that starts as
 * null. getContent builds a flow that emits Loading, then Error or Success, runs that flow on the
 * IO dispatcher and writes each emitted state into the shared MutableStateFlow from
 * viewModelScope. The isBesocy flag chooses between two API calls whose response bodies hold items
 * at different paths, and each branch converts its item list into StoriesPlayerData.
 */
package com.sytenex.mas24.ui.view.storiesplayer.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.getStoriesPlayerData
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.ui.view.storiesplayer.data.StoriesPlayerData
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

@HiltViewModel
class StoriesPlayerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient
): ViewModel() {

    /**
     * Null means getContent has not emitted anything yet; observers see only the read-only view
     * below.
     */
    private val _dataStateContent = MutableStateFlow<DataState<ArrayList<StoriesPlayerData>>?>(null)
    val dataStateContent: StateFlow<DataState<ArrayList<StoriesPlayerData>>?> = _dataStateContent.asStateFlow()

    /**
     * Returns the launched Job so a caller can cancel the load; each call starts a separate
     * collection that writes into the same state.
     */
    fun getContent(url: String, isBesocy: Boolean): Job {
        return flow {
            emit(DataState.Loading(true))
            // Without a connection the flow ends after Loading and Error, and no request is made.
            if (!NetworkUtil.checkInternet(context)) {
                emit(DataState.Error())
                return@flow
            }
            if (!isBesocy) {
                val response = apiClient.getApi(url = url)
                if (!response.body().isValid()) {
                    emit(DataState.Error())
                    return@flow
                }
                val items = ArrayList<Item>(response.body()?.page?.items.orEmpty())
                val data = items.getStoriesPlayerData(apiClient, isBesocy = false)
                emit(DataState.Success(data))
            }
            else {
                val response = apiClient.getPage(url = url)
                if (!response.body().isValid()) {
                    emit(DataState.Error())
                    return@flow
                }
                // The getPage body holds items at top level, while the getApi body nests them
                // under page.
                val items = response.body()?.items.orEmpty()
                val itemsArray = ArrayList<Item>(items)
                val data = itemsArray.getStoriesPlayerData(apiClient, isBesocy = true)
                emit(DataState.Success(data))
            }
        }.catch {
            LogUtil.logError("getContent", it.message.orEmpty())
            emit(DataState.Error())
        }.flowOn(Dispatchers.IO).onEach {
            // Each assignment replaces the previous state, so Loading is overwritten by the final
            // Error or Success.
            _dataStateContent.value = it
        }.launchIn(viewModelScope)
    }

}
