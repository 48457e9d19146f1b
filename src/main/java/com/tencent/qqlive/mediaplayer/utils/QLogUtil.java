package com.tencent.qqlive.mediaplayer.utils;

import android.util.Log;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

/**
 * The player SDK's log: printTag(file, line, level, tag, format, args) with the SDK's levels
 * (10 error, 20 warn, 40 info, 50 debug, 60 verbose). A log listener set by the host gets every
 * line; otherwise lines go to android.util.Log, debug and verbose only when debug is enabled.
 */
public class QLogUtil {
    public static final String TAG_CGI = "MediaPlayerMgr_CGI";

    private static TVK_SDKMgr.OnLogListener sOnLogListener = null;
    private static boolean sDebugEnable = false;

    public static void setOnLogLisener(TVK_SDKMgr.OnLogListener listener) {
        sOnLogListener = listener;
    }

    public static void setDebugEnable(boolean enable) {
        sDebugEnable = enable;
    }

    public static void printTag(String fileName, int line, int level, String tag, String format, Object... args) {
        String msg = format;
        if (args != null && args.length > 0 && format != null) {
            try {
                msg = String.format(format, args);
            } catch (Exception e) {
                msg = format;
            }
        }
        if (msg == null) {
            msg = "";
        }
        if (fileName != null) {
            msg = "[" + fileName + ":" + line + "] " + msg;
        }
        log(level, tag, msg);
    }

    public static void e(String tag, Throwable t) {
        log(10, tag, Log.getStackTraceString(t));
    }

    public static void e(String tag, String msg) {
        log(10, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(20, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(40, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        TVK_SDKMgr.OnLogListener listener = sOnLogListener;
        if (listener != null) {
            if (level <= 10) {
                listener.e(tag, msg);
            } else if (level <= 20) {
                listener.w(tag, msg);
            } else if (level <= 40) {
                listener.i(tag, msg);
            } else if (level <= 50) {
                listener.d(tag, msg);
            } else {
                listener.v(tag, msg);
            }
            return;
        }
        if (level <= 10) {
            Log.e(tag, msg);
        } else if (level <= 20) {
            Log.w(tag, msg);
        } else if (level <= 40) {
            Log.i(tag, msg);
        } else if (sDebugEnable) {
            Log.d(tag, msg);
        }
    }
}
