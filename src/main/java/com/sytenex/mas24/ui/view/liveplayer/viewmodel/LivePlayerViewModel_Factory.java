/*
 * Builds LivePlayerViewModel objects for Dagger. create stores a Context provider and an ApiClient
 * provider. Each get call asks both providers for a value and passes the two to newInstance, which
 * runs the constructor.
 */
package com.sytenex.mas24.ui.view.liveplayer.viewmodel;

import android.content.Context;

import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class LivePlayerViewModel_Factory implements Factory<LivePlayerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private LivePlayerViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public LivePlayerViewModel get() {
    // The providers are asked again on every call, so each get returns a new view model. Whether
    // the Context and ApiClient are shared is up to the providers.
    return newInstance(contextProvider.get(), apiClientProvider.get());
  }

  public static LivePlayerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    return new LivePlayerViewModel_Factory(contextProvider, apiClientProvider);
  }

  public static LivePlayerViewModel newInstance(Context context, ApiClient apiClient) {
    return new LivePlayerViewModel(context, apiClient);
  }
}
