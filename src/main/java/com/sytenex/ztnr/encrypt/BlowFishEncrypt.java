package com.sytenex.ztnr.encrypt;

import android.util.Base64;

import com.sytenex.ztnr.custom.MediaClientError;
import com.sytenex.ztnr.interfaces.Encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Blowfish with the consumer's key. The result goes straight into the URL, so it is URL-safe
 * Base64 without padding or line breaks.
 */
public class BlowFishEncrypt implements Encrypt {

    private static final String ALGORITHM = "Blowfish";

    @Override
    public String encrypt(String data, String key) throws MediaClientError {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new MediaClientError(e.toString(), MediaClientError.Type.ENCRYPT);
        }
    }
}
