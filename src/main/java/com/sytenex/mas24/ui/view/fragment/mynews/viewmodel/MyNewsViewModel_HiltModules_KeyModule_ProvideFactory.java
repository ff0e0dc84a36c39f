/*
 * Wraps KeyModule.provide as a Factory of Boolean that always yields true. create hands out one
 * shared instance, held in a nested holder class so it is built only when first requested.
 */
package com.sytenex.mas24.ui.view.fragment.mynews.viewmodel;

import dagger.internal.Factory;

public final class MyNewsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyNewsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyNewsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of the holder happens once, on first access to INSTANCE, which gives lazy
   * singleton creation.
   */
  private static final class InstanceHolder {
    static final MyNewsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyNewsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
