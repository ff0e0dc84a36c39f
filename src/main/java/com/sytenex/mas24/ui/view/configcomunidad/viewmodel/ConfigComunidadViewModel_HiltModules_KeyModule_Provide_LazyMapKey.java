package com.sytenex.mas24.ui.view.configcomunidad.viewmodel;

public final class ConfigComunidadViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This typed field lets keep rules retain ConfigComunidadViewModel behind its string key.
   */
  static ConfigComunidadViewModel keepFieldType;

  /**
   * Class name string of the LazyClassKey map key.
   */
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.configcomunidad.viewmodel.ConfigComunidadViewModel";
}
