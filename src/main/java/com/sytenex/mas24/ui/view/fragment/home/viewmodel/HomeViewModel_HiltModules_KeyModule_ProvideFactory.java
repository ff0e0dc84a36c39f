/*
 * Wraps HomeViewModel's KeyModule provider as a Dagger Factory. get() boxes provide(), which
 * forwards to the module's static method. create() reuses one instance from the holder.
 */
package com.sytenex.mas24.ui.view.fragment.home.viewmodel;

import dagger.internal.Factory;

public final class HomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The class loader initialises INSTANCE on the first create(), so there is one instance without
   * synchronisation.
   */
  private static final class InstanceHolder {
    static final HomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
