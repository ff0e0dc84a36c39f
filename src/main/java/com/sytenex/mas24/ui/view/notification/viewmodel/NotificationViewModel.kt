/*
 * Reports to a backend that a notification was opened and publishes the request's progress as a
 * state flow. sendOpenNotification builds a flow that emits Loading, then Success or Error, runs
 * the network work on the IO dispatcher and copies each state into the private mutable flow. The
 * flow is launched in viewModelScope, so it is cancelled when the ViewModel is cleared. getClient
 * builds the Retrofit service used by each send.
 */
package com.sytenex.mas24.ui.view.notification.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sytenex.mas24.R
import com.sytenex.mas24.data.model.notification.NotificationData
import com.sytenex.mas24.data.model.notification.SendOpenNotificationBody
import com.sytenex.mas24.data.network.SendOpenNotificationApiClient
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.util.LogUtil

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

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@dagger.hilt.android.lifecycle.HiltViewModel
class NotificationViewModel @Inject constructor() : ViewModel() {

    /**
     * Null until the first send is requested, so observers must treat null as idle.
     */
    private val _dataStateSendOpenNotification: MutableStateFlow<DataState<Boolean>?> = MutableStateFlow(null)
    val dataStateSendOpenNotification: StateFlow<DataState<Boolean>?> = _dataStateSendOpenNotification.asStateFlow()


    /**
     * Each call launches its own collection and returns its Job; overlapping calls write into the
     * same state flow, so the latest emitted state wins.
     */
    fun sendOpenNotification(notificationData: NotificationData): Job = flow {

        emit(DataState.Loading(true))

        val client = getClient()

        val sendNotificationBody = SendOpenNotificationBody(
            notificationData.remoteNotificationId, notificationData.backendSendDate, "ANDROID"
        )

        val response = client.sendOpenNotification(sendNotificationBody)

        // A 2xx status with a null body still counts as a failure and emits Error.
        if (response.body() != null && response.isSuccessful) {
            emit(DataState.Success(true))
        } else {
            emit(DataState.Error(R.string.get_app_data_error))
        }

    }.catch { e ->
        LogUtil.logError("sendOpenNotification", e.message?:"")
        // Exceptions thrown upstream, such as network failures, end in the same Error as a
        // rejected response, so observers cannot tell them apart.
        emit(DataState.Error(R.string.get_app_data_error))
    }
        .flowOn(Dispatchers.IO)
        .onEach { state ->
            _dataStateSendOpenNotification.update { state }
        }
        .launchIn(viewModelScope)


    /**
     * Builds a new OkHttp client and Retrofit instance on every call; nothing is cached between
     * sends.
     */
    private fun getClient(): SendOpenNotificationApiClient {

        val retrofit = Retrofit.Builder().baseUrl("https://notifications.example/Prod/api/")

        val okHttpClient = OkHttpClient().newBuilder()
        val logging = HttpLoggingInterceptor()

        // The interceptor stays installed, but level NONE means it logs nothing.
        logging.level = HttpLoggingInterceptor.Level.NONE

        val client = okHttpClient.addInterceptor(logging).build()

        // Scalars is registered before Gson, so Retrofit tries it first for plain string and
        // primitive types and falls back to Gson for other types.
        return retrofit.client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SendOpenNotificationApiClient::class.java)
    }
}
