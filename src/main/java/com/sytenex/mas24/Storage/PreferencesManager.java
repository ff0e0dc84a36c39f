/*
 * Wraps one app-wide SharedPreferences file in static helpers so any class can read and write
 * typed values by key. init must run first. Until prefs is set, every getter returns the caller's
 * default, and every setter and removeKey silently does nothing.
 */
package com.sytenex.mas24.Storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager
{
	public final static String PRIVATE_PREFS_NAME = "RTVE_News_Prefs";

	/**
	 * Shared by all the helpers. It is set once by init and never replaced afterwards.
	 */
	protected static SharedPreferences prefs;

	/**
	 * Inicializa las variables privadas
	 */
	public static void init(Context context)
	{
		if (prefs == null)
		{
			// Mode 0 is Context.MODE_PRIVATE. Later init calls keep the first instance.
			prefs = context.getSharedPreferences(PRIVATE_PREFS_NAME, 0);
		}
	}

	/**
	 * Obtiene las preferencias de la aplicacion
	 */
	public static SharedPreferences getPrefs()
	{
		return prefs;
	}

	public static boolean getBoolean(String key, boolean defaul)
	{
		if (prefs != null)
		{
			return prefs.getBoolean(key, defaul);
		}
		else
		{
			return defaul;
		}
	}

	public static void setBoolean(String key, boolean value)
	{
		if (prefs != null)
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			// commit writes synchronously on the calling thread, and its success flag is ignored,
			// as in the other setters.
			editor.commit();
		}
	}

	public static int getInt(String key, int d)
	{
		if (prefs != null)
		{
			return prefs.getInt(key, d);
		}
		else
		{
			return d;
		}
	}

	public static void setInt(String key, int value)
	{
		if (prefs != null)
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	public static String getString(String key, String value)
	{
		if (prefs != null)
		{
			return prefs.getString(key, value);
		}
		else
		{
			return value;
		}
	}

	public static void setString(String key, String value)
	{
		if (prefs != null)
		{
			prefs.edit().putString(key, value).commit();
		}
	}

	public static void removeKey(String key)
	{
		if (prefs != null)
		{
			prefs.edit().remove(key).commit();
		}
	}
}
