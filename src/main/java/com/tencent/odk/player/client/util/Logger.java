package com.tencent.odk.player.client.util;

import android.util.Log;

/**
 * The player stats' log, under one tag: debug and info lines, warnings and errors.
 */
public class Logger {
    private static final String TAG = "PLAYER_ODK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String msg, Throwable e) {
        Log.w(TAG, msg, e);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
