package com.sytenex.mas24.ui.view.fragment.audio.viewmodel;

public final class AudioViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This typed field lets keep rules retain AudioViewModel behind its string key.
   */
  static AudioViewModel keepFieldType;

  /**
   * Class name string of the LazyClassKey map key.
   */
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.fragment.audio.viewmodel.AudioViewModel";
}
