/*
 * Builds AudioViewModel instances for Dagger from a Context and an ApiClient provider. get()
 * resolves both and passes them to newInstance, which runs the constructor. create just stores the
 * providers for later use.
 */
package com.sytenex.mas24.ui.view.fragment.audio.viewmodel;

import android.content.Context;

import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudioViewModel_Factory implements Factory<AudioViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private AudioViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public AudioViewModel get() {
    // Providers are resolved on each call, so every get() yields a separate AudioViewModel.
    return newInstance(contextProvider.get(), apiClientProvider.get());
  }

  public static AudioViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    return new AudioViewModel_Factory(contextProvider, apiClientProvider);
  }

  public static AudioViewModel newInstance(Context context, ApiClient apiClient) {
    return new AudioViewModel(context, apiClient);
  }
}
