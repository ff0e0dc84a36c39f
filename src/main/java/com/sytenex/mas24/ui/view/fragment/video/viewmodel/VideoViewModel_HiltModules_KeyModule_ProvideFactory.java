/*
 * Exposes KeyModule's boolean to Dagger as a Factory. get and provide both delegate to
 * KeyModule.provide, and create always returns the one shared instance.
 */
package com.sytenex.mas24.ui.view.fragment.video.viewmodel;

import dagger.internal.Factory;

public final class VideoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class delays building INSTANCE until create first touches it, and JVM class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    static final VideoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
