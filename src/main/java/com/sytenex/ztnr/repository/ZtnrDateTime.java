package com.sytenex.ztnr.repository;

import com.sytenex.ztnr.interfaces.DateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import es.rtve.headinfolib.impl.HeadInfoHttpClient;
import okhttp3.Headers;

/**
 * Reads the server's time from the Date header of its reply. It answers on the client's worker
 * thread, so the caller may go on with blocking requests.
 */
public class ZtnrDateTime implements DateTime {

    // Written in the device's zone and locale, as ZtnrClient reads it back.
    private static final String DATE_TIME_FORMAT = "dd-MM-yyyy HH:mm:ss";

    private final HeadInfoHttpClient mHttpClient;

    public ZtnrDateTime(HeadInfoHttpClient httpClient) {
        mHttpClient = httpClient;
    }

    @Override
    public void getTimeZone(String url, final Callback callback) {
        mHttpClient.get(url, new HeadInfoHttpClient.Callback() {
            @Override
            public void onSuccess(Headers headers, String body) {
                Date date = headers.getDate("Date");
                if (date == null) {
                    callback.onError("No Date header in the reply");
                    return;
                }
                callback.onSuccess(new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(date));
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }
}
