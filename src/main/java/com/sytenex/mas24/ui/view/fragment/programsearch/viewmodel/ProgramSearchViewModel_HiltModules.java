/*
 * Holds two Dagger modules that register ProgramSearchViewModel under a lazily resolved class key.
 * BindsModule adds the view model to a multibound map of ViewModel. KeyModule adds the constant
 * true to a separate Boolean map under the same key.
 */
package com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProgramSearchViewModel_HiltModules {
  private ProgramSearchViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProgramSearchViewModel.class)
    public abstract ViewModel binds(ProgramSearchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProgramSearchViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
