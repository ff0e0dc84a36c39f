/*
 * Reads JSON-serialized settings from a preferences DataStore and reports the results through two
 * state flows. getCommunities loads the stored Estructura and publishes a choice list: a "nothing"
 * string followed by the community feed entries. checkComunidadesSectionAndStore loads the stored
 * home sections, marks those of type "scraperComunidad" as checked and writes the whole list back.
 * Both run their work on Dispatchers.IO, turn failures into DataState.Error, and copy each
 * emission into a state flow that stays null until the method is first called.
 */
package com.sytenex.mas24.ui.view.configcomunidad.viewmodel

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sytenex.mas24.R
import com.sytenex.mas24.constants.AppConstants
import com.sytenex.mas24.data.model.estructura.Estructura
import com.sytenex.mas24.domain.model.StoreHomeSections
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.orEmpty
import com.sytenex.mas24.util.LogUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class ConfigComunidadViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
    private val dataStore: DataStore<Preferences>
) : ViewModel() {

    private val _dataStateGetCommunities = MutableStateFlow<DataState<ArrayList<Any>>?>(null)
    val dataStateGetCommunities: StateFlow<DataState<ArrayList<Any>>?> =
        _dataStateGetCommunities.asStateFlow()

    /**
     * Each call starts a new collection in viewModelScope and returns its Job, so repeated calls
     * may run at the same time and write into the same state flow.
     */
    fun getCommunities() = flow<DataState<ArrayList<Any>>> {
        emit(DataState.Loading(true))

        val estructura = getEstructura()
        val feedComunidades = estructura?.feedNoticiasComunidades

        // A missing Estructura and an empty community feed both yield Error, never an empty
        // Success.
        if (estructura != null && !feedComunidades.isNullOrEmpty()) {
            val list = arrayListOf<Any>()
            // The first item is the string resource, so each community sits one index later: two
            // feed entries give a list of size 3.
            list.add(context.getString(R.string.nothing))
            list.addAll(estructura.feedNoticiasComunidades.orEmpty())

            emit(DataState.Success(list))
        } else {
            emit(DataState.Error())
        }
    }
        .catch { error ->
            LogUtil.logError("getCommunities", error.message.orEmpty())
            // Only upstream failures reach this catch, such as a Gson parse error in
            // getEstructura.
            emit(DataState.Error())
        }
        .flowOn(Dispatchers.IO)
        .onEach {
            // Because this onEach comes after flowOn, it runs on viewModelScope's dispatcher
            // rather than on IO.
            _dataStateGetCommunities.value = it
        }
        .launchIn(viewModelScope)

    private val _dataStateCheckComunidadesSectionAndStore = MutableStateFlow<DataState<Boolean>?>(null)
    val dataStateCheckComunidadesSectionAndStore: StateFlow<DataState<Boolean>?> =
        _dataStateCheckComunidadesSectionAndStore.asStateFlow()

    fun checkComunidadesSectionAndStore() = flow<DataState<Boolean>> {
        emit(DataState.Loading(true))

        val sections = getStoreHomeSections()
        val listSections = sections?.sections

        if (!listSections.isNullOrEmpty()) {

            listSections.forEach {
                // A null tipo becomes an empty string, so it never matches, and the comparison is
                // case-sensitive.
                if (it.tipo.orEmpty() == "scraperComunidad")
                    it.userChecked = true
            }

            // The whole list is serialized again and overwrites the same key it was read from,
            // including entries that did not change.
            dataStore.edit { prefs ->
                prefs[AppConstants.HOME_SECTIONS_PREFERENCE_KEY] = gson.toJson(StoreHomeSections(listSections))
            }
        }

        // Success is emitted even when there were no sections and nothing was written.
        emit(DataState.Success(true))
    }
        .catch { error ->
            LogUtil.logError("storeSections", error.message.orEmpty())
            emit(DataState.Error())
        }
        .flowOn(Dispatchers.IO)
        .onEach {
            _dataStateCheckComunidadesSectionAndStore.value = it
        }
        .launchIn(viewModelScope)

    private suspend fun getEstructura(): Estructura? {
        // Takes only the current snapshot of the preferences and does not keep observing them.
        val prefs = dataStore.data.firstOrNull()
        val historialTemas = prefs?.get(AppConstants.ESTRUCTURA_PREFERENCE_KEY)

        // A missing or empty value returns null without calling Gson, while malformed JSON throws
        // to the caller's catch.
        return if (!historialTemas.isNullOrEmpty()) {
            gson.fromJson(historialTemas, Estructura::class.java)
        } else null
    }

    private suspend fun getStoreHomeSections(): StoreHomeSections? {
        val prefs = dataStore.data.firstOrNull()
        val homeWithSections = prefs?.get(AppConstants.HOME_SECTIONS_PREFERENCE_KEY)

        return if (!homeWithSections.isNullOrEmpty()) {
            gson.fromJson(homeWithSections, StoreHomeSections::class.java)
        } else null
    }
}
