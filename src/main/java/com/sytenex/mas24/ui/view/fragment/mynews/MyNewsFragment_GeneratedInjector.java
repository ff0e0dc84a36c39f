/*
 * Declares the hook through which MyNewsFragment receives its injected dependencies.
 */
package com.sytenex.mas24.ui.view.fragment.mynews;

public interface MyNewsFragment_GeneratedInjector   {

  void injectMyNewsFragment(MyNewsFragment myNewsFragment);
}
