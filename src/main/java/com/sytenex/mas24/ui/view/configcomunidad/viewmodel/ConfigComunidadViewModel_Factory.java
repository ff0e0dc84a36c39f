/*
 * Creates ConfigComunidadViewModel for Dagger from three providers: a Context, a Gson instance and
 * a preferences DataStore. get() resolves all three and delegates to newInstance, which calls the
 * constructor. create only stores the providers, so no dependency is resolved before get() is
 * called.
 */
package com.sytenex.mas24.ui.view.configcomunidad.viewmodel;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigComunidadViewModel_Factory implements Factory<ConfigComunidadViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The generic type must be DataStore<Preferences> exactly, because the graph looks up the
   * binding by its full parameterized type.
   */
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private ConfigComunidadViewModel_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<DataStore<Preferences>> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ConfigComunidadViewModel get() {
    // Arguments are resolved in constructor order (context, gson, dataStore), and a new view model
    // is built on every call.
    return newInstance(contextProvider.get(), gsonProvider.get(), dataStoreProvider.get());
  }

  public static ConfigComunidadViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<DataStore<Preferences>> dataStoreProvider) {
    return new ConfigComunidadViewModel_Factory(contextProvider, gsonProvider, dataStoreProvider);
  }

  public static ConfigComunidadViewModel newInstance(Context context, Gson gson,
      DataStore<Preferences> dataStore) {
    return new ConfigComunidadViewModel(context, gson, dataStore);
  }
}
