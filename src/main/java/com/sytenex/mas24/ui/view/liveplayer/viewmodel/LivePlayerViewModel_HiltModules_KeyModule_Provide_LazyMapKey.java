package com.sytenex.mas24.ui.view.liveplayer.viewmodel;

/**
 * Holds the class name used as key of the @LazyClassKey map binding.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class LivePlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LivePlayerViewModel keepFieldType;

  // Must match the fully qualified class name, the same string the binds key holds.
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.liveplayer.viewmodel.LivePlayerViewModel";
}
