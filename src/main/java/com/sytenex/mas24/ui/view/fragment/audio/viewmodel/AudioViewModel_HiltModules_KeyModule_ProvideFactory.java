/*
 * Gives Dagger the KeyModule Boolean for AudioViewModel. get() boxes what provide() returns, and
 * provide() calls the module's static method. create() always hands back the same lazily built
 * instance.
 */
package com.sytenex.mas24.ui.view.fragment.audio.viewmodel;

import dagger.internal.Factory;

public final class AudioViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AudioViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AudioViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created only when the first create() call loads this class.
   */
  private static final class InstanceHolder {
    static final AudioViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
