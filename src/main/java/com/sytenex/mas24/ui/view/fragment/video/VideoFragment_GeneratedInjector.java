/*
 * Single-method contract through which dependencies are injected into a given VideoFragment
 * instance.
 */
package com.sytenex.mas24.ui.view.fragment.video;

public interface VideoFragment_GeneratedInjector {
  void injectVideoFragment(VideoFragment videoFragment);
}
