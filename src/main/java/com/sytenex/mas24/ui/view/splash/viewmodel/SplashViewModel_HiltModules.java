/*
 * Registers SplashViewModel twice under one lazy class key: BindsModule puts it into a map of
 * ViewModel bindings, and KeyModule puts true into a map of booleans.
 */
package com.sytenex.mas24.ui.view.splash.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SplashViewModel.class)
    public abstract ViewModel binds(SplashViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SplashViewModel.class)
    public static boolean provide() {
      // The value is constant, so the KeyModule entries differ only by their key.
      return true;
    }
  }
}
