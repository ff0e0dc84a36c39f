/*
 * Exposes the KeyModule's true marker as a Dagger Factory<Boolean>. create returns one shared
 * instance, and get boxes the module's boolean into a Boolean.
 */
package com.sytenex.mas24.ui.view.configcomunidad.viewmodel;

import dagger.internal.Factory;

public final class ConfigComunidadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConfigComunidadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConfigComunidadViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating INSTANCE until create() first touches it, and JVM class
   * initialization runs that only once.
   */
  private static final class InstanceHolder {
    static final ConfigComunidadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfigComunidadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
