/*
 * Builds BaseViewModel instances for Dagger. get() resolves a Context and an ApiClient from the
 * stored providers and passes them to newInstance, which calls the constructor. create only stores
 * the providers, so nothing is resolved until get() runs.
 */
package com.sytenex.mas24.ui.view.base.viewmodel;

import android.content.Context;

import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private BaseViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public BaseViewModel get() {
    // Each call resolves both providers again and constructs a fresh BaseViewModel, and nothing is
    // cached in this factory.
    return newInstance(contextProvider.get(), apiClientProvider.get());
  }

  public static BaseViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    return new BaseViewModel_Factory(contextProvider, apiClientProvider);
  }

  public static BaseViewModel newInstance(Context context, ApiClient apiClient) {
    return new BaseViewModel(context, apiClient);
  }
}
