/*
 * Loads the playback data for one video and publishes each step as a state the UI can observe.
 * Each call to getVideoPlayerData starts a flow in viewModelScope that emits Loading, checks
 * connectivity, and fetches the video metadata. It may also fetch a subtitle list and a DRM
 * license URL. It ends with a Success holding VodPlayerData, or with an Error holding a string
 * resource. All calls write to the same StateFlow, and network work runs on Dispatchers.IO.
 */
package com.sytenex.mas24.ui.view.vodplayer.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ext.orEmptyItem
import com.sytenex.mas24.ext.orFalse
import com.sytenex.mas24.ui.view.vodplayer.data.VodPlayerData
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
class VodPlayerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient
) : ViewModel() {

    /**
     * Starts as null, meaning no load has been requested yet.
     */
    private val _videoPlayerDataDataState = MutableStateFlow<DataState<VodPlayerData>?>(null)
    val videoPlayerDataDataState = _videoPlayerDataDataState.asStateFlow()

    /**
     * Returns the launched Job, and a new call does not cancel an earlier one.
     */
    fun getVideoPlayerData(videoId: String): Job = flow {
        emit(DataState.Loading(true))
        if (NetworkUtil.checkInternet(context)) {
            val videoPlayerData: VodPlayerData
            val madridDate = MadridDateUtil.getMadridDate(apiClient)
            var urlToPlay: String
            val response = apiClient.getApi("https://api.videoservice.example/api/videos/$videoId.json")
            if (response.body().isValid()) {
                // Only the first item is used, and an empty list throws here, which the catch
                // below turns into the generic play error.
                val item = response.body()?.page?.items?.get(0).orEmptyItem()
                var subtitles = ArrayList<Item>()
                // The .m3u8 URL is the default, and it is replaced only when a DRM license URL is
                // obtained.
                urlToPlay = "https://media.videoservice.example/ztnr/${videoId}.m3u8"
                var drmUrl: String? = null
                if (!item.subtitleRef.isNullOrEmpty()) {
                    // A null or invalid subtitle response leaves subtitles empty instead of
                    // failing the load.
                    RetrofitUtil.safeCall { apiClient.getApi(item.subtitleRef.orEmpty()) }
                        .also { response ->
                            if (response != null && response.body().isValid()) {
                                // Only entries with both a non-empty src and a non-empty lang are
                                // kept.
                                subtitles =
                                    ArrayList(response.body()!!.page!!.items.orEmpty().filter { item ->
                                        !item.src.isNullOrEmpty() && !item.lang.isNullOrEmpty()
                                    })
                            }
                        }
                }
                // If the token call yields a widevineURL, the .mpd URL is used with it; otherwise
                // the .m3u8 URL is used with a null license.
                if (item.hasDRM.orFalse()) {
                    RetrofitUtil.safeCall {
                        apiClient.getDrmLicense("https://api.videoservice.example/api/token/${item.id.orEmpty()}")
                    }.also { drmLicense ->
                        if (drmLicense?.body()?.widevineURL != null) {
                            drmUrl = drmLicense.body()?.widevineURL
                            urlToPlay = "https://media.videoservice.example/ztnr/${videoId}.mpd"
                        }
                    }
                }
                // An empty subtitle list is stored as null.
                videoPlayerData = VodPlayerData(
                    currentVideo = item,
                    currentVideoUrl = urlToPlay,
                    currentVideoDrmLicense = drmUrl,
                    madridDt = madridDate,
                    subtitleItems = subtitles.ifEmpty { null })
                emit(DataState.Success(videoPlayerData))
            } else {
                emit(DataState.Error(R.string.generic_video_play_error))
            }
        } else {
            // Without connectivity no request is made, so only Loading and then this error are
            // emitted.
            emit(DataState.Error(R.string.no_internet_connection))
        }

    }.catch { e ->
        LogUtil.logError("getVideoPlayerData", e.message.orEmpty())
        // Any exception from upstream, including from the API calls, is logged and then replaced
        // by this error.
        emit(DataState.Error(R.string.generic_video_play_error))
    }.flowOn(Dispatchers.IO).onEach { state -> _videoPlayerDataDataState.value = state }
        .launchIn(viewModelScope)
}
