/*
 * Answers whether the device has a usable network for a given data mode, using ConnectivityManager
 * and the ACCESS_NETWORK_STATE permission. Each check returns false instead of throwing. Callers
 * can therefore read false as "do not start" without handling errors.
 */
package com.conviva.apptracker.replay;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True only if ACCESS_NETWORK_STATE is granted and an active network matches preferred data mode. */
    public static boolean isConnectedInPreferredDataMode(@Nullable Context context, DataMode dataMode) {
        try {
            ConnectivityManager cm = connectivityManager(context);
            if (cm == null) {
                return false;
            }
            // The network queries below need this permission, so a missing grant is reported as
            // not connected.
            if (!hasAccessNetworkStatePermission(context)) {
                return false;
            }
            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            }

            // WIFI requires the active network to use Wi-Fi transport; any other mode, including
            // ANY, accepts any active network that has capabilities, such as cellular.
            if (dataMode == DataMode.WIFI) {
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            }

            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * This overload defaults to ANY, so it only checks that some active network exists.
     */
    public static boolean isConnectedInPreferredDataMode(@Nullable Context context) {
        return isConnectedInPreferredDataMode(context, DataMode.ANY);
    }

    public static @Nullable ConnectivityManager connectivityManager(@Nullable Context context) {
        try {
            // A null context throws inside the try and yields null, the same result as a service
            // of the wrong type.
            Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (service instanceof ConnectivityManager) {
                return (ConnectivityManager) service;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static boolean hasAccessNetworkStatePermission(@Nullable Context context) {
        try {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }
}
