/*
 * Declares the hook through which LivesFragment receives its injected dependencies.
 */
package com.sytenex.mas24.ui.view.fragment.lives;

public interface LivesFragment_GeneratedInjector   {

  void injectLivesFragment(LivesFragment livesFragment);
}
