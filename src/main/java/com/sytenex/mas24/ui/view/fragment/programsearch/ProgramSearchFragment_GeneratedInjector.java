/*
 * Single-method contract through which dependencies are injected into a given
 * ProgramSearchFragment instance.
 */
package com.sytenex.mas24.ui.view.fragment.programsearch;

public interface ProgramSearchFragment_GeneratedInjector {
  void injectProgramSearchFragment(ProgramSearchFragment programSearchFragment);
}
