/*
 * Wraps one private SharedPreferences file, named by the app_name string resource, with typed
 * helpers for strings, booleans and ints. Every setter opens an editor, writes a single key and
 * calls commit, so the value is saved when the call returns. Getters take a default from the
 * caller, except getFirst, which defaults to true, and the position getters, which return
 * Integer.MIN_VALUE + 1 when no position is stored.
 */
package com.dravilix.multiscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dravilix.multiscreen.R;

/**
 * Transactions with application preferences are collected in this class.
 */
public class PreferenceUtils {

	/**
	 * The file name comes from a resource, so changing that string points every helper at a
	 * different preference file.
	 */
	public static SharedPreferences getAppPreference(Context context) {
		return context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
	}

	public static void storeInPreferences(Context c, String key, String value) {
		SharedPreferences p = getAppPreference(c);
		Editor pEditor = p.edit();
		pEditor.putString(key, value);
		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded; that result is ignored here.
		pEditor.commit();

	}

	/**
	 * Returns a preference if exists, otherwise setting a default preference
	 * and returning it.
	 */
	public static String getFromPreferencesWithDefault(Context c, String key,
			String defaultValue) {
		SharedPreferences pref = getAppPreference(c);
		// The null default lets the code tell a missing key apart from a stored value, so only
		// missing keys get the default written back.
		String value = pref.getString(key, null);
		if (value == null) {
			Editor pEditor = getAppPreference(c).edit();
			pEditor.putString(key, defaultValue);
			pEditor.commit();
			value = defaultValue;
		}
		return value;
	}

	public static String getFromPreferences(Context c, String key, String defaultValue) {
		SharedPreferences pref = getAppPreference(c);

		return pref.getString(key, defaultValue);

	}

	public static void setFirst(Context context, String key, boolean isfirst) {
		Editor pEditor = getAppPreference(context).edit();
		pEditor.putBoolean(key, isfirst);

		pEditor.commit();
	}

	public static boolean getFirst(Context context, String key) {
		// Before setFirst has ever stored this key, this returns true.
		boolean isfirst = getAppPreference(context).getBoolean(key, true);
		return isfirst;
		
	}
	public static void setPositionWindow_x(Context context, String key, int pos) {
		Editor pEditor = getAppPreference(context).edit();
		pEditor.putInt(key, pos);
		pEditor.commit();
	}

	public static int getPositionWindow_x(Context context, String key) {
		// Integer.MIN_VALUE + 1 acts as an "unset" marker, so a real stored position with that
		// exact value cannot be told apart from no value.
		return getAppPreference(context).getInt(key, Integer.MIN_VALUE + 1);
	}
	public static void setPositionWindow_y(Context context, String key, int pos) {
		Editor pEditor = getAppPreference(context).edit();
		pEditor.putInt(key, pos);
		pEditor.commit();
		
	}
	public static int getPositionWindow_y(Context context, String key) {
		return getAppPreference(context).getInt(key, Integer.MIN_VALUE + 1);
	}
	public static void setWindow_Width(Context context, String key, int width) {
		Editor pEditor = getAppPreference(context).edit();
		pEditor.putInt(key, width);

		pEditor.commit();
	}

	public static int getWindow_Width(Context c, String key, int defaultValue) {
		SharedPreferences pref = getAppPreference(c);
		return pref.getInt(key, defaultValue);

	}

	public static void setWindow_Height(Context context, String key, int height) {
		Editor pEditor = getAppPreference(context).edit();
		pEditor.putInt(key, height);

		pEditor.commit();
	}

	public static int getWindow_Height(Context c, String key, int defaultValue) {
		SharedPreferences pref = getAppPreference(c);
		return pref.getInt(key, defaultValue);

	}

}
