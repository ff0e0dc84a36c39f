/*
 * Loads upcoming broadcasts for a live item into a StateFlow of DataState. getEmisiones builds a
 * flow that emits Loading, then Success or Error. It runs the request on the IO dispatcher and
 * copies each emitted state into the shared MutableStateFlow within viewModelScope, so the state
 * stays null until the first call.
 */
package com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.isValid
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
class MaxiAudioPlayerViewModel @Inject constructor (
     @ApplicationContext private val context: Context,
     private val apiClient: ApiClient
): ViewModel() {

    private val _emisionesDataState: MutableStateFlow<DataState<List<Item>>?> = MutableStateFlow(null)
    val emisionesDataState: StateFlow<DataState<List<Item>>?> = _emisionesDataState.asStateFlow()

    /**
     * Each call starts a new collection and returns its Job for cancelling; overlapping calls
     * write into the same state.
     */
    fun getEmisiones(liveItem: Item): Job {
        return flow {
            emit(DataState.Loading(true))

            // With no connection or no id, the flow ends after one Error and the API is not
            // called.
            if (!NetworkUtil.checkInternet(context)) {
                emit(DataState.Error())
                return@flow
            }

            if (liveItem.id.isNullOrEmpty()) {
                emit(DataState.Error())
                return@flow
            }

            val url = String.format("https://www.rtve.es/servicios/programasRadio/%s.json?emision=ahora-sig", liveItem.id ?: "")

            val response = apiClient.getEmisiones(url)
            if (response.body().isValid) {
                // Only upcoming programmes (not the one on air), at most five
                val data: List<Item> = response.body()!!.emisiones!![0].programas!!.items!!.filter { it.isNow == false }.take(5)
                emit(DataState.Success(data))

            } else {
                emit(DataState.Error())
            }
        }
            .catch { e ->
                LogUtil.logError("getEmisiones", e.message ?: "")
                // Upstream exceptions, including a null or empty emisiones list hit by the !!
                // chain, end up as Error here instead of leaving Loading.
                emit(DataState.Error())
            }
            .flowOn(Dispatchers.IO)
            .onEach { dataState ->
                _emisionesDataState.value = dataState
            }
            .launchIn(viewModelScope)
    }
}
