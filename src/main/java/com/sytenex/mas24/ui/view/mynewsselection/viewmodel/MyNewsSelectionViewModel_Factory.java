/*
 * Builds MyNewsSelectionViewModel objects for Dagger. create stores three providers: a Context, a
 * Gson, and a preferences DataStore. Each get call pulls one value from each provider and passes
 * them to newInstance in that order, and newInstance forwards them unchanged to the constructor.
 */
package com.sytenex.mas24.ui.view.mynewsselection.viewmodel;

import android.content.Context;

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
public final class MyNewsSelectionViewModel_Factory implements Factory<MyNewsSelectionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private MyNewsSelectionViewModel_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<DataStore<Preferences>> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public MyNewsSelectionViewModel get() {
    // Every call pulls fresh values and builds a new view model. Sharing of the three arguments is
    // controlled only by their providers.
    return newInstance(contextProvider.get(), gsonProvider.get(), dataStoreProvider.get());
  }

  public static MyNewsSelectionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<DataStore<Preferences>> dataStoreProvider) {
    return new MyNewsSelectionViewModel_Factory(contextProvider, gsonProvider, dataStoreProvider);
  }

  // The argument order must match the constructor's parameter order (Context, Gson, DataStore),
  // since the values are passed through positionally.
  public static MyNewsSelectionViewModel newInstance(Context context, Gson gson,
      DataStore<Preferences> dataStore) {
    return new MyNewsSelectionViewModel(context, gson, dataStore);
  }
}
