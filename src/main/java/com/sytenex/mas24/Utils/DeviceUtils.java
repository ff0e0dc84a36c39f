/*
 * Device queries. Tablet detection reads the is_tablet boolean resource, whose value the resource
 * system picks per configuration. Foreground detection scans the running processes.
 */
package com.sytenex.mas24.Utils;

import android.app.ActivityManager;
import android.content.Context;

import com.sytenex.mas24.R;

import java.util.List;

public class DeviceUtils {
    public static boolean isTablet(Context context) {
        // A null context answers false instead of throwing.
        return context != null && context.getResources().getBoolean(R.bool.is_tablet);
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Returns true only when a process named exactly as the package reports
                // IMPORTANCE_FOREGROUND. A missing service, a missing process list or no match
                // gives false.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
