package com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel;

public final class MaxiAudioPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal MaxiAudioPlayerViewModel's fully qualified name, because the key entry is matched
   * by this string.
   */
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer.viewmodel.MaxiAudioPlayerViewModel";

  static MaxiAudioPlayerViewModel keepFieldType;
}
