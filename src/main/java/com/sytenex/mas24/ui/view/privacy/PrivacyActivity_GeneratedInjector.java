/*
 * Declares the one call through which a PrivacyActivity receives its injected dependencies.
 */
package com.sytenex.mas24.ui.view.privacy;

public interface PrivacyActivity_GeneratedInjector {
  void injectPrivacyActivity(PrivacyActivity privacyActivity);
}
