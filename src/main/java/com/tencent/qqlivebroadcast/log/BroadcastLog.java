package com.tencent.qqlivebroadcast.log;

/**
 * One-argument log calls, written to Logger at info level.
 */
public class BroadcastLog {
    private static final String TAG = "BroadcastLog";

    public static void log(String message) {
        Logger.info(TAG, message);
    }
}
