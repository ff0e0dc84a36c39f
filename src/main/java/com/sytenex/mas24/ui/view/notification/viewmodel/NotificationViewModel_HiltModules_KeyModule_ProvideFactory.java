/*
 * Dagger Factory for NotificationViewModel's KeyModule Boolean. get() boxes the value of
 * provide(), which forwards to the module's static provide(). create() returns one lazily created
 * instance.
 */
package com.sytenex.mas24.ui.view.notification.viewmodel;

import dagger.internal.Factory;

public final class NotificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises INSTANCE when create() first loads this class, so only one factory ever
   * exists.
   */
  private static final class InstanceHolder {
    static final NotificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
