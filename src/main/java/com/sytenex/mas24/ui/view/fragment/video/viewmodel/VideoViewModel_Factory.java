/*
 * Builds VideoViewModel instances for Dagger. create stores a Context provider and an ApiClient
 * provider. Each get call reads both providers and passes the values to newInstance, which calls
 * the constructor.
 */
package com.sytenex.mas24.ui.view.fragment.video.viewmodel;

import android.content.Context;

import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideoViewModel_Factory implements Factory<VideoViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private VideoViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public VideoViewModel get() {
    // The providers are read on every call, not when the factory is built, so each view model
    // receives whatever the providers return at that moment.
    return newInstance(contextProvider.get(), apiClientProvider.get());
  }

  public static VideoViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    return new VideoViewModel_Factory(contextProvider, apiClientProvider);
  }

  public static VideoViewModel newInstance(Context context, ApiClient apiClient) {
    return new VideoViewModel(context, apiClient);
  }
}
