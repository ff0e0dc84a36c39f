package com.sytenex.mas24.Interfaces;

/**
 * Told by InformativosAudioPlayer when the shared audio plays, pauses or is released.
 */
public interface IOnAudioPlayerStatusListener
{
    void listenerPlay();

    void listenerPause();

    void listenerDestroy();
}
