/*
 * Declares the hook through which the component injects AppThemeActivity's fields.
 */
package com.sytenex.mas24.ui.view.apptheme;

public interface AppThemeActivity_GeneratedInjector {
  void injectAppThemeActivity(AppThemeActivity appThemeActivity);
}
