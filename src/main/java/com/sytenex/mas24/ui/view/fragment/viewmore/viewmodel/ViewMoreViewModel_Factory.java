/*
 * Builds ViewMoreViewModel instances for Dagger. create keeps providers for a Context, an
 * ApiClient, a Gson and a preferences DataStore. Each get call reads all four and passes them to
 * newInstance, which calls the constructor in the same order.
 */
package com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.google.gson.Gson;
import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ViewMoreViewModel_Factory implements Factory<ViewMoreViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private ViewMoreViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ViewMoreViewModel get() {
    // The providers are read in constructor order on every call. If ViewMoreViewModel's
    // constructor parameters change, this call, create, the fields and newInstance must all change
    // with them.
    return newInstance(contextProvider.get(), apiClientProvider.get(), gsonProvider.get(), dataStoreProvider.get());
  }

  public static ViewMoreViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new ViewMoreViewModel_Factory(contextProvider, apiClientProvider, gsonProvider, dataStoreProvider);
  }

  public static ViewMoreViewModel newInstance(Context context, ApiClient apiClient, Gson gson,
      DataStore<Preferences> dataStore) {
    // Static, so code that already holds the four dependencies can build the view model without a
    // factory instance.
    return new ViewMoreViewModel(context, apiClient, gson, dataStore);
  }
}
