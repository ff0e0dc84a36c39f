/*
 * Routes the app's analytics calls. inicApplication stores the app name, the category and six
 * feature flags in static fields, then configures the Adobe, ComScore and stream-tag back ends
 * whose flags are set. The screen, event and lifecycle methods read those flags, and every flag is
 * false until inicApplication runs, so those calls do nothing before it. Screen and event reports
 * each run on a new background thread. resumeActivity and pauseActivity forward foreground entry
 * and exit on the caller's thread.
 */
package com.sytenex.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.adobe.mobile.Config;
import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.sytenex.stats.doraemon.DoraemonStatsService;
import com.sytenex.stats.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class StatsManage {
	public static String	APP;
	public static String	CAT;
	public static String	CAT_GOOGLE_ANALYTICS;
	public static String	NameApp;

	public static boolean	bGoogleEnabled;
	public static boolean	bEventsEnabled;
	public static boolean	bViewsEnabled;
	public static boolean	bStreamTagsEnabled;

	public static boolean	bAdobeEnabled;
	public static boolean	bComScoreEnabled;
	public static Application APC;

	/**
	 * stats must hold at least six entries, read by position in the order Adobe, ComScore, Google,
	 * events, views, stream tags; a shorter array throws ArrayIndexOutOfBoundsException. NameApp
	 * and CAT_GOOGLE_ANALYTICS both get Constants.ANDROID prefixed to the name.
	 */
	private static void inicValues(String name, String cat, boolean[] stats){
		APP				= name;
		CAT				= cat;
		NameApp			= (CAT_GOOGLE_ANALYTICS = Constants.ANDROID + name);
		bAdobeEnabled	= stats[0];
		bComScoreEnabled = stats[1];
		bGoogleEnabled	= stats[2];
		bEventsEnabled	= stats[3];
		bViewsEnabled	= stats[4];
		bStreamTagsEnabled	= stats[5];
	}
	
	public static void inicApplication(Application app,String name, String cat, boolean[] stats,String comscoreId, String googleId,String adobeStats)
	{
		inicValues(name, cat, stats);
		APC = app;
		
		//Adobe
		if(bAdobeEnabled)
		{
			// adobeStats names an asset file; if it cannot be opened, the IOException is
			// swallowed, the config override is skipped, and the helper still receives the
			// context.
			try {
				InputStream inputStream = app.getAssets().open(adobeStats);
				Config.overrideConfigStream(inputStream);
			} catch (IOException e) {}
			
			AdobeMobileHelper.setConfigContext(app);
		}		

        // ComScore
        if(bComScoreEnabled) {
            Map<String, String> labels = new HashMap<String, String>();
            labels.put("cs_ucfr", "1");
            PublisherConfiguration myPublisherConfig = new PublisherConfiguration.Builder()
                    .publisherId(comscoreId) //Required. You’ll get it from comScore.
                    .persistentLabels(labels) //Optional, if you want to define default p4 labels for all your videos.
                    .secureTransmission(false) //If true, forces comScore SDK to use SSL always.
                    .build();

            Analytics.getConfiguration().addClient(myPublisherConfig);
            Analytics.getConfiguration().setApplicationName(name);
            Analytics.getConfiguration().setUsagePropertiesAutoUpdateMode(20501);
            Analytics.getConfiguration().setUsagePropertiesAutoUpdateInterval(1000);
            Analytics.start(app);  // context is your Application object
        }
        //Stream Tags
        if(bStreamTagsEnabled) {
            // Called only to create the shared StreamingAnalytics object ahead of playback.
            ComscoreManager.getInstance();
        }
	}
	
	public static void resumeActivity(Activity  activity)
	{
		if(bAdobeEnabled)
			AdobeMobileHelper.collectLifecycleData(activity);
        if(bComScoreEnabled)
            Analytics.notifyEnterForeground();
	}

	public static void pauseActivity()
	{
		if(bAdobeEnabled)
			AdobeMobileHelper.pauseCollectingLifecycleData();
        if(bComScoreEnabled)
            Analytics.notifyExitForeground();
	}
	/**
	 * METRICAS DE VISTAS
	 */
	public static void sendSimpleScreen(final Context context,final String screenName)
	{
		// Each call starts its own thread, so reports can finish in any order; an
		// ExceptionInInitializerError from the helper is caught and that screen is dropped.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					if(bViewsEnabled)
					{
						AdobeMobileHelper.sendSimpleScreen(context, screenName);
					}
				}
				catch(java.lang.ExceptionInInitializerError exception){}
			}
		}).start();
	}

    /**
     * Uses the same threading and error handling as sendSimpleScreen, with cdata passed through to
     * the helper.
     */
    public static void sendCustomScreen(final Context context,final String screenName,final HashMap<String, Object> cdata)
    {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try{
                    if(bViewsEnabled)
                    {
                        AdobeMobileHelper.sendCustomScreen(context, screenName, cdata);
                    }
                }
                catch(ExceptionInInitializerError exception){}
            }
        }).start();
    }
	/**
	 * EVENTOS
	 */
	public static void sendEvent(final String adobeKey,final int evar,final String evarData)
	{
		// Unlike the screen methods, these event threads catch no ExceptionInInitializerError.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(bEventsEnabled)
				{
					AdobeMobileHelper.sendEvent(adobeKey,evar,evarData);
				}
			}
		}).start();
	}

    public static void sendEvent(final String adobeKey,final HashMap<String, Object> eventsData)
    {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if(bEventsEnabled)
                {
                    AdobeMobileHelper.sendEvent(adobeKey,eventsData);
                }
            }
        }).start();
    }

    /**
     * Ignores the flags set by inicApplication but passes APC, which stays null until
     * inicApplication has run.
     */
    public static void sendDoraemonStat(String servicio, String mediaId, int mediaType, String tempo){
    	// -1 means no media type, nothing to report
    	if (mediaType != -1){
			DoraemonStatsService.newInstance(APC);
			DoraemonStatsService.getStats(servicio, mediaId, mediaType, tempo);
		}
	}
}
