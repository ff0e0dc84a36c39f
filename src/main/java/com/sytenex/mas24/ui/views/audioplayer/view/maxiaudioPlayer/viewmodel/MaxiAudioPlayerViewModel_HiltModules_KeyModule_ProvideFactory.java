/*
 * Factory for MaxiAudioPlayerViewModel's KeyModule entry. Because KeyModule.provide() returns
 * true, get() always yields Boolean.TRUE. create() shares one instance built lazily by the holder.
 */
package com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel;

import dagger.internal.Factory;

public final class MaxiAudioPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MaxiAudioPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MaxiAudioPlayerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialised on the first create() call, with no explicit locking.
   */
  private static final class InstanceHolder {
    static final MaxiAudioPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MaxiAudioPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
