/*
 * Single-method contract through which dependencies are injected into a given SearchFragment
 * instance.
 */
package com.sytenex.mas24.ui.view.fragment.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
