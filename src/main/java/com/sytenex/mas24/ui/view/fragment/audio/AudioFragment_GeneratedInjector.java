/*
 * Declares the hook through which the component injects AudioFragment's fields.
 */
package com.sytenex.mas24.ui.view.fragment.audio;

public interface AudioFragment_GeneratedInjector {
  void injectAudioFragment(AudioFragment audioFragment);
}
