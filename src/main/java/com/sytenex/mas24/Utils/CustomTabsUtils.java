/*
 * Opens a URL in a Custom Tab only when some installed activity can handle the tab intent.
 * Otherwise, or if anything throws, nothing happens and the caller gets no signal.
 */
package com.sytenex.mas24.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.List;

/**
 * Utilidad para el manejo de Chrome Custom Tabs
 */
public class CustomTabsUtils {

    public static void launchCustomTabItem(final Context context, final String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        try {
            PackageManager packageManager = context.getPackageManager();
            customTabsIntent.intent.setData(Uri.parse(url));
            // Flags 0 requests a plain lookup. An empty list skips the launch.
            List<ResolveInfo> activityInfos = packageManager.queryIntentActivities(customTabsIntent.intent, 0);

            if (activityInfos != null && activityInfos.size() > 0) {
                customTabsIntent.launchUrl(context, Uri.parse(url));
            }
        }
        catch (Exception ex) {

        }
    }
}
