package com.sytenex.ztnr.interfaces;

import com.sytenex.ztnr.custom.MediaClientError;

/**
 * Encrypts the token data with a consumer's key.
 */
public interface Encrypt {

    String encrypt(String data, String key) throws MediaClientError;
}
