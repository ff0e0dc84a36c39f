/*
 * Maps a configured string onto one of two network data modes, WIFI or ANY, and falls back to WIFI
 * whenever the input is empty or matches neither value.
 */
package com.conviva.apptracker.replay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Locale;

public enum DataMode {
    WIFI("wifi"),
    ANY("any");

    private final String value;

    DataMode(String value) {
        this.value = value;
    }

    public static DataMode fromString(String value) {
        if (TextUtils.isEmpty(value)) {
            return WIFI;
        }

        // Trimming and lowercasing with Locale.ROOT lets " WiFi " match "wifi" whatever the device
        // locale is.
        value = value.trim().toLowerCase(Locale.ROOT);

        for (DataMode mode : DataMode.values()) {
            if (mode.value.equals(value)) {
                return mode;
            }
        }
        return WIFI;
    }

    @NonNull
    @Override
    public String toString() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
