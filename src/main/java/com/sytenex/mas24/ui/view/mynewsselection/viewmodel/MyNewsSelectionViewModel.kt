/*
 * Keeps the user's news category selection as JSON under one DataStore preferences key, and
 * exposes each operation's progress to the UI as a StateFlow of DataState. Each public method
 * starts a new collection in viewModelScope: its work runs on IO and emits Loading, then Success
 * or Error. The StateFlows hold null until their method is first called. Reset copies the
 * categories of a stored Estructura over the saved selection. Store renumbers and saves the edited
 * list. Reading returns the saved list ordered by its orden values.
 */
package com.sytenex.mas24.ui.view.mynewsselection.viewmodel

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sytenex.mas24.constants.AppConstants
import com.sytenex.mas24.data.model.estructura.Categorias
import com.sytenex.mas24.data.model.estructura.Estructura
import com.sytenex.mas24.domain.model.StoreCategories
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.util.LogUtil
import com.sytenex.mas24.util.NetworkUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class MyNewsSelectionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
    private val dataStore: DataStore<Preferences>
) : ViewModel() {
    /**
     * Holds the latest state from getStoreCategoriesList; a new call overwrites it.
     */
    private val _dataStateCategories = MutableStateFlow<DataState<ArrayList<Categorias>>?>(null)
    val dataStateCategories = _dataStateCategories.asStateFlow()

    private val _dataStateStoreCategories = MutableStateFlow<DataState<List<Categorias>>?>(null)
    val dataStateStoreCategories = _dataStateStoreCategories.asStateFlow()

    private val _dataStateResetCategories = MutableStateFlow<DataState<Boolean>?>(null)
    val dataStateResetCategories = _dataStateResetCategories.asStateFlow()

    /**
     * flowOn sits after catch, so the read, the JSON parse and the error handling all run on IO,
     * and only onEach runs on the viewModelScope dispatcher.
     */
    fun getStoreCategoriesList() = flow {
        emit(DataState.Loading(true))
        getStoreCategories()?.let {
            // The list is sorted ascending by orden after orZero, so stored orden 3, 1, 2 comes
            // out as 1, 2, 3; a missing or empty key yields Error instead.
            emit(DataState.Success(ArrayList(it.categories.sortedBy { category -> category.orden.orZero() })))
        } ?: emit(
            DataState.Error()
        )
    }.catch { exception ->
        LogUtil.logError(
            "getStoreCategoriesList",
            exception.message.orEmpty()
        )
        // Any exception, including malformed JSON, ends up here after being logged.
        emit(
            DataState.Error()
        )
    }.flowOn(Dispatchers.IO).onEach { dataState ->
        _dataStateCategories.update { dataState }
    }.launchIn(viewModelScope)

    /**
     * Returns null when the data flow emits nothing, the key is absent or the string is empty.
     */
    private suspend fun getStoreCategories(): StoreCategories? {
        val gsonString =
            dataStore.data.firstOrNull()?.get(AppConstants.CATEGORIES_PREFERENCE_KEY)

        return if (!gsonString.isNullOrEmpty()) gson.fromJson(
            gsonString,
            StoreCategories::class.java
        ) else null
    }

    fun storeCategories(categoriesList: ArrayList<Categorias>) = flow {
        emit(DataState.Loading(true))
        // Renumbers the caller's objects in place: [A, B, C] becomes orden 1, 2, 3, so a later
        // read returns the same order that was saved.
        categoriesList.forEachIndexed { index, categoria -> categoria.orden = index + 1 }
        dataStore.edit { preferences ->
            preferences[AppConstants.CATEGORIES_PREFERENCE_KEY] =
                gson.toJson(StoreCategories(categoriesList))
        }
        // Emits the same list instance that was passed in, now carrying the new orden values.
        emit(DataState.Success(categoriesList))
    }.catch { exception ->
        LogUtil.logError(
            "storeCategories",
            exception.message.orEmpty()
        )
        emit(
            DataState.Error()
        )
    }.flowOn(Dispatchers.IO).onEach { dataState ->
        _dataStateStoreCategories.update { dataState }
    }.launchIn(viewModelScope)

    fun resetCategories() = flow {
        emit(DataState.Loading(true))
        // A missing Estructura fails before the connectivity check, and in both failure cases the
        // saved categories are left untouched.
        val estructura =
            getEstructura() ?: return@flow emit(
                DataState.Error()
            )
        if (!NetworkUtil.checkInternet(context)) {
            return@flow emit(
                DataState.Error()
            )
        }
        // With no categories in Estructura, the saved selection stays as it was but Success(true)
        // is still emitted.
        if (!estructura.categorias.isNullOrEmpty()) {
            dataStore.edit { preferences ->
                preferences[AppConstants.CATEGORIES_PREFERENCE_KEY] =
                    gson.toJson(StoreCategories(ArrayList(estructura.categorias.orEmpty())))
            }
        }
        emit(DataState.Success(true))
    }.catch { exception ->
        LogUtil.logError("resetCategories", exception.message.orEmpty())
        emit(
            DataState.Error()
        )
    }.flowOn(Dispatchers.IO).onEach { dataState ->
        _dataStateResetCategories.update { dataState }
    }.launchIn(viewModelScope)

    /**
     * Same lookup as getStoreCategories, but for the structure key and type.
     */
    private suspend fun getEstructura(): Estructura? {
        val gsonString =
            dataStore.data.firstOrNull()?.get(AppConstants.ESTRUCTURA_PREFERENCE_KEY)

        return if (!gsonString.isNullOrEmpty()) gson.fromJson(
            gsonString,
            Estructura::class.java
        ) else null
    }
}
