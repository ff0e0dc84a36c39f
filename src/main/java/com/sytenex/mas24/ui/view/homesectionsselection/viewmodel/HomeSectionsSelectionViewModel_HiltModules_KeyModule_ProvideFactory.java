/*
 * Exposes KeyModule's boolean to Dagger as a Factory. get and provide both delegate to
 * KeyModule.provide, and create always returns one shared instance.
 */
package com.sytenex.mas24.ui.view.homesectionsselection.viewmodel;

import dagger.internal.Factory;

public final class HomeSectionsSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeSectionsSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeSectionsSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building INSTANCE until create first loads it, and JVM class
   * initialization makes that happen exactly once, even across threads.
   */
  private static final class InstanceHolder {
    static final HomeSectionsSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeSectionsSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
