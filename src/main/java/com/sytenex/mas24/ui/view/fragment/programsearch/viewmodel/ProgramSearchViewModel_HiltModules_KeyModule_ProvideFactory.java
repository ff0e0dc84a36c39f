/*
 * Exposes KeyModule's flag through Dagger's Factory interface. get() boxes the result of
 * provide(), and provide() only delegates to KeyModule.provide(), which returns true.
 */
package com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel;

import dagger.internal.Factory;

public final class ProgramSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProgramSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, built when InstanceHolder is first loaded. Sharing it
    // is possible because the factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProgramSearchViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ProgramSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProgramSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
