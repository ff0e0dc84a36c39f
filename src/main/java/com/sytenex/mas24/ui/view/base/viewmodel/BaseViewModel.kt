package com.sytenex.mas24.ui.view.base.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.model.notification.NotificationData
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.enums.DeeplinkType
import com.sytenex.mas24.domain.enums.NotificationType
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.getFirstItem
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ui.view.base.data.DeeplinkData
import com.sytenex.mas24.ui.view.base.data.NotificationResultData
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

/**
 * Resolves a deeplink or an opened notification into what the activity must launch.
 */
@HiltViewModel
class BaseViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient
) : ViewModel() {

    // Both start as an idle Loading, which the activity ignores
    private val _dataStateDeeplink = MutableStateFlow<DataState<DeeplinkData>>(DataState.Loading(false))
    val dataStateDeeplink: StateFlow<DataState<DeeplinkData>> = _dataStateDeeplink.asStateFlow()

    private val _dataStateNotification =
        MutableStateFlow<DataState<NotificationResultData>>(DataState.Loading(false))
    val dataStateNotification: StateFlow<DataState<NotificationResultData>> =
        _dataStateNotification.asStateFlow()

    /**
     * The content id is the last number in the link's path, e.g. https://news.example/v/1234/.
     * Links without an id, or outside the base URL, only open the app.
     */
    fun checkDeeplink(url: String): Job {
        return flow {
            emit(DataState.Loading(true))
            val id = Regex("\\d+").findAll(Uri.parse(url).path.orEmpty()).lastOrNull()?.value
            val deeplinkType = when {
                id == null || !url.startsWith(DeeplinkType.OPEN_APP.type) -> DeeplinkType.OPEN_APP
                // A vertical video link also holds the video path, so it is checked first
                url.contains(DeeplinkType.STORIES_VIDEO.type) -> DeeplinkType.STORIES_VIDEO
                url.contains(DeeplinkType.VIDEO.type) -> DeeplinkType.VIDEO
                url.contains(DeeplinkType.NOTICIA.type) -> DeeplinkType.NOTICIA
                else -> DeeplinkType.OPEN_APP
            }
            when (deeplinkType) {
                DeeplinkType.OPEN_APP -> emit(DataState.Success(DeeplinkData(deeplinkType)))
                // The stories player loads the video list itself from this URL
                DeeplinkType.STORIES_VIDEO -> emit(
                    DataState.Success(DeeplinkData(deeplinkType, storiesUrlContent = String.format(VIDEO_URL, id)))
                )
                DeeplinkType.NOTICIA, DeeplinkType.VIDEO -> {
                    val item = getItem(
                        String.format(if (deeplinkType == DeeplinkType.VIDEO) VIDEO_URL else NOTICIA_URL, id)
                    )
                    emit(if (item != null) DataState.Success(DeeplinkData(deeplinkType, item)) else DataState.Error())
                }
            }
        }.catch {
            LogUtil.logError("checkDeeplink", it.message.orEmpty())
            emit(DataState.Error())
        }.flowOn(Dispatchers.IO).onEach {
            _dataStateDeeplink.value = it
        }.launchIn(viewModelScope)
    }

    /**
     * For a url notification the source is the address to open; for texto there is nothing to
     * open; for the other types the source is the id of the content to launch.
     */
    fun checkNotification(notificationData: NotificationData): Job {
        return flow {
            emit(DataState.Loading(true))
            val source = notificationData.source.orEmpty()
            when (val type = NotificationType.entries.firstOrNull { it.type == notificationData.type }) {
                null -> emit(DataState.Error())
                NotificationType.TEXTO -> emit(DataState.Success(NotificationResultData(type)))
                NotificationType.URL -> emit(
                    DataState.Success(NotificationResultData(type, notificationTypeUriSource = Uri.parse(source)))
                )
                else -> {
                    val url = when (type) {
                        NotificationType.NOTICIA -> NOTICIA_URL
                        NotificationType.VIDEO -> VIDEO_URL
                        NotificationType.AUDIO -> AUDIO_URL
                        else -> LIVE_URL
                    }
                    val item = getItem(String.format(url, source))
                    emit(if (item != null) DataState.Success(NotificationResultData(type, item)) else DataState.Error())
                }
            }
        }.catch {
            LogUtil.logError("checkNotification", it.message.orEmpty())
            emit(DataState.Error())
        }.flowOn(Dispatchers.IO).onEach {
            _dataStateNotification.value = it
        }.launchIn(viewModelScope)
    }

    // Null when offline or when the answer holds no item
    private suspend fun getItem(url: String): Item? {
        if (!NetworkUtil.checkInternet(context)) return null
        val response = apiClient.getApi(url)
        return if (response.body().isValid()) response.body().getFirstItem() else null
    }

    private companion object {
        const val NOTICIA_URL = "https://api.broadcaster.example/api/noticias/%s.json"
        const val VIDEO_URL = "https://api.broadcaster.example/api/videos/%s.json"
        const val AUDIO_URL = "https://api.broadcaster.example/api/audios/%s.json"
        const val LIVE_URL = "https://api.broadcaster.example/api/lives/%s.json"
    }
}
