/*
 * Supplies an AudioPlayerController to Dagger. get() pulls a Context and an ApiClient from the two
 * stored providers and hands them to the module's provideController. The static create and
 * provideController let callers build the factory, or call the module directly with values already
 * in hand.
 */
package com.sytenex.mas24.di;

import android.content.Context;

import com.sytenex.mas24.core.AudioPlayerController;
import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AudioPlayerControllerModule_ProvideControllerFactory implements Factory<AudioPlayerController> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private AudioPlayerControllerModule_ProvideControllerFactory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public AudioPlayerController get() {
    // Both providers are queried on every call, and the result is not kept here, so each get()
    // asks the module again.
    return provideController(contextProvider.get(), apiClientProvider.get());
  }

  public static AudioPlayerControllerModule_ProvideControllerFactory create(
      Provider<Context> contextProvider, Provider<ApiClient> apiClientProvider) {
    return new AudioPlayerControllerModule_ProvideControllerFactory(contextProvider, apiClientProvider);
  }

  public static AudioPlayerController provideController(Context context, ApiClient apiClient) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, instead
    // of passing null on to the object graph.
    return Preconditions.checkNotNullFromProvides(AudioPlayerControllerModule.INSTANCE.provideController(context, apiClient));
  }
}
