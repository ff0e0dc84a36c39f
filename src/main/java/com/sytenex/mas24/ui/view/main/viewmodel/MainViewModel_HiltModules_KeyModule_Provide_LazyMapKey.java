package com.sytenex.mas24.ui.view.main.viewmodel;

/**
 * Holds the class name used as key of the @LazyClassKey map binding.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MainViewModel keepFieldType;

  // Must match the fully qualified class name, the same string the binds key holds.
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.main.viewmodel.MainViewModel";
}
