/*
 * Declares two Dagger modules that add HomeSectionsSelectionViewModel under the same class key to
 * two maps: BindsModule maps the key to the view model as a ViewModel, and KeyModule maps it to a
 * boolean.
 */
package com.sytenex.mas24.ui.view.homesectionsselection.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeSectionsSelectionViewModel_HiltModules {
  private HomeSectionsSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeSectionsSelectionViewModel.class)
    public abstract ViewModel binds(HomeSectionsSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so the entry carries information only through its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(HomeSectionsSelectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
