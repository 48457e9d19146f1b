package com.tencent.odk.client.utils;

import android.util.Log;

import com.tencent.odk.Odk;

/**
 * The stats service's log: debug lines only while Odk's stat log is on, errors always.
 */
public class Logger {
    private static final String TAG = "odk";

    public static void d(String message) {
        if (Odk.isStatLogEnabled()) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
