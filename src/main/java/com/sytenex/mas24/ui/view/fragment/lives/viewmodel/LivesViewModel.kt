/*
 * Loads live TV and radio content for a list of group definitions and publishes the result as one
 * state stream for the lives screen. A call to getAgrupadoresContent builds a flow that emits
 * Loading. It then fetches each group's feed on the IO dispatcher and ends with Success holding
 * the collected rows, or with Error. Every emitted state is written into _dataStateContent, which
 * the UI reads through dataStateContent. Each call launches in viewModelScope and cancels the job
 * of the previous call, so only the latest load keeps running.
 */
package com.sytenex.mas24.ui.view.fragment.lives.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytenex.mas24.data.model.estructura.Agrupadores
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.enums.AgrupadoresShowType
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ext.removeLivesMoreXDays
import com.sytenex.mas24.ui.view.fragment.lives.adapter.data.LivesAdapterData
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
import kotlinx.coroutines.flow.update

/**
 * Lives ViewModel, esta clase se encarga de gestionar toda la logica para:
 *
 *     • Directos de tv y radio agrupados
 *
 */
@dagger.hilt.android.lifecycle.HiltViewModel
class LivesViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient
) : ViewModel() {

    // Lives agrupados con arrayList para tener emisiones tanto de radio como de tv en un mismo panel de la lista de agrupados
    private val _dataStateContent = MutableStateFlow<DataState<ArrayList<LivesAdapterData>>?>(null)
    /**
     * Starts as null until the first load emits, and holds only the latest state.
     */
    val dataStateContent = _dataStateContent.asStateFlow()

    // Carga de agrupados en curso, se cancela cuando se lanza una nueva
    private var contentJob: Job? = null

    /**
     * Metodo donde obtenemos informacion de los directos agrupados tanto de tv como de radio
     */
    fun getAgrupadoresContent(agrupadoresList: ArrayList<Agrupadores>?) = flow {
        // The function returns the launched Job, not the flow. Loading is emitted before any
        // check, so observers see it even when the load fails right after.
        emit(DataState.Loading(true))
        // A null or empty group list and a missing connection both end the load with Error, before
        // any network call.
        if (agrupadoresList.isNullOrEmpty() || !NetworkUtil.checkInternet(context)) {
            emit(DataState.Error())
            return@flow
        }
        // Fetched once, so every group is filtered and built against the same reference date.
        val madridDate = MadridDateUtil.getMadridDate(apiClient)
        val updatedApiLive = ArrayList<LivesAdapterData>()
        // Each group runs inside its own try block. An exception in one group is swallowed and the
        // loop moves on, so one failing feed only drops its own row.
        agrupadoresList.forEach { agrupador ->
            try {
                if (agrupador.isValid()) {
                    // Groups whose tipo matches neither TV nor RADIO add nothing.
                    when (agrupador.tipo.orEmpty()) {
                        ApiDataType.TV.type -> {
                            RetrofitUtil.safeCall { apiClient.getApi(agrupador.feed.orEmpty())}?.let { response ->
                                if (response.body().isValid()){
                                    // The filter below keeps every item when mostrar is empty or
                                    // equal to ALL. With LIVE it keeps only items whose live flag
                                    // is true. With any other value it also keeps every item.
                                    val items = response.body()!!.page!!.items.orEmpty()
                                    // Si el usuario no ha seleccionado el valor "all", filtramos la lista para mostrar solo los que tocan
                                    var filteredItems = items.filter { item ->
                                        if ((agrupador.mostrar.isNullOrEmpty() || (agrupador.mostrar ?: "") == AgrupadoresShowType.ALL.type) && (item.live.orFalse() || !item.live.orFalse())) {
                                            true
                                        } else if (agrupador.mostrar == AgrupadoresShowType.LIVE.type) {
                                            item.live.orFalse()
                                        } else if (!item.live.orFalse() && item.live.orFalse()) {
                                            false
                                        } else {
                                            true
                                        }
                                    }
                                    var items2 = ArrayList(filteredItems)
                                    // When dias is set, the extension trims the list further using
                                    // that value and the shared date; without dias, no day limit
                                    // applies.
                                    agrupador.dias?.let { dias -> items2 = items2.removeLivesMoreXDays(dias.orZero(), madridDate) }
                                    updatedApiLive.add(LivesAdapterData(agrupador, items2, madridDate))
                                }
                            }
                        }
                        ApiDataType.RADIO.type -> {
                            RetrofitUtil.safeCall { apiClient.getEmisiones(agrupador.feed.orEmpty())}?.let { response ->
                                if (response.body().isValid) {
                                    val emisionsList = response.body()!!.emisiones!!
                                    // Only the first emission is read, and from it only the first
                                    // program flagged isNow. If no program is flagged, the group
                                    // adds no row.
                                    val now = emisionsList[0].programas!!.items!!.firstOrNull { it.isNow.orFalse() }
                                    now?.let {
                                        // The current program takes the emission's id, name and
                                        // live asset and is marked as live radio, so the adapter
                                        // can treat it like a live item. This changes the program
                                        // object in place.
                                        it.id = emisionsList[0].id
                                        it.name = emisionsList[0].nombre
                                        it.idAsset = emisionsList[0].assetDirecto
                                        it.contentType = ApiContentType.DIRECTO_RADIO.type
                                        updatedApiLive.add(LivesAdapterData(agrupador, arrayListOf(it), madridDate))
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (_: Exception){}
        }
        // Error is emitted when no group produced a row, for example when every feed failed or had
        // nothing current.
        if (updatedApiLive.isEmpty()) {
            emit(DataState.Error())
        } else {
            emit(DataState.Success(updatedApiLive))
        }

    }.catch { error ->
        LogUtil.logError("getAgrupadoresContent",error.message.orEmpty())
        // Exceptions thrown outside the per-group try, such as from the date lookup, are logged
        // and turned into Error. The catch sits before flowOn, so it also runs on the IO
        // dispatcher.
        emit(DataState.Error())
    }.flowOn(Dispatchers.IO).onEach { data -> _dataStateContent.update { data } }.launchIn(viewModelScope)
        .also { job -> contentJob?.cancel(); contentJob = job }
}
