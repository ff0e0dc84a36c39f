/*
 * Registers LivePlayerViewModel in Hilt's ViewModel maps under the same lazy class key. KeyModule
 * adds a constant true entry for that key. BindsModule maps the key to the LivePlayerViewModel
 * that Dagger supplies, typed as ViewModel.
 */
package com.sytenex.mas24.ui.view.liveplayer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LivePlayerViewModel_HiltModules {
  private LivePlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LivePlayerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LivePlayerViewModel.class)
    public abstract ViewModel binds(LivePlayerViewModel vm);
  }
}
