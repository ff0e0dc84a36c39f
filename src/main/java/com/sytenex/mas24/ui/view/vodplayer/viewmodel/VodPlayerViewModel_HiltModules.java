/*
 * Registers VodPlayerViewModel twice under one lazy class key: BindsModule places it in a map of
 * ViewModel bindings, and KeyModule places true in a map of booleans.
 */
package com.sytenex.mas24.ui.view.vodplayer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VodPlayerViewModel_HiltModules {
  private VodPlayerViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(VodPlayerViewModel.class)
    public abstract ViewModel binds(VodPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(VodPlayerViewModel.class)
    public static boolean provide() {
      // Always true, so the entry carries meaning only through its key.
      return true;
    }
  }
}
