/*
 * Static log helpers that forward to Logger: logError writes at error level, logInfo at info, and
 * logWarning at verbose level.
 */
package com.tencent.synopsis.component.push.service;

import com.tencent.qqlivebroadcast.log.Logger;

public class PushLog {

    public static void logError(String tag, String str) {
        Logger.error(tag, str);
    }

    public static void logInfo(String tag, String str) {
        Logger.info(tag, str);
    }

    public static void logWarning(String tag, String str) {
        Logger.verbose(tag, str);
    }
}
