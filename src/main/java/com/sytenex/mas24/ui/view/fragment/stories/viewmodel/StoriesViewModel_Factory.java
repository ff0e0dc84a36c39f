/*
 * Builds StoriesViewModel instances through Dagger's Factory interface. The create method keeps a
 * Context provider and an ApiClient provider. Each get() draws one value from each provider and
 * passes them to newInstance, which runs the StoriesViewModel constructor.
 */
package com.sytenex.mas24.ui.view.fragment.stories.viewmodel;

import android.content.Context;

import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoriesViewModel_Factory implements Factory<StoriesViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private StoriesViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public StoriesViewModel get() {
    // Both providers are read on each call and no result is kept, so every get() yields a new
    // instance.
    return newInstance(contextProvider.get(), apiClientProvider.get());
  }

  public static StoriesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    return new StoriesViewModel_Factory(contextProvider, apiClientProvider);
  }

  public static StoriesViewModel newInstance(Context context, ApiClient apiClient) {
    return new StoriesViewModel(context, apiClient);
  }
}
