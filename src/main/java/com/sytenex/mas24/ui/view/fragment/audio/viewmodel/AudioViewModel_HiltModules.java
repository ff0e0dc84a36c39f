/*
 * Registers AudioViewModel with Hilt. BindsModule places it in a ViewModel map, and KeyModule
 * places a true marker under the same class key.
 */
package com.sytenex.mas24.ui.view.fragment.audio.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AudioViewModel_HiltModules {
  private AudioViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * With LazyClassKey the map key is the class name, so AudioViewModel is loaded only when its
     * entry is requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AudioViewModel.class)
    public abstract ViewModel binds(AudioViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean carries no data; its presence in the key map lets Hilt know it can create
     * AudioViewModel.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AudioViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
