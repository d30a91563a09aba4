/*
 * Writes one string under a key into a private SharedPreferences file; apply() changes the
 * in-memory values at once and writes them to disk in the background.
 */
package com.privario;

import android.content.Context;

/**
 * Small shared helpers.
 */
public class CommonClass {

    /**
     * Stores value under key in the SharedPreferences file prefsName.
     */
    public static void saveGenericData(String value, String key, String prefsName, Context context) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
