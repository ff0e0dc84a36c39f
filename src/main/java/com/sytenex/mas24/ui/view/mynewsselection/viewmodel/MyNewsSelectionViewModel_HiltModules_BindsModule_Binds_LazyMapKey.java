package com.sytenex.mas24.ui.view.mynewsselection.viewmodel;

/**
 * Holds the class name used as key of the @LazyClassKey map binding.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class MyNewsSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MyNewsSelectionViewModel keepFieldType;

  // Must equal the class's fully qualified name, or the map key no longer matches.
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.mynewsselection.viewmodel.MyNewsSelectionViewModel";
}
