/*
 * Reads and writes typed values in one shared-preferences file per app, named from the package
 * name plus a string resource, resolved on first use and cached. Every getter returns the caller's
 * default on any exception, and every setter swallows failures, logging only in putBoolean. A
 * missing context or resource therefore shows up as defaults rather than a crash.
 */
package com.tencent.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

import com.tencent.common.ResourceIds;
import com.tencent.common.util.AppContextHolder;
import com.tencent.qqlivebroadcast.log.Logger;

public class SharedPrefUtil {

    private static String prefsName;
    /**
     * Up to API 10 this is MODE_PRIVATE, otherwise MODE_MULTI_PROCESS; it is OR'd into every mode
     * passed to getPrefs.
     */
    private static final int prefsMode = Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS;

    /**
     * The caller's mode is combined with prefsMode using bitwise OR; the lint suppression covers
     * that combined flag value.
     */
    @SuppressLint("WrongConstant")
    public static SharedPreferences getPrefs(String name, int mode) {
        return AppContextHolder.context.getSharedPreferences(name, prefsMode | mode);
    }

    public static SharedPreferences getDefaultPrefs() {
        // Not synchronized: concurrent first calls may each build the name, but all build the same
        // string.
        if (prefsName == null) {
            Context ac = AppContextHolder.context;
            Resources res = ac.getResources();
            prefsName = ac.getPackageName() + res.getString(ResourceIds.Strings.prefsNameSuffix);
        }
        return getPrefs(prefsName, Context.MODE_MULTI_PROCESS);
    }

    public static int getInt(String key, int value) {
        try {
            return getDefaultPrefs().getInt(key, value);
        } catch (Exception e  ) {
            return value;
        }
    }

    public static long getLong(String key, long value) {
        try {
            return getDefaultPrefs().getLong(key, value);
        } catch (Exception e) {
            return value;
        }
    }

    public static String getString(String key, String value) {
        try {
            return getDefaultPrefs().getString(key, value);
        } catch (Exception e) {
            return value;
        }
    }

    public static void putBoolean(String key, boolean value) {
        try {
            // apply commits asynchronously, so a failure to write to disk is not seen here.
            getDefaultPrefs().edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            Logger.errorThrowable(e);
        }
    }

    public static boolean getBoolean(String key, boolean value) {
        try {
            return getDefaultPrefs().getBoolean(key, value);
        } catch (Exception e) {
            return value;
        }
    }

    public static void putLong(String key, long value) {
        try {
            getDefaultPrefs().edit().putLong(key, value).apply();
        } catch (Exception e) {
        }
    }

    public static void putInt(String key, int value) {
        try {
            getDefaultPrefs().edit().putInt(key, value).apply();
        } catch (Exception e) {
        }
    }

    public static void putString(String key, String value) {
        try {
            getDefaultPrefs().edit().putString(key, value).apply();
        } catch (Exception e) {
        }
    }
}
