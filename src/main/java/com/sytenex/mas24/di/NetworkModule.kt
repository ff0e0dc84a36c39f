/*
 * Supplies the app-wide Gson and the Retrofit ApiClient, each scoped to the singleton component so
 * it is built once and shared. provideApiClient receives the Gson from provideGson, so every
 * response body is parsed by that same instance. Its OkHttp client runs one logging interceptor on
 * each request.
 */
package com.sytenex.mas24.di

import com.google.gson.Gson
import com.sytenex.mas24.data.network.ApiClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * Gson and the Retrofit ApiClient. Every ApiClient call passes a full @Url, so the base URL is
 * only the default host.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    private const val BASE_URL = "https://api.broadcaster.example/"

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @Provides
    @Singleton
    fun provideApiClient(gson: Gson): ApiClient {
        // BASIC logs only the request and response lines with their timing, not headers or bodies.
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
        val client = OkHttpClient.Builder()
            .addInterceptor(logging)
            .build()
        // The Gson converter decodes each response body into the return types that ApiClient
        // declares, using the injected Gson rather than a new one.
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiClient::class.java)
    }
}
