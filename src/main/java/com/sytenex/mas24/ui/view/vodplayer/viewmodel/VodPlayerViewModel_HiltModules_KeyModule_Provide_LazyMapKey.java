/*
 * Holds VodPlayerViewModel's qualified name for the KeyModule lazy key, plus a static field typed
 * to that class.
 */
package com.sytenex.mas24.ui.view.vodplayer.viewmodel;

public final class VodPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.vodplayer.viewmodel.VodPlayerViewModel";

  @SuppressWarnings("unused")
  static VodPlayerViewModel keepFieldType;
}
