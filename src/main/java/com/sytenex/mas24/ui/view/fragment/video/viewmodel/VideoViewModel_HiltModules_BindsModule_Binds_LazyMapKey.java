/*
 * Holds VideoViewModel's fully qualified name as the string for the BindsModule map key, plus a
 * static field typed as that class.
 */
package com.sytenex.mas24.ui.view.fragment.video.viewmodel;

public final class VideoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.fragment.video.viewmodel.VideoViewModel";

  static VideoViewModel keepFieldType;
}
