/*
 * Static entry point for log upload and log-file fetching. Each call wraps its arguments in a
 * LogUploadTask or FileFetchTask and hands it to the ThreadManager pool, so the work and its
 * callback run off the calling thread. The nested interfaces carry the results back.
 */
package com.tencent.common.util;

import java.io.File;
import java.util.Map;

public class LogReporter {
    public static void reportLog(Map<String, String> params, ResultCallback callback) {
        // With null params nothing is queued and the callback is not called.
        if (params != null) {
            // Takes the log id from the "reportLogID" entry, with type 0 and 3 retries. The URL
            // comes from ServerSettings, falling back to a built-in default.
            LogReporter.uploadLog(params.get("reportLogID"), 0, 3,
                    ServerSettings.url(ServerSettings.LOG_UPLOAD_PROPERTY, "http://uploadlog.example/cgi-bin/logreport"),
                    params, callback);
        }
    }

    public static void fetchFile(String type, String downloadUrl, FileCallback callback) {
        LogReporter.fetchFileAsync(type, downloadUrl, callback);
    }

    public static void uploadLog(String afterLogTag, int type, int retryCount, String urlWithArgs, Map<String, String> param,
                                 ResultCallback callback) {
        ThreadManager.getInstance().execute(
                new LogUploadTask(afterLogTag, type, retryCount, urlWithArgs, param, callback));
    }

    public static void fetchFileAsync(String type, String downloadUrl, FileCallback callback) {
        ThreadManager.getInstance().execute(new FileFetchTask(type, downloadUrl, callback));
    }

    public interface FileCallback {
        void onFetched(File file);
    }

    public interface ResultCallback {
        void onSuccess();
        void onFailure();
    }

}
