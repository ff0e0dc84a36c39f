/*
 * Builds the video sections for a screen from a list of Datos entries and publishes progress and
 * outcome through a state flow. getDatosContent emits Loading, fetches each VIDEOS or PROGRAMAS
 * feed on the IO dispatcher, and writes every emitted state to _dataStateContent on
 * viewModelScope. Items from the first valid TELEDIARIO entry are fetched once, up front, and
 * merged into the first VIDEOS section that loads. Any exception in the flow is logged and becomes
 * an Error state.
 */
package com.sytenex.mas24.ui.view.fragment.video.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytenex.mas24.data.model.estructura.Datos
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.orOther
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ui.view.fragment.video.adapter.data.VideoAdapterData
import com.sytenex.mas24.util.LogUtil
import com.sytenex.mas24.util.MadridDateUtil
import com.sytenex.mas24.util.NetworkUtil
import com.sytenex.mas24.util.RetrofitUtil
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

@dagger.hilt.android.lifecycle.HiltViewModel
class VideoViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient
) : ViewModel() {

    /**
     * Stays null until the first load; each call then sets Loading, followed by Error or Success.
     */
    private val _dataStateContent = MutableStateFlow<DataState<ArrayList<VideoAdapterData>>?>(null)
    val dataStateContent: StateFlow<DataState<ArrayList<VideoAdapterData>>?> = _dataStateContent.asStateFlow()

    /**
     * Each call starts a new collection and returns its Job; earlier calls are not cancelled here.
     */
    fun getDatosContent(datosList: ArrayList<Datos>?): Job = flow<DataState<ArrayList<VideoAdapterData>>> {
        emit(DataState.Loading(true))

        // Null or empty input, or no connectivity, ends the flow with Error right after Loading.
        if (datosList.isNullOrEmpty() || !NetworkUtil.checkInternet(context)) {
            emit(DataState.Error())
            return@flow
        }

        val time = MadridDateUtil.getMadridDate(apiClient)

        val videosList: ArrayList<VideoAdapterData> = arrayListOf()

        // Leading items from the first valid TELEDIARIO entry, prepended to the first VIDEOS block
        val objeto = datosList.firstOrNull { it.tipo == ApiDataType.TELEDIARIO.type && it.isValid }
        var completoList = if (objeto != null) {
            val principalResponse = RetrofitUtil.safeCall { apiClient.getApi(objeto.feedVideoPrincipal ?: "") }
            val feedResponse = RetrofitUtil.safeCall { apiClient.getApi(objeto.feed ?: "") }

            when {
                // The main video feed is preferred, and the regular feed is used only when the
                // main one is null or invalid. The list is capped at elementos, or 1 if it is
                // unset: with elementos 3 and 10 items, the first 3 are kept.
                principalResponse != null && principalResponse.body().isValid() -> ArrayList(principalResponse.body()!!.page!!.items!!.take(objeto.elementos.orOther(1)))
                feedResponse != null && feedResponse.body().isValid() -> ArrayList(feedResponse.body()!!.page!!.items!!.take(objeto.elementos.orOther(1)))
                else -> null
            }
        } else {
            null
        }

        datosList.forEach {
            val datos = it.copy(titulo = it.titulo, tipo = it.tipo, feed = it.feed)
            if (datos.isValid) {
                val tipo = datos.tipo ?: ""

                if (tipo == ApiDataType.VIDEOS.type || tipo == ApiDataType.PROGRAMAS.type) {
                    val response = RetrofitUtil.safeCall { apiClient.getApi(datos.feed ?: "") }

                    response?.takeIf { it.body().isValid() }?.let {
                        val adapterData = VideoAdapterData(
                            datos = datos,
                            itemList = ArrayList(it.body()!!.page!!.items ?: emptyList()),
                            madridDt = time
                        )

                        val completo = completoList
                        // Only the first VIDEOS section that loads gets these items, and clearing
                        // completoList stops a second insert. elementos grows by the inserted
                        // count: 4 plus 3 gives 7. If no VIDEOS section loads, the TELEDIARIO
                        // items are dropped.
                        if (tipo == ApiDataType.VIDEOS.type && !completo.isNullOrEmpty()) {
                            adapterData.itemList.addAll(0, completo)
                            adapterData.datos.elementos = adapterData.datos.elementos.orZero().plus(completo.size)
                            completoList = null
                        }

                        videosList.add(adapterData)
                    }
                }
            }
        }

        // Valid input still gives Error when no feed returned usable data.
        if (videosList.isEmpty()) {
            emit(DataState.Error())
        } else {
            emit(DataState.Success(videosList))
        }
    }.catch {
        LogUtil.logError("getDatosContent", it.message ?: "")
        emit(DataState.Error())
    }.flowOn(Dispatchers.IO).onEach {
        _dataStateContent.value = it
    }.launchIn(viewModelScope)

}
