/*
 * Registers StoriesPlayerViewModel twice under one lazy class key: BindsModule places it in a map
 * of ViewModel bindings, and KeyModule places true in a map of booleans.
 */
package com.sytenex.mas24.ui.view.storiesplayer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoriesPlayerViewModel_HiltModules {
  private StoriesPlayerViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(StoriesPlayerViewModel.class)
    public abstract ViewModel binds(StoriesPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(StoriesPlayerViewModel.class)
    public static boolean provide() {
      // Always true, so the entry carries meaning only through its key.
      return true;
    }
  }
}
