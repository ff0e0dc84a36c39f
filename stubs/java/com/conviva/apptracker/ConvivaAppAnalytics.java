/*
 * Stand-in for ConvivaAppAnalytics of Conviva's app tracker SDK (com.conviva.apptracker), which no
 * registry here serves. Written from its one caller (ConvivaSingleton.initTracker): it creates a
 * tracker for the customer key and app name. App analytics is a reporting service outside the
 * app, so the tracker only keeps the user id it is given and sends nothing.
 */
package com.conviva.apptracker;

import android.content.Context;

public class ConvivaAppAnalytics {

    public static TrackerController createTracker(Context context, String customerKey, String appName) {
        return new TrackerController();
    }
}
