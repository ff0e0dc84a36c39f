/*
 * Exposes KeyModule's flag through Dagger's Factory interface. get() boxes what provide() returns.
 * provide() simply forwards to KeyModule.provide(), which always yields true.
 */
package com.sytenex.mas24.ui.view.fragment.stories.viewmodel;

import dagger.internal.Factory;

public final class StoriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // A single instance is shared across all callers, created on first load of InstanceHolder. The
    // factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoriesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StoriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
