package com.sytenex.mas24.ui.view.main.viewmodel;

/**
 * Holds the class name used as key of the @LazyClassKey map binding.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainViewModel keepFieldType;

  // Must equal the class's fully qualified name, or the key no longer matches.
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.main.viewmodel.MainViewModel";
}
