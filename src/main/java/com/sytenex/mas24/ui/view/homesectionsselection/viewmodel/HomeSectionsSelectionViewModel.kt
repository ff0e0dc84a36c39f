/*
 * Lets the user view, reorder and reset the home screen sections, which are kept as JSON in a
 * preferences DataStore. Each public call launches a flow in viewModelScope on the IO dispatcher.
 * That flow emits Loading, then Success or Error, into a StateFlow of its own. Reading decodes the
 * stored StoreHomeSections and sorts it by order, and storing renumbers the given list and writes
 * it back. Resetting decodes the stored Estructura, fetches sections from the first home menu feed
 * that answers with a valid body, and overwrites the stored list. All three share one preference
 * key, so a store or a reset changes what the next read returns.
 */
package com.sytenex.mas24.ui.view.homesectionsselection.viewmodel

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sytenex.mas24.constants.AppConstants
import com.sytenex.mas24.data.model.api.Section
import com.sytenex.mas24.data.model.api.Sections
import com.sytenex.mas24.data.model.estructura.Estructura
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.model.StoreHomeSections
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ext.orZero
import com.sytenex.mas24.ui.view.main.enums.MainMenuType
import com.sytenex.mas24.util.LogUtil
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
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import retrofit2.Response

@dagger.hilt.android.lifecycle.HiltViewModel
class HomeSectionsSelectionViewModel @Inject constructor(
	@ApplicationContext private val context: Context,
	val gson: Gson,
	private val apiClient: ApiClient,
	val dataStore: DataStore<Preferences>
) : ViewModel() {

	/**
	 * Null until the first load is launched, then holds Loading followed by the sorted sections or
	 * Error.
	 */
	private val _dataStateSections = MutableStateFlow<DataState<ArrayList<Section>>?>(null)
	val dataStateSections: StateFlow<DataState<ArrayList<Section>>?> = _dataStateSections.asStateFlow()

	private val _dataStateStoreSections = MutableStateFlow<DataState<Boolean>?>(null)
	val dataStateStoreSections: StateFlow<DataState<Boolean>?> = _dataStateStoreSections.asStateFlow()

	private val _dataStateResetSections = MutableStateFlow<DataState<Boolean>?>(null)
	val dataStateResetSections: StateFlow<DataState<Boolean>?> = _dataStateResetSections.asStateFlow()

	fun getStoreHomeSectionsList(): Job = flow {

		emit(DataState.Loading(true))

		// A missing or empty stored value gives null here, which is reported as Error rather than
		// as an empty list.
		getStoreHomeSections()?.let {
			// A section with a null order sorts as 0, so it comes ahead of a section with order 1.
			emit(DataState.Success(ArrayList(it.sections.sortedBy{ section -> section.order.orZero() })))
		} ?: kotlin.run {
			emit(DataState.Error())
		}

	}.catch { e ->
		LogUtil.logError("getStoreHomeSectionsList",e.message.orEmpty())
		// Any exception, including a Gson parse failure on malformed stored JSON, is logged and
		// turned into Error.
		emit(DataState.Error())
	}.flowOn(Dispatchers.IO).onEach { dataState ->
		_dataStateSections.value = dataState
	}.launchIn(viewModelScope)

	private suspend fun getStoreHomeSections(): StoreHomeSections? {
		return dataStore.data.firstOrNull()?.get(AppConstants.HOME_SECTIONS_PREFERENCE_KEY)?.takeIf { it.isNotEmpty() }?.let { prefString ->
			gson.fromJson(prefString,StoreHomeSections::class.java)
		}
	}

	fun storeSections(sectionList: ArrayList<Section>): Job = flow {

		emit(DataState.Loading(true))

		// The order becomes the 1-based position in the list as passed, so the third item gets
		// order 3 and a later read returns the same sequence; the caller's Section objects are
		// changed in place.
		sectionList.forEachIndexed { index, section ->
			section.order = index + 1
		}

		dataStore.edit { preferences ->
			preferences[AppConstants.HOME_SECTIONS_PREFERENCE_KEY] = gson.toJson(StoreHomeSections(sectionList))
		}

		emit(DataState.Success(true))

	}.catch { e ->
		LogUtil.logError("storeSections",e.message.orEmpty())
		emit(DataState.Error())
	}.flowOn(Dispatchers.IO).onEach { dataState ->
		_dataStateStoreSections.value = dataState
	}.launchIn(viewModelScope)

	fun resetSections(): Job = flow {

		emit(DataState.Loading(true))
		val estructura = getEstructura()
		// Without a stored structure or a connection, the flow stops here and no request is made.
		if (estructura == null || !NetworkUtil.checkInternet(context)) {
			emit(DataState.Error())
			return@flow
		}
		// A null or empty remote result leaves the stored list as it was, yet Success is still
		// emitted below.
		getRemoteHomeSections(estructura)?.let {
			if (it.isNotEmpty()) {
				dataStore.edit { preferences ->
					preferences[AppConstants.HOME_SECTIONS_PREFERENCE_KEY] = gson.toJson(StoreHomeSections(it))
				}
			}
		}

		emit(DataState.Success(true))

	}.catch { e ->
		LogUtil.logError("resetSections",e.message.orEmpty())
		emit(DataState.Error())
	}.flowOn(Dispatchers.IO).onEach { dataState ->
		_dataStateResetSections.value = dataState
	}.launchIn(viewModelScope)

	/**
	 * Get list of sections on demand
	 * @return [ArrayList] of [Section]
	 */
	private suspend fun getRemoteHomeSections(estructura: Estructura): ArrayList<Section>? {
		var response: Response<Sections>? = null
		// A structure with no menu list yields null, which the caller treats like a failed fetch.
		val menuList = estructura.menu ?: return null
		// We look for the first home menu whose feed returns a valid sections list
		for (menu in menuList) {
			if (menu.tipo.orEmpty() == MainMenuType.HOME.type) {
				val result = RetrofitUtil.safeCall<Sections> {
					apiClient.getSections(menu.feed.orEmpty())
				}
				// When a home menu's call returns null or its body fails isValid, the loop moves
				// on to the next home menu.
				if (result != null && result.body().isValid()) {
					response = result
					break
				}
			}
		}
		val validResponse = response ?: return null
		// We read the sections and keep only the valid ones
		return arrayListOf<Section>().apply {
			// Only the kept response reaches this point, and its body already passed the isValid
			// check in the loop.
			validResponse.body()!!.sections?.forEach { section ->
				if (section.isValid()) {
					// A mandatory section is always checked; any other section follows its visible
					// flag, with null counted as false.
					section.userChecked = if (section.obligatorio.orFalse()) true else section.visible.orFalse()
					add(section)
				}
			}
		}
	}

	private suspend fun getEstructura(): Estructura? {
		// This uses the same lookup as getStoreHomeSections, but on the structure key, so a
		// missing or empty value yields null.
		return dataStore.data.firstOrNull()?.get(AppConstants.ESTRUCTURA_PREFERENCE_KEY)?.takeIf { it.isNotEmpty() }?.let { prefString ->
			gson.fromJson(prefString,Estructura::class.java)
		}
	}

}
