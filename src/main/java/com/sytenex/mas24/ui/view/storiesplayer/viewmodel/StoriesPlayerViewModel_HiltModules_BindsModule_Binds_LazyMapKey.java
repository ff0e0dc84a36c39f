/*
 * Holds StoriesPlayerViewModel's qualified name for the BindsModule lazy key, plus a static field
 * typed to that class.
 */
package com.sytenex.mas24.ui.view.storiesplayer.viewmodel;

public final class StoriesPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.storiesplayer.viewmodel.StoriesPlayerViewModel";

  @SuppressWarnings("unused")
  static StoriesPlayerViewModel keepFieldType;
}
