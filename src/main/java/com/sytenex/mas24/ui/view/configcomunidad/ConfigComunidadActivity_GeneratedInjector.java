/*
 * Declares the hook through which the component injects ConfigComunidadActivity's fields.
 */
package com.sytenex.mas24.ui.view.configcomunidad;

public interface ConfigComunidadActivity_GeneratedInjector {
  void injectConfigComunidadActivity(ConfigComunidadActivity configComunidadActivity);
}
