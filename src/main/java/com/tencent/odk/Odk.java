package com.tencent.odk;

import android.content.Context;

import com.tencent.common.util.ServerSettings;
import com.tencent.omg.mid.local.LocalMid;

/**
 * The stats service's settings: on/off, test mode, session timeout, channel, and where reports
 * go. Reports go to the content server that ServerSettings names (this machine unless the
 * synopsis.server property says otherwise), under /odk/report, or under /odk/test in test mode.
 */
public class Odk {
    private static volatile boolean enabled = true;
    private static volatile boolean logEnabled = false;
    private static volatile boolean testMode = false;
    private static volatile long sessionTimeoutMs = 30 * 1000L;
    private static volatile String channel = "";
    private static volatile long uploadDelayMs = 60 * 1000L;

    public static void setStatLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    public static boolean isStatLogEnabled() {
        return logEnabled;
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }

    public static void setStatServiceEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setSessionTimeout(long timeoutMs) {
        if (timeoutMs > 0) {
            sessionTimeoutMs = timeoutMs;
        }
    }

    public static long getSessionTimeout() {
        return sessionTimeoutMs;
    }

    public static void setChannel(String ch) {
        channel = ch == null ? "" : ch;
    }

    public static String getChannel(Context context) {
        return channel;
    }

    /**
     * This device's id for the stats service, made once and kept.
     */
    public static String getChannelId(Context context) {
        return context == null ? "" : LocalMid.getInstance(context).a();
    }

    /**
     * How long the upload counters gather before they are reported.
     */
    public static long getUploadDelayMs() {
        return uploadDelayMs;
    }

    public static void setUploadDelayMs(long delayMs) {
        uploadDelayMs = delayMs;
    }

    public static String getReportUrl() {
        return "http://" + ServerSettings.server() + (testMode ? "/odk/test" : "/odk/report");
    }
}
