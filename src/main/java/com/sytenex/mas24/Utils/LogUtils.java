/*
 * Thin wrappers over android.util.Log that write at info, error or debug level and silently drop
 * any call whose tag or message is null.
 */
package com.sytenex.mas24.Utils;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String msg) {
        if(tag != null && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if(tag != null && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if(tag != null && msg != null) {
            Log.d(tag, msg);
        }
    }
}
