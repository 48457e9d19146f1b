package com.tencent.ads.utility;

import android.util.Log;

/** Log of the ad SDK: debug and verbose lines only while debug is on. */
public class SLog {
    private static final String TAG = "AdSDK";
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) { sDebug = debug; }
    public static boolean isDebug() { return sDebug; }

    public static void v(String msg) { v(TAG, msg); }
    public static void v(String tag, String msg) { if (sDebug) Log.v(tag, String.valueOf(msg)); }
    public static void d(String msg) { d(TAG, msg); }
    public static void d(String tag, String msg) { if (sDebug) Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String msg) { w(TAG, msg); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, Throwable e) { Log.e(tag, String.valueOf(e), e); }
    public static void e(String tag, String msg, Throwable e) { Log.e(tag, String.valueOf(msg), e); }
}
