/*
 * Records MyNewsViewModel's qualified class name as the lazy key string for the KeyModule map
 * entry.
 */
package com.sytenex.mas24.ui.view.fragment.mynews.viewmodel;

public final class MyNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.fragment.mynews.viewmodel.MyNewsViewModel";

  static MyNewsViewModel keepFieldType;
}
