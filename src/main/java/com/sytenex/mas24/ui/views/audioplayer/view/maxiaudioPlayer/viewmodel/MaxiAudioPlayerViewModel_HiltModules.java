package com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MaxiAudioPlayerViewModel_HiltModules {
  private MaxiAudioPlayerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds MaxiAudioPlayerViewModel to the ViewModel map, keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MaxiAudioPlayerViewModel.class)
    public abstract ViewModel binds(MaxiAudioPlayerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks MaxiAudioPlayerViewModel as present in the key map. The value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MaxiAudioPlayerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
