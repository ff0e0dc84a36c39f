/*
 * Declares the method Hilt calls to fill a MyNewsSelectionActivity's injected fields.
 */
package com.sytenex.mas24.ui.view.mynewsselection;

public interface MyNewsSelectionActivity_GeneratedInjector {
  void injectMyNewsSelectionActivity(MyNewsSelectionActivity myNewsSelectionActivity);
}
