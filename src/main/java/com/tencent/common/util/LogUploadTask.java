/*
 * Runnable queued by LogReporter.uploadLog. It performs the upload through the log package's
 * LogReporter singleton on a pool thread and reports the boolean outcome as onSuccess or
 * onFailure.
 */
package com.tencent.common.util;

import java.util.Map;

final class LogUploadTask implements Runnable {
    final LogReporter.ResultCallback callback;
    final int logType;
    final int maxRetries;
    final Map params;
    final String logId;
    final String uploadUrl;

    LogUploadTask(String logId, int logType, int maxRetries, String uploadUrl, Map<String, String> params,
                  LogReporter.ResultCallback callback) {
        this.logId = logId;
        this.logType = logType;
        this.maxRetries = maxRetries;
        this.uploadUrl = uploadUrl;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean succ = com.tencent.qqlivebroadcast.log.LogReporter.getInstance().uploadLog(logId, logType,
                maxRetries, uploadUrl, params);
        // Each run calls exactly one callback method; if the upload throws, neither is called. A
        // null callback makes the upload fire-and-forget.
        if (succ) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
