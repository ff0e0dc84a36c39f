/*
 * Records HomeViewModel's qualified class name as the lazy key string for the KeyModule map entry.
 */
package com.sytenex.mas24.ui.view.fragment.home.viewmodel;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.fragment.home.viewmodel.HomeViewModel";

  static HomeViewModel keepFieldType;
}
