/*
 * Builds ProgramSearchViewModel instances through Dagger's Factory interface. The create method
 * wraps a Context provider and an ApiClient provider. Each get() pulls one value from each
 * provider and passes both to newInstance, which calls the view model constructor.
 */
package com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel;

import android.content.Context;

import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProgramSearchViewModel_Factory implements Factory<ProgramSearchViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private ProgramSearchViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ProgramSearchViewModel get() {
    // Both providers are queried on every call and nothing is cached here, so each get() returns a
    // new view model.
    return newInstance(contextProvider.get(), apiClientProvider.get());
  }

  public static ProgramSearchViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider) {
    return new ProgramSearchViewModel_Factory(contextProvider, apiClientProvider);
  }

  public static ProgramSearchViewModel newInstance(Context context, ApiClient apiClient) {
    return new ProgramSearchViewModel(context, apiClient);
  }
}
