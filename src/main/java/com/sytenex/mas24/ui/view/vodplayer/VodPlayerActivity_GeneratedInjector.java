/*
 * Declares the one call through which a VodPlayerActivity receives its injected dependencies.
 */
package com.sytenex.mas24.ui.view.vodplayer;

public interface VodPlayerActivity_GeneratedInjector {
  void injectVodPlayerActivity(VodPlayerActivity vodPlayerActivity);
}
