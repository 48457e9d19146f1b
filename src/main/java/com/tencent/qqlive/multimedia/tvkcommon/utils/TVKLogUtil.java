package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.util.Log;

import com.tencent.qqlive.multimedia.TVKSDKMgr;

/**
 * The SDK's log: each line goes to the listener that the app set through
 * TVKSDKMgr.setOnLogListener, or to android.util.Log when none is set. Debug lines are written
 * only when the SDK's debug switch is on.
 */
public class TVKLogUtil {

    private static volatile TVKSDKMgr.OnLogListener sLogListener = null;
    private static volatile boolean sIsDebug = false;

    public static void setOnLogListener(TVKSDKMgr.OnLogListener listener) {
        sLogListener = listener;
    }

    public static void setDebugEnable(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static boolean isDebugEnable() {
        return sIsDebug;
    }

    public static void d(String tag, String msg) {
        if (!sIsDebug) {
            return;
        }
        TVKSDKMgr.OnLogListener listener = sLogListener;
        if (listener != null) {
            listener.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        TVKSDKMgr.OnLogListener listener = sLogListener;
        if (listener != null) {
            listener.i(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        TVKSDKMgr.OnLogListener listener = sLogListener;
        if (listener != null) {
            listener.w(tag, msg);
        } else {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        TVKSDKMgr.OnLogListener listener = sLogListener;
        if (listener != null) {
            listener.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /** Logs msg with the throwable's stack trace. */
    public static void e(String tag, Throwable t, String msg) {
        e(tag, msg + (t == null ? "" : "\n" + Log.getStackTraceString(t)));
    }

    /** Logs the throwable with its stack trace. */
    public static void e(String tag, Throwable t) {
        e(tag, t == null ? "null" : Log.getStackTraceString(t));
    }
}
