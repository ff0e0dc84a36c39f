package com.sytenex.stats.doraemon;

import android.content.Context;
import android.util.Log;

/**
 * Media-consumption hits for the Doraemon stats service. The service's address is not part of the
 * app, so a hit is only written to the log.
 */
public class DoraemonStatsService {

	private static final String TAG = "DoraemonStatsService";

	private static Context sContext;

	/**
	 * Keeps the application context for the hits that follow.
	 */
	public static void newInstance(Context context) {
		if (context != null) {
			sContext = context.getApplicationContext();
		}
	}

	public static void getStats(String servicio, String mediaId, int mediaType, String tempo) {
		if (sContext == null) {
			return;
		}
		Log.d(TAG, "servicio=" + servicio + " mediaId=" + mediaId + " mediaType=" + mediaType + " tempo=" + tempo);
	}
}
