/*
 * Registers with Hilt one app-wide AudioPlayerController, built from the application context and
 * the injected ApiClient.
 */
package com.sytenex.mas24.di

import android.content.Context
import com.sytenex.mas24.core.App
import com.sytenex.mas24.core.AudioPlayerController
import com.sytenex.mas24.data.network.ApiClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AudioPlayerControllerModule {

    /**
     * The application context is cast to App, which throws ClassCastException if the application
     * class is not App.
     */
    @Provides
    @Singleton
    fun provideController(@ApplicationContext context: Context, apiClient: ApiClient): AudioPlayerController =
        AudioPlayerController(context as App, apiClient)
}
