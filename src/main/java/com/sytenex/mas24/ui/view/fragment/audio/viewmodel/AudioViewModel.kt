/*
 * Builds the sections of an audio screen from a list of Datos entries and publishes the outcome as
 * a DataState in a StateFlow. getDatosContent runs a flow that emits Loading, then fetches each
 * valid entry's feed according to its tipo. BOLETIN keeps the first page item, PORTADA_PLAY
 * expands each row into an audio list or a collection, and RADIO picks the programme now on air.
 * Requests run on Dispatchers.IO through flowOn, and onEach copies every emitted state into the
 * shared _dataStateContent.
 */
package com.sytenex.mas24.ui.view.fragment.audio.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.model.estructura.Datos
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ui.view.fragment.audio.adapter.data.AudioAdapterData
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
class AudioViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient
): ViewModel() {

    /**
     * Holds null until the first emission, so observers can tell "never requested" apart from
     * Loading.
     */
    private val _dataStateContent = MutableStateFlow<DataState<ArrayList<AudioAdapterData>>?>(null)
    val dataStateContent: StateFlow<DataState<ArrayList<AudioAdapterData>>?> = _dataStateContent.asStateFlow()

    /**
     * Each call launches an independent job on viewModelScope that writes into the same state, so
     * with overlapping calls the last emission wins; the returned Job lets the caller cancel it.
     */
    fun getDatosContent(datosList: ArrayList<Datos>?): Job =
        flow {
            // Loading goes out before any checks, so even the early failure below is seen as
            // Loading followed by Error.
            emit(DataState.Loading(true))

            // A null or empty list, or no connectivity, ends the flow with a single Error and
            // sends no requests.
            if(datosList.isNullOrEmpty() || !NetworkUtil.checkInternet(context)) {
                emit(DataState.Error())
                return@flow
            }
            // Taken once and shared by every AudioAdapterData built in this pass.
            val time = MadridDateUtil.getMadridDate(apiClient)

            var _data = ArrayList<AudioAdapterData>()

            datosList.forEach {
                // Acts as "continue": invalid entries add no section.
                if (!it.isValid) return@forEach
                // Entries whose tipo matches none of the branches produce nothing.
                when(it.tipo.orEmpty()) {
                    ApiDataType.BOLETIN.type -> {
                        // A null result from safeCall is treated like a failed call, and the entry
                        // is skipped.
                        val page = RetrofitUtil.safeCall { apiClient.getApi(it.feed.orEmpty()) }
                        if(page != null && page.body().isValid()) {
                            // Only the first item of the page is kept, wrapped in a one-element
                            // list.
                            var itemPage = page.body()!!.page!!.items.orEmpty()[0]
                            _data.add(AudioAdapterData(it, arrayListOf(itemPage), time))
                        }
                    }
                    ApiDataType.PORTADA_PLAY.type -> {
                        val rows = RetrofitUtil.safeCall { apiClient.getRows(it.feed.orEmpty()) }
                        if(rows != null && rows.body().isValid()) {
                            // One PORTADA_PLAY entry can yield several sections. For example, rows
                            // of types AUDIOS, AUDIOS and COLECCION_CUADRADO_PEQ give three
                            // sections, added in row order.
                            rows.body()?.rows?.forEach { row ->
                                if(row.isValid()) {
                                    when (row.tipo.orEmpty()) {
                                        ApiDataType.AUDIOS.type -> {
                                            val _audios =
                                                RetrofitUtil.safeCall { apiClient.getApi(row.urlContent.orEmpty()) }
                                            if (_audios != null && _audios.body().isValid()) {
                                                // The page's whole item list becomes one section,
                                                // labelled with the row's title, the AUDIOS type and
                                                // the row URL.
                                                _data.add(
                                                    AudioAdapterData(
                                                        it,
                                                        _audios.body()!!.page!!.items!!,
                                                        time,
                                                        row.title,
                                                        ApiDataType.AUDIOS,
                                                        row.urlContent
                                                    )
                                                )
                                            }
                                        }
                                        // Both square collection variants are emitted as
                                        // COLECCION_CUADRADO, so consumers see a single type.
                                        ApiDataType.COLECCION_CUADRADO.type, ApiDataType.COLECCION_CUADRADO_PEQ.type -> {
                                            val coleccion = RetrofitUtil.safeCall { apiClient.getApi(row.urlContent.orEmpty()) }
                                            if(coleccion != null && coleccion.body().isValid()) {
                                                val item = coleccion.body()!!.page!!.items!![0]
                                                val itemsList = ArrayList<Item>()
                                                // The featured item goes first. A featured item plus
                                                // 4 collection items gives a list of 5 with the
                                                // featured one at index 0. With neither, the guard
                                                // below adds no section.
                                                item.itemDestacado?.let { itemsList.add(it) }
                                                item.collectionItems?.let { if(it.isNotEmpty()) itemsList.addAll(it) }

                                                if(itemsList.isNotEmpty()) _data.add(
                                                    AudioAdapterData(
                                                        it,
                                                        itemsList,
                                                        time,
                                                        row.title,
                                                        ApiDataType.COLECCION_CUADRADO
                                                    )
                                                )
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        }
                    }
                    ApiDataType.RADIO.type -> {
                        val emisiones = RetrofitUtil.safeCall { apiClient.getEmisiones(it.feed.orEmpty()) }
                        if(emisiones != null && emisiones.body().isValid) {
                            // Only the first emission is read. The first programme flagged isNow
                            // becomes the entry, and if none is on air nothing is added.
                            emisiones.body()!!.emisiones!![0].programas!!.items!!.find { it.isNow.orFalse() }
                                ?.let { item ->
                                    item.id = emisiones.body()!!.emisiones!![0].id
                                    item.name = emisiones.body()!!.emisiones!![0].nombre
                                    item.idAsset = emisiones.body()!!.emisiones!![0].assetDirecto
                                    item.contentType = ApiContentType.DIRECTO_RADIO.type
                                    _data.add(AudioAdapterData(it, arrayListOf(item), time))
                                }
                        }
                    }
                    else -> {}
                }
            }

            // Also reached when every entry was skipped or every fetch failed, so Success never
            // carries an empty list.
            if(_data.isEmpty()) emit(DataState.Error())
            else emit(DataState.Success(_data))
        }.catch {
            // Sitting before flowOn, this catch handles exceptions from the IO-side block and
            // turns them into a logged Error instead of failing the job.
            LogUtil.logError("getDatosContent", it.message.orEmpty())
            emit(DataState.Error())
        }.flowOn(Dispatchers.IO).onEach {
            // Runs after flowOn, so the state is written in viewModelScope's context rather than
            // on Dispatchers.IO.
            _dataStateContent.value = it
        }.launchIn(viewModelScope)

}
