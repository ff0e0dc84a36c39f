/*
 * Records, as a plain string, the class name used as the lazy key for KeyModule's
 * ProgramSearchViewModel flag entry.
 */
package com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel;

public final class ProgramSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.fragment.programsearch.viewmodel.ProgramSearchViewModel";

  static ProgramSearchViewModel keepFieldType;
}
