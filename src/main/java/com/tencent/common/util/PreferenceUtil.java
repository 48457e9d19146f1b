/*
 * Thin wrapper over the default shared preferences for long values; init must be called before
 * putLong or getLong, since both use the prefs field.
 */
package com.tencent.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        // apply writes to disk asynchronously, but a following getLong in this process already
        // sees the new value.
        editor.apply();
    }

    public static long getLong(String key, long value) {
        return prefs.getLong(key, value);
    }
}
