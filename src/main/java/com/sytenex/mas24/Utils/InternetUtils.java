/*
 * Reports whether the device has a connected network and, when asked, shows an alert dialog on the
 * UI thread if it does not. On API 21 and above it checks every network that ConnectivityManager
 * returns. Below that level it checks Wi-Fi, mobile and Ethernet by type. Any exception during the
 * check leaves the result false.
 */
package com.sytenex.mas24.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sytenex.mas24.R;

public class InternetUtils {
    /// comprobamos si hay internet
    public static boolean checkInternet(Context context, boolean mostrarAviso) {
        boolean hayConexion = false;
        try {
            ConnectivityManager connec = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getAllNetworks needs API 21, so older devices look up each network type instead.
            if (Build.VERSION.SDK_INT >= 21) {
                // El resultado solo se aplica si se recorren todas las redes sin error
                boolean redConectada = false;
                for (Network network : connec.getAllNetworks()) {
                    // A network with no NetworkInfo is skipped.
                    NetworkInfo info = connec.getNetworkInfo(network);
                    // A single connected network is enough: the loop does not stop early, but the
                    // flag never goes back to false.
                    if (info != null && info.getState().equals(NetworkInfo.State.CONNECTED))
                        redConectada = true;
                }
                hayConexion = redConectada;
            } else {
                NetworkInfo wifi = connec
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo movil = connec
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo eth = connec.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

                if ((wifi != null && wifi.isConnected())
                        || (movil != null && movil.isConnected())) {
                    hayConexion = true;
                } else if (eth != null && eth.isConnected()) {
                    hayConexion = true;
                }
            }
        } catch (Exception e) {
        }

        // The cast requires context to be an Activity whenever mostrarAviso is true. Because it
        // sits outside the try, a wrong type throws a ClassCastException to the caller.
        if (!hayConexion && mostrarAviso) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // With cancelable(false) the back key and outside taps do not close the
                    // dialog; only the accept button does.
                    new MaterialDialog.Builder(context)
                            .title(R.string.alert)
                            .cancelable(false)
                            .content(R.string.error_internet)

                            .positiveText(R.string.accept)
                            .show();
                }
            });

        }

        return hayConexion;
    }
}
