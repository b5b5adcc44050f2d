package com.qualelia.unlimitedgamez.gamezflow;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefData {
    public static final String PREFS_SETTINGS = "UnlimitedGamezPref";
    public static final String KEY_REFERRING_LINK = "referringLink";
    public static final String KEY_IS_SECOND_TIME = "isFirstTime";
    public static final String KEY_IS_DEEPLINK_USER = "isDeeplinkUser";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_PACKAGE_ID = "packageId";
    public static final String KEY_GPSADID = "gpsAdid";
    public static final String KEY_ADJUST_ID = "adjustId";
    public static final String KEY_BASE_URL = "baseurl";

    public static void clearPreference(Context context) {
        final SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    public static void setStringPrefs(String str, Context context, String refferer) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(str, refferer);
        editor.commit();
    }

    public static String getStringPrefs(String str, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        String refferer = settings.getString(str, "");
        return refferer;
    }

    public static void setBooleanPrefs(String str, Context context, Boolean refferer) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(str, refferer);
        editor.commit();
    }

    public static boolean getBooleanPrefs(String str, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        Boolean refferer = settings.getBoolean(str, false);
        return refferer;
    }

    public static boolean getEnableBooleanPrefs(String str, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        Boolean refferer = settings.getBoolean(str, true);
        return refferer;
    }

    public static void setLongPref(String str, Context context, long refferer) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(str, refferer);
        editor.commit();
    }

    public static long getLongPref(String str, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        long refferer = settings.getLong(str, 0);
        return refferer;
    }

    public static void setIntPref(String str, Context context, int refferer) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(str, refferer);
        editor.commit();
    }

    public static int getIntPref(String str, Context context) {
        SharedPreferences settings = context.getSharedPreferences(PrefData.PREFS_SETTINGS, Context.MODE_PRIVATE);
        int refferer = settings.getInt(str, 0);
        return refferer;
    }
}
