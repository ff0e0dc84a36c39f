package com.sytenex.stats.utils;

public class Constants {
	/** Prefix of the app name reported to the trackers. */
	public static final String ANDROID = "Android_";
}
