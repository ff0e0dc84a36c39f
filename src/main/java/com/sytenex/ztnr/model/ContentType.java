package com.sytenex.ztnr.model;

import com.sytenex.ztnr_lib.R;

/**
 * The kind of stream asked for. Each holds the string resource of its URL format, which takes the
 * endpoint and the consumer's name; the token goes after it.
 */
public enum ContentType {

    VIDEO(R.string.ztnr_video_url),
    AUDIO(R.string.ztnr_audio_url);

    private final int consumerResource;

    ContentType(int consumerResource) {
        this.consumerResource = consumerResource;
    }

    public int getConsumerResource() {
        return consumerResource;
    }
}
