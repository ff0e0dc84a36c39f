/*
 * Stores, as a plain string, the class name keying BindsModule's SearchViewModel map entry.
 */
package com.sytenex.mas24.ui.view.fragment.search.viewmodel;

public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.fragment.search.viewmodel.SearchViewModel";

  static SearchViewModel keepFieldType;
}
