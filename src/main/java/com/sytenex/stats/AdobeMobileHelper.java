package com.sytenex.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;

import java.util.HashMap;

/**
 * StatsManage's bridge to the Adobe Mobile library: lifecycle, screen views (states) and events
 * (actions). The context data keys are mapped to report variables on Adobe's side.
 */
public class AdobeMobileHelper {

	public static void setConfigContext(Application app) {
		Config.setContext(app);
	}

	public static void collectLifecycleData(Activity activity) {
		Config.collectLifecycleData(activity);
	}

	public static void pauseCollectingLifecycleData() {
		Config.pauseCollectingLifecycleData();
	}

	public static void sendSimpleScreen(Context context, String screenName) {
		Analytics.trackState(screenName, null);
	}

	public static void sendCustomScreen(Context context, String screenName, HashMap<String, Object> data) {
		Analytics.trackState(screenName, data);
	}

	public static void sendEvent(String key, HashMap<String, Object> data) {
		Analytics.trackAction(key, data);
	}

	/**
	 * One value for one eVar, sent as the context data key "eVar" + its number.
	 */
	public static void sendEvent(String key, int evar, String value) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("eVar" + evar, value);
		Analytics.trackAction(key, data);
	}
}
