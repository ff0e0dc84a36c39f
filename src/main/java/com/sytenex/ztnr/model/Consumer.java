/*
 * Lists the app's consumer variants, each pairing a string resource for its display name with one
 * for its key, both taken from the library's R class.
 */
package com.sytenex.ztnr.model;

import com.sytenex.ztnr_lib.R;

/**
 * Los diferentes consumidores que posee la aplicaci√≥n.
 */
public enum Consumer {

    INFORMATIVOS_ANDROID_PHONE(R.string.informativos_android_phone, R.string.informativos_android_phone_key),
    INFORMATIVOS_ANDROID_TABLET(R.string.informativos_android_tablet, R.string.informativos_android_tablet_key),
    INFORMATIVOS_ANDROID_AUDIO(R.string.informativos_android_audio, R.string.informativos_android_audio_key),
    INFORMATIVOS_ANDROID_AUDIO_CHROMECAST(R.string.informativos_audio_chromecast, R.string.informativos_audio_chromecast_key),
    INFORMATIVOS_CHROMECAST(R.string.informativos_chromecast, R.string.informativos_chromecast_key);

    /**
     * Resource ids, not text; callers must resolve them through Android resources to get the
     * actual strings.
     */
    private int resourceName;
    private int resourceKey;

    /**
     * Set only here, once per constant.
     */
    Consumer(int name, int key) {
        this.resourceName = name;
        this.resourceKey = key;
    }

    public int getNameResource() {
        return resourceName;
    }

    /**
     * Returns the id of the key string, not the key itself.
     */
    public int getKeyResource() {
        return resourceKey;
    }

}
