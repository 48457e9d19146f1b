package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

/**
 * Reports how the SDK's own HTTP requests (config, module updates) went: their time or their
 * failure, by request id. The report service is not part of this build; the reports go to the
 * SDK's log.
 */
public class TVKHttpReporter {
    private static final String TAG = "MediaPlayerMgr[TVKHttpReporter.java]";

    public static void reportDuration(Context context, int requestId, String url, int durationMs, int errCode,
            int retryCount, int httpCode) {
        TVKLogUtil.i(TAG, "http report " + requestId + ": " + durationMs + " ms, err " + errCode + ", tries "
                + retryCount + ", http " + httpCode + ", url " + url);
    }

    public static void reportException(int requestId, String url, Throwable t, boolean isRetry, int retryCount) {
        TVKLogUtil.w(TAG, "http report " + requestId + ": " + (t == null ? "" : t.toString()) + ", retry "
                + isRetry + ", tries " + retryCount + ", url " + url);
    }
}
