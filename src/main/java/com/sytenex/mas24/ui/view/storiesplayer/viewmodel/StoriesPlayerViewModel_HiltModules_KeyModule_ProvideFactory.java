/*
 * Wraps KeyModule.provide as a Factory of Boolean. get boxes the primitive true that provide
 * returns, and create always hands back one shared instance.
 */
package com.sytenex.mas24.ui.view.storiesplayer.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StoriesPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoriesPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoriesPlayerViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built when create first reads this holder; the JVM's class initialization runs
  // once, so concurrent first calls still see a single object.
  private static final class InstanceHolder {
    static final StoriesPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoriesPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
