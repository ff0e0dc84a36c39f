/*
 * Builds StoriesPlayerViewModel objects from a Context provider and an ApiClient provider. create
 * stores both providers in a new factory. Each get reads the context first, then the ApiClient,
 * and hands both to newInstance, so every call yields a new view model.
 */
package com.sytenex.mas24.ui.view.storiesplayer.viewmodel;

import android.content.Context;

import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StoriesPlayerViewModel_Factory implements Factory<StoriesPlayerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private StoriesPlayerViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public StoriesPlayerViewModel get() {
    return newInstance(contextProvider.get(), apiClientProvider.get());
  }

  public static StoriesPlayerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    return new StoriesPlayerViewModel_Factory(contextProvider, apiClientProvider);
  }

  // Static, so values that are already resolved can build the view model without a factory
  // instance.
  public static StoriesPlayerViewModel newInstance(Context context, ApiClient apiClient) {
    return new StoriesPlayerViewModel(context, apiClient);
  }
}
