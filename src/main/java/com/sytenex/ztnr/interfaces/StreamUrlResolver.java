package com.sytenex.ztnr.interfaces;

import com.sytenex.ztnr.custom.MediaClientError;
import com.sytenex.ztnr.model.Asset;

/**
 * Turns an asset into the URL of its stream.
 */
public interface StreamUrlResolver {

    void resolve(Asset asset, Callback callback);

    interface Callback {
        void onResolved(String streamUrl);

        void onResolvingError(MediaClientError error);
    }
}
