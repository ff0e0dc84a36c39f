package com.sytenex.mas24.ui.view.base.viewmodel;

public final class BaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This typed field lets keep rules retain BaseViewModel behind its string key.
   */
  static BaseViewModel keepFieldType;

  /**
   * Class name string of the LazyClassKey map key.
   */
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.base.viewmodel.BaseViewModel";
}
