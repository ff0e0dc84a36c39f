/*
 * Builds SplashViewModel objects from providers of a Context, a Gson, an ApiClient and a
 * preferences DataStore. create wraps the four providers in a new factory. Each get call asks
 * every provider for one value, in constructor order, and passes the values to newInstance, which
 * runs the constructor. Nothing is cached here, so each get returns a new view model.
 */
package com.sytenex.mas24.ui.view.splash.viewmodel;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.google.gson.Gson;
import com.sytenex.mas24.data.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  // Private, so code outside this class obtains a factory through create.
  private SplashViewModel_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ApiClient> apiClientProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.apiClientProvider = apiClientProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public SplashViewModel get() {
    return newInstance(contextProvider.get(), gsonProvider.get(), apiClientProvider.get(), dataStoreProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ApiClient> apiClientProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new SplashViewModel_Factory(contextProvider, gsonProvider, apiClientProvider, dataStoreProvider);
  }

  // Static, so callers that already hold resolved values can build the view model without any
  // factory or providers.
  public static SplashViewModel newInstance(Context context, Gson gson, ApiClient apiClient,
      DataStore<Preferences> dataStore) {
    return new SplashViewModel(context, gson, apiClient, dataStore);
  }
}
