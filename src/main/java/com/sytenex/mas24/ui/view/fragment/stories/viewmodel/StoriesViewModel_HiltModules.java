/*
 * Bundles two Dagger modules keyed lazily by StoriesViewModel's class. BindsModule places the view
 * model into a multibound ViewModel map. KeyModule places the constant true into a parallel
 * Boolean map under the identical key.
 */
package com.sytenex.mas24.ui.view.fragment.stories.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoriesViewModel_HiltModules {
  private StoriesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StoriesViewModel.class)
    public abstract ViewModel binds(StoriesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StoriesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
