/*
 * Declares the method Hilt calls to fill a LivePlayerActivity's injected fields.
 */
package com.sytenex.mas24.ui.view.liveplayer;

public interface LivePlayerActivity_GeneratedInjector {
  void injectLivePlayerActivity(LivePlayerActivity livePlayerActivity);
}
