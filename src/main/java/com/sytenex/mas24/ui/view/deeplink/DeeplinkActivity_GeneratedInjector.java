/*
 * Declares the hook through which the component injects DeeplinkActivity's fields.
 */
package com.sytenex.mas24.ui.view.deeplink;

public interface DeeplinkActivity_GeneratedInjector {
  void injectDeeplinkActivity(DeeplinkActivity deeplinkActivity);
}
