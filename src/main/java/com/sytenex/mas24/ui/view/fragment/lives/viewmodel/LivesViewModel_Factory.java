/*
 * Builds LivesViewModel instances for Dagger from two providers, Context and ApiClient, which are
 * stored by create. Each get call reads both providers and hands the values to newInstance, which
 * invokes the constructor.
 */
package com.sytenex.mas24.ui.view.fragment.lives.viewmodel;

import android.content.Context;

import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LivesViewModel_Factory implements Factory<LivesViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private LivesViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public LivesViewModel get() {
    // Reading the providers here, not in the constructor, gives each call its own view model. The
    // order must match the LivesViewModel constructor.
    return newInstance(contextProvider.get(), apiClientProvider.get());
  }

  public static LivesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    return new LivesViewModel_Factory(contextProvider, apiClientProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies.
   */
  public static LivesViewModel newInstance(Context context, ApiClient apiClient) {
    return new LivesViewModel(context, apiClient);
  }
}
