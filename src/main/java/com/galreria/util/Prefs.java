/*
 * Boolean settings in the tracked activity's private preferences file "settings", fetched again on
 * each call.
 */
package com.galreria.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galreria.framework.ActivityTracker;

/**
 * The app's saved settings.
 */
public class Prefs {
    private static SharedPreferences preferences() {
        return ActivityTracker.getInstance().getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but getBoolean sees the new value at once.
        preferences().edit().putBoolean(key, value).apply();
    }
}
