package com.sytenex.ztnr.interfaces;

/**
 * The server's current time, asked at a URL and answered as "dd-MM-yyyy HH:mm:ss".
 */
public interface DateTime {

    void getTimeZone(String url, Callback callback);

    interface Callback {
        void onSuccess(String datetime);

        void onError(String errorMessage);
    }
}
