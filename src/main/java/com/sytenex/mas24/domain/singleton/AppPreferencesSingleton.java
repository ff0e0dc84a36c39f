/*
 * Reads and writes typed values in one private SharedPreferences file, through a single instance
 * created when the class loads. Every method takes a Context and resolves the file through its
 * application context, so an Activity or a Service can be passed in and none is kept. Writes use
 * apply(), so they change the in-memory copy at once and reach disk later; a read right after a
 * write already sees the new value.
 */
package com.sytenex.mas24.domain.singleton;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper over the app's SharedPreferences. Written in Java so that both
 * AppPreferencesSingleton.getInstance() and AppPreferencesSingleton.instance work from Kotlin.
 */
public class AppPreferencesSingleton
{
	private static final String PREFS_NAME = "AppPreferences";

	public static final AppPreferencesSingleton instance = new AppPreferencesSingleton();

	private AppPreferencesSingleton()
	{
	}

	public static AppPreferencesSingleton getInstance()
	{
		return instance;
	}

	private SharedPreferences getPrefs(Context context)
	{
		// Going through the application context gives the same file whatever component calls, and
		// Android caches the SharedPreferences object per name, so repeated lookups are cheap.
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(Context context, String key, boolean def)
	{
		// def comes back only when the key is absent; if the key holds another type,
		// SharedPreferences throws ClassCastException instead.
		return getPrefs(context).getBoolean(key, def);
	}

	public void setBoolean(Context context, String key, boolean value)
	{
		// apply() returns before the disk write finishes and reports no failure to the caller.
		getPrefs(context).edit().putBoolean(key, value).apply();
	}

	public int getInt(Context context, String key, int def)
	{
		return getPrefs(context).getInt(key, def);
	}

	public void setInt(Context context, String key, int value)
	{
		getPrefs(context).edit().putInt(key, value).apply();
	}

	public String getString(Context context, String key, String def)
	{
		return getPrefs(context).getString(key, def);
	}

	public void setString(Context context, String key, String value)
	{
		getPrefs(context).edit().putString(key, value).apply();
	}

	public boolean containsKey(Context context, String key)
	{
		return getPrefs(context).contains(key);
	}

	public void remove(Context context, String key)
	{
		getPrefs(context).edit().remove(key).apply();
	}
}
