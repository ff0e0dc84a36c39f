/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, and get and the static provide both
 * delegate to it.
 */
package com.sytenex.mas24.ui.view.liveplayer.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class LivePlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LivePlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LivePlayerViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder on the first create call, so one shared INSTANCE is built
  // lazily and thread-safely.
  private static final class InstanceHolder {
    static final LivePlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LivePlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
