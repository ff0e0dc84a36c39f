/*
 * Holds ViewMoreViewModel's fully qualified name as the string for the BindsModule map key, plus a
 * static field typed as that class.
 */
package com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel;

public final class ViewMoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.fragment.viewmore.viewmodel.ViewMoreViewModel";

  static ViewMoreViewModel keepFieldType;
}
