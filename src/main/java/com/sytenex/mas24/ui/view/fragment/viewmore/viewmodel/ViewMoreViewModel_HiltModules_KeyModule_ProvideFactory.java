/*
 * Exposes KeyModule's boolean to Dagger as a Factory. get and provide both delegate to
 * KeyModule.provide, and create always returns one shared instance.
 */
package com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel;

import dagger.internal.Factory;

public final class ViewMoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ViewMoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ViewMoreViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building INSTANCE until create first loads it, and JVM class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    static final ViewMoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewMoreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
