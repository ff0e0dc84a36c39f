/*
 * Holds HomeSectionsSelectionViewModel's fully qualified name as the string for the KeyModule map
 * key, plus a static field typed as that class.
 */
package com.sytenex.mas24.ui.view.homesectionsselection.viewmodel;

public final class HomeSectionsSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.homesectionsselection.viewmodel.HomeSectionsSelectionViewModel";

  static HomeSectionsSelectionViewModel keepFieldType;
}
