/*
 * Declares the hook through which the component injects ConfigActivity's fields.
 */
package com.sytenex.mas24.ui.view.config;

public interface ConfigActivity_GeneratedInjector {
  void injectConfigActivity(ConfigActivity configActivity);
}
