/*
 * Declares the single method through which Dagger injects a ViewMoreFragment.
 */
package com.sytenex.mas24.ui.view.fragment.viewmore;

public interface ViewMoreFragment_GeneratedInjector {
  void injectViewMoreFragment(ViewMoreFragment viewMoreFragment);
}
