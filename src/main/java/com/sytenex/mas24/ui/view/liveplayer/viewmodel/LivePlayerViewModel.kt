/*
 * Loads the playback data for a live stream and publishes it as a state for the player screen.
 * getVideoPlayerData runs a flow on the IO dispatcher that emits Loading and then either Error or
 * Success. Each value it emits is written into the shared state flow from viewModelScope. Along
 * the way the flow checks connectivity, gets a date from MadridDateUtil, refreshes the live item
 * from the API, probes an HLS url and then a DVR url, and requests a DRM licence before it builds
 * LivePlayerData.
 */
package com.sytenex.mas24.ui.view.liveplayer.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.getFirstItem
import com.sytenex.mas24.ext.isValid
import com.sytenex.mas24.ui.view.liveplayer.data.LivePlayerData
import com.sytenex.mas24.util.LogUtil
import com.sytenex.mas24.util.MadridDateUtil
import com.sytenex.mas24.util.NetworkUtil
import com.sytenex.mas24.util.RetrofitUtil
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
class LivePlayerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient
) : ViewModel() {
    /**
     * Starts as null so observers can tell that no request has run yet; only the onEach step in
     * getVideoPlayerData writes to it.
     */
    private val _videoPlayerDataDataState = MutableStateFlow<DataState<LivePlayerData>?>(null)
    val videoPlayerDataDataState: StateFlow<DataState<LivePlayerData>?> = _videoPlayerDataDataState.asStateFlow()

    /**
     * The result reaches callers through videoPlayerDataDataState, not the return value; the
     * returned Job only lets the caller cancel this load.
     */
    fun getVideoPlayerData(liveItem: Item) : Job = flow {
            emit(DataState.Loading(true))
            // With no connection the flow ends after Loading and Error, so no Success follows.
            if (!NetworkUtil.checkInternet(context)){
                emit(DataState.Error(R.string.no_internet_connection))
                return@flow
            }

            val date = MadridDateUtil.getMadridDate(apiClient)

            //Get updated itemLive
            //Better idGolumi and idSgce supplied by api
            val response = apiClient.getApi(String.format("https://api.broadcaster.example/api/lives/%s.json", liveItem.idAsset ?: ""))
            // If the refreshed body fails isValid, the caller's liveItem is used, so the later
            // steps still have ids to work with.
            val updatedLiveItem = if (response.body().isValid())
                response.body().getFirstItem() else liveItem

            val updatedIdGolumi = updatedLiveItem.idGolumi
            val updatedSgce = updatedLiveItem.sgce
            // sgce wins when it has text; a null or empty sgce falls back to the item's id.
            val updatedId = if (updatedSgce.isNullOrEmpty()) updatedLiveItem.id else updatedSgce

            // Holds the HLS url, replaced by the DVR url when the HLS one fails
            var updatedHls = if (!updatedIdGolumi.isNullOrEmpty() && !updatedId.isNullOrEmpty())
                "https://livestream.broadcaster.example/$updatedIdGolumi$updatedId.m3u8" else null

            //Default values
            var urlMpd: String = String.format("https://cdn.broadcaster.example/ztnr/%s.m3u8", liveItem.idAsset ?: "")
            var urlWidewine: String? = null
            // This flag also decides whether currentVideoUrlFromInit gets a url.
            var dvrSuccesful: Boolean = false

            //Check ok dvr licence (First hls licence, in other case dvr live licence)
            if (!updatedHls.isNullOrEmpty()) {
                // safeCall can return null, and the elvis below treats a null response as a failed
                // probe.
                val responseHls = RetrofitUtil.safeCall { apiClient.getGenericResponse(updatedHls ?: "") }
                dvrSuccesful = responseHls?.isSuccessful ?: false
                if (!dvrSuccesful) {
                    // When the HLS probe fails, this DVR url replaces it and is probed in turn.
                    // currentVideoUrlFromInit is set only if one of the two probes succeeded.
                    updatedHls = "https://livestream.broadcaster.example/${updatedIdGolumi}dvr.m3u8"
                    val responseDvr = RetrofitUtil.safeCall { apiClient.getGenericResponse(updatedHls) }
                    dvrSuccesful = responseDvr?.isSuccessful ?: false
                }
            }

            //Check MPD url, if not, use default MPD url
            if (updatedLiveItem.hasDRM == true){
                // This runs only when hasDRM is exactly true; a null hasDRM counts as no DRM.
                val drmLicenseResponse = RetrofitUtil.safeCall { apiClient.getDrmLicense(String.format("https://api.broadcaster.example/api/token/%s", updatedLiveItem.idAsset ?: "")) }
                // urlMpd switches to the .mpd url only together with a Widevine url; with no
                // licence url, the .m3u8 default stays and urlWidewine stays null.
                drmLicenseResponse?.body()?.widevineURL?.let {
                    urlMpd = String.format("https://cdn.broadcaster.example/ztnr/%s.mpd", updatedLiveItem.idAsset ?: "")
                    urlWidewine = it
                }
            }

            // The caller's liveItem is passed here, not updatedLiveItem, and playingFromInit is
            // always false on this path.
            emit(DataState.Success(
                LivePlayerData(
                    liveItem,
                    urlMpd,
                    urlWidewine,
                    date,
                    playingFromInit = false,
                    currentVideoUrlFromInit = if (dvrSuccesful) updatedHls else null)))
        }
            .catch {
                // This catches exceptions from every step above, including the getApi call that is
                // not wrapped in safeCall, and turns them into a string-resource error state.
                LogUtil.logError("getVideoPlayerData", it.message ?: "")
                emit(DataState.Error(R.string.generic_video_play_error))
            }
            .flowOn(Dispatchers.IO)
            // Actualiza el estado del player
            .onEach { _videoPlayerDataDataState.value = it }
            .launchIn(viewModelScope)


}
