/*
 * Declares two Dagger modules that add ViewMoreViewModel under the same class key to two maps:
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps it to a boolean.
 */
package com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ViewMoreViewModel_HiltModules {
  private ViewMoreViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ViewMoreViewModel.class)
    public abstract ViewModel binds(ViewMoreViewModel vm);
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
    @LazyClassKey(ViewMoreViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
