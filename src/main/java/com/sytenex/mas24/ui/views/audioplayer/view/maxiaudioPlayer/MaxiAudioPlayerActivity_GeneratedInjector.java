package com.sytenex.mas24.ui.views.audioplayer.view.maxiaudioPlayer;

/**
 * Members of a MaxiAudioPlayerActivity are injected through this single method.
 */
public interface MaxiAudioPlayerActivity_GeneratedInjector {
  void injectMaxiAudioPlayerActivity(MaxiAudioPlayerActivity maxiAudioPlayerActivity);
}
