/*
 * Builds MainViewModel objects for Dagger. create keeps a Gson provider and a preferences
 * DataStore provider. Each get call takes one value from each provider and hands them to
 * newInstance, which calls the constructor with Gson first.
 */
package com.sytenex.mas24.ui.view.main.viewmodel;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private MainViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.gsonProvider = gsonProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public MainViewModel get() {
    // Nothing is cached, so each get builds a new MainViewModel. Whether the Gson and DataStore
    // values are shared depends on the providers.
    return newInstance(gsonProvider.get(), dataStoreProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new MainViewModel_Factory(gsonProvider, dataStoreProvider);
  }

  public static MainViewModel newInstance(Gson gson, DataStore<Preferences> dataStore) {
    return new MainViewModel(gson, dataStore);
  }
}
