/*
 * Declares the hook through which HomeFragment receives its injected dependencies.
 */
package com.sytenex.mas24.ui.view.fragment.home;

public interface HomeFragment_GeneratedInjector   {

  void injectHomeFragment(HomeFragment homeFragment);
}
