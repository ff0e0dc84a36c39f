/*
 * Records LivesViewModel's qualified class name as the lazy key string for the BindsModule map
 * entry.
 */
package com.sytenex.mas24.ui.view.fragment.lives.viewmodel;

public final class LivesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.fragment.lives.viewmodel.LivesViewModel";

  static LivesViewModel keepFieldType;
}
