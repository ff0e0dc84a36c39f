/*
 * Builds VodPlayerViewModel objects from a Context provider and an ApiClient provider. create
 * stores both providers in a new factory. Each get reads the context first, then the ApiClient,
 * and hands both to newInstance, so every call yields a new view model.
 */
package com.sytenex.mas24.ui.view.vodplayer.viewmodel;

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
public final class VodPlayerViewModel_Factory implements Factory<VodPlayerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private VodPlayerViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public VodPlayerViewModel get() {
    return newInstance(contextProvider.get(), apiClientProvider.get());
  }

  public static VodPlayerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    return new VodPlayerViewModel_Factory(contextProvider, apiClientProvider);
  }

  // Static, so values that are already resolved can build the view model without a factory
  // instance.
  public static VodPlayerViewModel newInstance(Context context, ApiClient apiClient) {
    return new VodPlayerViewModel(context, apiClient);
  }
}
