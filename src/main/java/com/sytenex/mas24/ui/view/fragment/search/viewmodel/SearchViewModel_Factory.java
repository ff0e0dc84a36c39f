/*
 * Builds SearchViewModel instances through Dagger's Factory interface. The create method stores a
 * Context provider and an ApiClient provider. Each get() takes one value from each provider and
 * hands both to newInstance, which invokes the SearchViewModel constructor.
 */
package com.sytenex.mas24.ui.view.fragment.search.viewmodel;

import android.content.Context;

import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private SearchViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SearchViewModel get() {
    // Nothing is cached, so every call reads both providers again and constructs a separate view
    // model.
    return newInstance(contextProvider.get(), apiClientProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    return new SearchViewModel_Factory(contextProvider, apiClientProvider);
  }

  public static SearchViewModel newInstance(Context context, ApiClient apiClient) {
    return new SearchViewModel(context, apiClient);
  }
}
