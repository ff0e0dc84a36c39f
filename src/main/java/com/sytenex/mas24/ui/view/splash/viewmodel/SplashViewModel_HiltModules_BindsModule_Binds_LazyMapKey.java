/*
 * Holds SplashViewModel's qualified name for the BindsModule lazy key, plus a static field typed
 * to that class.
 */
package com.sytenex.mas24.ui.view.splash.viewmodel;

public final class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.sytenex.mas24.ui.view.splash.viewmodel.SplashViewModel";

  @SuppressWarnings("unused")
  static SplashViewModel keepFieldType;
}
