/*
 * Dagger Factory for MainViewModel's KeyModule Boolean. get() boxes provide(), which forwards to
 * the module's static method. Every create() call returns the one instance held below.
 */
package com.sytenex.mas24.ui.view.main.viewmodel;

import dagger.internal.Factory;

public final class MainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on the first create() call, so INSTANCE exists only once something asks for it.
   */
  private static final class InstanceHolder {
    static final MainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
