/*
 * Resolves a playable stream URL for an asset in three steps. It asks a time service for the
 * server time, builds an encrypted token from the asset and that time, and appends the token to an
 * endpoint URL. Failures are not thrown: the callback receives either the URL or an error from the
 * step that failed.
 */
package com.sytenex.ztnr.impl;

import android.content.Context;
import android.util.Log;

import com.sytenex.ztnr.custom.MediaClientError;
import com.sytenex.ztnr.interfaces.DateTime;
import com.sytenex.ztnr.interfaces.Encrypt;
import com.sytenex.ztnr.interfaces.StreamUrlResolver;
import com.sytenex.ztnr.model.Asset;
import com.sytenex.ztnr_lib.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class ZtnrClient implements StreamUrlResolver {

    /**
     * kk takes hours 1 to 24; a time string in any other shape becomes a TIMEZONE error in getURL.
     */
    private static final String TIME_ZONE_FORMAT = "dd-MM-yyyy kk:mm:ss";
    private static final String TAG = "ZtnrClient";
    private final Context mContext;
    private final Encrypt mEncrypt;
    private final DateTime mDateTime;

    @Inject
    public ZtnrClient(Context context, Encrypt encrypt, DateTime dateTime) {
        mContext = context;
        mEncrypt = encrypt;
        mDateTime = dateTime;
    }

    @Override
    public void resolve(Asset asset, final Callback callback) {
        getURL(asset, callback);
    }

    private void getURL(final Asset asset, final StreamUrlResolver.Callback listener) {
        String url = mContext.getString(R.string.defaultEndpoint);
        // The fullDateTime resource is a format string filled with the default endpoint to form
        // the address given to the time service.
        String fullDateTime = mContext.getString(R.string.fullDateTime, url);

        mDateTime.getTimeZone(fullDateTime, new DateTime.Callback() {
            @Override
            public void onSuccess(String datetime) {
                getURL(asset, datetime, listener);
            }

            @Override
            public void onError(String errorMessage) {
                listener.onResolvingError(new MediaClientError(errorMessage, MediaClientError.Type.TIMEZONE));
            }
        });
    }

    private void getURL(Asset asset, String timeZone, Callback callback) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_ZONE_FORMAT, Locale.getDefault());
        try {
            Date date = format.parse(timeZone);
            String t = generateToken(asset, date, callback);
            if (t != null) {
                createUrl(asset, t, callback);
            }
        } catch (ParseException e) {
            callback.onResolvingError(new MediaClientError(mContext.getString(R.string.time_zone_format), MediaClientError.Type.TIMEZONE));
        }
    }

    private String generateToken(Asset asset, Date serverDate, Callback callback) {
        // For example, an asset with id 42 and a parsed server time of 5000 ms gives the data
        // 42_L_5000, where L is the language's toString(), before it is encrypted with the
        // consumer's key.
        String data = asset.getId() + "_" + asset.getLanguage().toString() + "_" + serverDate.getTime();
        String encrypt = null;
        try {
            encrypt = mEncrypt.encrypt(data, mContext.getString(asset.getConsumer().getKeyResource()));
        } catch (MediaClientError error) {
            callback.onResolvingError(error);
        }
        return encrypt;
    }

    private void createUrl(Asset asset, String token, Callback callback) {
        Log.i(TAG, "Loading " + asset.getContentType() + " " + asset.getConsumer().name() + " quality");
        String defaultEndpoint = mContext.getString(R.string.defaultEndpoint);
        String format = mContext.getString(asset.getConsumer().getNameResource());
        String defaultUrl = mContext.getString(asset.getContentType().getConsumerResource(), defaultEndpoint, format);
        String url = defaultUrl;
        // An asset endpoint replaces the default endpoint in the same consumer pattern.
        if (asset.getEndpoint() != null) {
            url = mContext.getString(asset.getContentType().getConsumerResource(), asset.getEndpoint(), format);
        }

        try {
            // The token is appended after the formatted URL. new URL only checks that the result
            // is well formed before it is passed on as a string.
            callback.onResolved(new URL(url.concat(token)).toString());
        } catch (MalformedURLException e) {
            callback.onResolvingError(new MediaClientError(e.toString(), MediaClientError.Type.URL));
        }
    }
}
