/*
 * Reads and writes typed values in one private SharedPreferences file named by PREFS_SETTINGS, and
 * Utils wraps these helpers with fixed keys. Each setter opens an editor and calls commit, which
 * writes synchronously and blocks the calling thread until the write finishes. Getters return a
 * default when a key is absent: "" for strings, false for booleans (true in getEnableBooleanPrefs)
 * and 0 for numbers.
 */
package com.qualelia.unlimitedgamez.gamezflow;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefData {
    public static final String PREFS_SETTINGS = "UnlimitedGamezPref";
    public static final String KEY_REFERRING_LINK = "referringLink";
    /**
     * The constant name and the stored string differ; changing the string would leave values
     * already saved under the old key unread.
     */
    public static final String KEY_IS_SECOND_TIME = "isFirstTime";
    public static final String KEY_IS_DEEPLINK_USER = "isDeeplinkUser";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_PACKAGE_ID = "packageId";
    public static final String KEY_GPSADID = "gpsAdid";
    public static final String KEY_ADJUST_ID = "adjustId";
    public static final String KEY_BASE_URL = "baseurl";

    /**
     * Removes every key in this file, including stored ids and the base URL, so later reads fall
     * back to defaults and ids are read or fetched again.
     */
    public static void clearPreference(Context context) {
        final SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    public static void setStringPrefs(String key, Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringPrefs(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Passing null to putString removes the key, so a null stored through setStringPrefs reads
        // back here as "".
        return settings.getString(key, "");
    }

    public static void setBooleanPrefs(String key, Context context, Boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanPrefs(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

    /**
     * Same as getBooleanPrefs except that a missing key counts as true.
     */
    public static boolean getEnableBooleanPrefs(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        return settings.getBoolean(key, true);
    }

    public static void setLongPref(String key, Context context, long value) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Reading a key that was saved with another type throws ClassCastException from
     * SharedPreferences; this holds for every typed getter here.
     */
    public static long getLongPref(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        return settings.getLong(key, 0);
    }

    public static void setIntPref(String key, Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntPref(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }
}
