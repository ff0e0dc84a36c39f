/*
 * create() stores two providers, and each get() resolves both and passes the results to
 * newInstance(), which calls the view model constructor.
 */
package com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel;

import android.content.Context;

import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a MaxiAudioPlayerViewModel from a context provider and an ApiClient provider.
 */
public final class MaxiAudioPlayerViewModel_Factory implements Factory<MaxiAudioPlayerViewModel> {
  /**
   * Asked again on every get(), so the binding's scope decides whether the same Context is
   * returned.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private MaxiAudioPlayerViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public MaxiAudioPlayerViewModel get() {
    // Every call returns a new MaxiAudioPlayerViewModel. Both providers are asked again each time.
    return newInstance(contextProvider.get(), apiClientProvider.get());
  }

  /**
   * The only way to build the factory, since the constructor is private. It stores the providers
   * without calling them.
   */
  public static MaxiAudioPlayerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    return new MaxiAudioPlayerViewModel_Factory(contextProvider, apiClientProvider);
  }

  /**
   * Static so that code already holding a Context and an ApiClient can build the view model
   * without providers.
   */
  public static MaxiAudioPlayerViewModel newInstance(Context context, ApiClient apiClient) {
    return new MaxiAudioPlayerViewModel(context, apiClient);
  }
}
