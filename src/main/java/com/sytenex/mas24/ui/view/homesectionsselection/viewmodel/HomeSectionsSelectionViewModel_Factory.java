/*
 * Builds HomeSectionsSelectionViewModel instances for Dagger. create keeps providers for a
 * Context, a Gson, an ApiClient and a preferences DataStore. Each get call reads all four and
 * passes them to newInstance, which calls the constructor.
 */
package com.sytenex.mas24.ui.view.homesectionsselection.viewmodel;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.google.gson.Gson;
import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The parameter order here is Context, Gson, ApiClient, DataStore, which differs from
 * ViewMoreViewModel_Factory's order of Context, ApiClient, Gson, DataStore, so code cannot be
 * copied between the two factories without reordering.
 */
public final class HomeSectionsSelectionViewModel_Factory implements Factory<HomeSectionsSelectionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private HomeSectionsSelectionViewModel_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ApiClient> apiClientProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.apiClientProvider = apiClientProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public HomeSectionsSelectionViewModel get() {
    // The providers are read on every call, in the order the constructor expects. If a constructor
    // parameter is added, removed or reordered, this call, create, the fields and newInstance must
    // all change together.
    return newInstance(contextProvider.get(), gsonProvider.get(), apiClientProvider.get(), dataStoreProvider.get());
  }

  public static HomeSectionsSelectionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ApiClient> apiClientProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new HomeSectionsSelectionViewModel_Factory(contextProvider, gsonProvider, apiClientProvider, dataStoreProvider);
  }

  public static HomeSectionsSelectionViewModel newInstance(Context context, Gson gson,
      ApiClient apiClient, DataStore<Preferences> dataStore) {
    return new HomeSectionsSelectionViewModel(context, gson, apiClient, dataStore);
  }
}
