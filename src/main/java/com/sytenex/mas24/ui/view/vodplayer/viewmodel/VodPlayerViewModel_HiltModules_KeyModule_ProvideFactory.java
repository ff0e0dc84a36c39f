/*
 * Wraps KeyModule.provide as a Factory of Boolean. get boxes the primitive true that provide
 * returns, and create always hands back one shared instance.
 */
package com.sytenex.mas24.ui.view.vodplayer.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VodPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VodPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VodPlayerViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built when create first reads this holder; the JVM's class initialization runs
  // once, so concurrent first calls still see a single object.
  private static final class InstanceHolder {
    static final VodPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VodPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
