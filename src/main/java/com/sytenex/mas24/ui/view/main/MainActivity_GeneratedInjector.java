/*
 * Declares the method Hilt calls to fill a MainActivity's injected fields.
 */
package com.sytenex.mas24.ui.view.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
