/*
 * Loads a stored JSON structure from preferences, parses it with Gson and exposes the result as a
 * read-only state flow. Each getEstructura call starts a flow in the view model scope. That flow
 * emits Loading, then Success or Error, and runs its upstream work on the IO dispatcher. Every
 * emission replaces the shared state value, which stays null until the first call.
 */
package com.sytenex.mas24.ui.view.main.viewmodel

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.sytenex.mas24.constants.AppConstants
import com.sytenex.mas24.data.model.estructura.Estructura
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.util.LogUtil

import dagger.hilt.android.lifecycle.HiltViewModel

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
class MainViewModel @Inject constructor(
    private val gson: Gson,
    private val dataStore: DataStore<Preferences>
) : ViewModel() {


    /**
     * Null means nothing has been requested yet; only this view model writes to it.
     */
    private val _dataState =
        MutableStateFlow<DataState<Estructura>?>(null)
    val dataState = _dataState.asStateFlow()

    // Reads the stored structure JSON from the data store and publishes it as a DataState
    fun getEstructura(): Job {

        return flow<DataState<Estructura>> {
            emit(DataState.Loading(true))
            // firstOrNull takes a single snapshot of the preferences, so later changes to the
            // stored JSON are not seen by this call.
            val estructuraJson =
                dataStore.data.firstOrNull()
                    ?.get(AppConstants.ESTRUCTURA_PREFERENCE_KEY)
            // A missing or empty string goes straight to Error without an attempt to parse.
            val estructuraJsonObj:Estructura? = if (estructuraJson != null &&
                estructuraJson.isNotEmpty()
            ) {
                gson.fromJson(estructuraJson, Estructura::class.java)
            } else {
                null
            }

            if (estructuraJsonObj != null)
                emit(DataState.Success(estructuraJsonObj))
            else
                emit(DataState.Error())
        }.catch { throwable: Throwable ->
            LogUtil.logError("getEstructura", throwable.message ?: "")
            emit(DataState.Error())
        }.flowOn(Dispatchers.IO).onEach { response ->
            _dataState.update { response }
        }.launchIn(viewModelScope)
    }

}
