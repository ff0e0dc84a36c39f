/*
 * Builds MyNewsViewModel instances for Dagger. The static create method stores four providers:
 * Context, ApiClient, Gson and the preferences DataStore. Each get call asks every provider for a
 * value and passes the results to newInstance, which calls the constructor. The factory keeps only
 * the providers, never a built view model.
 */
package com.sytenex.mas24.ui.view.fragment.mynews.viewmodel;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.google.gson.Gson;
import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyNewsViewModel_Factory implements Factory<MyNewsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private MyNewsViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public MyNewsViewModel get() {
    // Providers are read on every call rather than once in the constructor, so each call can
    // return a new view model. The argument order must match the MyNewsViewModel constructor.
    return newInstance(contextProvider.get(), apiClientProvider.get(), gsonProvider.get(), dataStoreProvider.get());
  }

  public static MyNewsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new MyNewsViewModel_Factory(contextProvider, apiClientProvider, gsonProvider, dataStoreProvider);
  }

  /**
   * Being static, this lets code that already holds the four dependencies build the view model
   * without wrapping them in providers.
   */
  public static MyNewsViewModel newInstance(Context context, ApiClient apiClient, Gson gson,
      DataStore<Preferences> dataStore) {
    return new MyNewsViewModel(context, apiClient, gson, dataStore);
  }
}
