/*
 * Static helpers that send request timings and request failures to StatTracker as the custom
 * events "boss_cgi_duration" and "boss_cgi_exception". Each report starts from
 * CommonReport.getRequiredReportValue() and truncates one long text field. It is tracked with the
 * application context and the shared info from MtaOptions.getMtaSpecifInfo(). The shorter
 * reportException overloads derive the error code and description from a Throwable.
 * reportVolleyException chooses between the HTTP status and the error's cause. Failures inside
 * reporting are logged and never reach the caller.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.player.StatTracker;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;

public class HttpReporter {
    private static final String FILE_NAME = "HttpReporter.java";

    private static final String TAG = "HttpReporter";

    public HttpReporter() {
    }

    public static void reportDuration(Context context, int moduleId, String requestUrl,
            int connectTime, int requestDuration, int retryTimes, int responseCode, String ckey) {
        try {
            // A null or empty URL is replaced with a placeholder message. URLs longer than 1002
            // characters are cut to their first 1000, so lengths 1001 and 1002 pass unchanged.
            // Example: a 1500-character URL is sent as 1000 characters.
            if (TextUtils.isEmpty(requestUrl)) {
                requestUrl = "android exception  msg is null";
            } else if (requestUrl.length() > 1002) {
                requestUrl = requestUrl.substring(0, 1000);
            }

            ReportProperties properties = CommonReport.getRequiredReportValue();
            properties.put("module_id", moduleId);
            properties.put("conn_time", connectTime);
            properties.put("req_duration", requestDuration);
            properties.put("req_url", requestUrl);
            properties.put("retry_times", retryTimes);
            properties.put("ckey", ckey);

            // Tracking uses TencentVideo's application context, not the context argument.
            StatTracker.trackCustomEvent(TencentVideo.getApplicationContext(), CgiEventId.BOSS_CGI_DURATION,
                    properties.getProperties(),
                    MtaOptions.getMtaSpecifInfo());
        } catch (Throwable ex) {
            // Catching Throwable keeps any failure, errors included, from reaching the caller;
            // only a log line remains.
            QLogUtil.printTag("HttpReporter.java", 0, 20, "HttpReporter", (new StringBuilder())
                    .append("reportDuration(), ").append(ex.toString()).toString());
        }

    }

    public static void reportDuration(Context context, int moduleId, String requestUrl,
            int connectTime, int requestDuration, int retryTimes, int responseCode) {
        // Sends the same report with a null ckey.
        reportDuration(context, moduleId, requestUrl, connectTime, requestDuration, retryTimes,
                responseCode, null);
    }

    public static void reportException(Context context, int moduleId, int errCode,
            String requestUrl, String errorDesc, Throwable throwable, boolean flag, String ckey,
            int retryTimes) {
        try {
            if (context == null) {
                context = TencentVideo.getApplicationContext();
            }
            // Here errorDesc gets the placeholder-and-truncate rule, and requestUrl is sent as
            // given.
            if (TextUtils.isEmpty(errorDesc)) {
                errorDesc = "android exception  msg is null";
            } else if (errorDesc.length() > 1002) {
                errorDesc = errorDesc.substring(0, 1000);
            }
            ReportProperties properties = CommonReport.getRequiredReportValue();
            properties.put("module_id", moduleId);
            properties.put("err_code", errCode);
            properties.put("req_url", requestUrl);
            properties.put("exception_desc", errorDesc);
            properties.put("ckey", ckey);
            properties.put("retry_times", retryTimes);

            StatTracker.trackCustomEvent(TencentVideo.getApplicationContext(), CgiEventId.BOSS_CGI_EXCEPTION,
                    properties.getProperties(),
                    MtaOptions.getMtaSpecifInfo());
        } catch (Throwable ex) {
            QLogUtil.printTag("HttpReporter.java", 0, 20, "HttpReporter", (new StringBuilder())
                    .append("reportException(), ").append(ex.toString()).toString());
        }
        return;
    }

    public static void reportException(int moduleId, String requestUrl, Throwable throwable,
            boolean flag, int retryTimes) {
        // The error code comes from ErrorCodeUtil.getErrCodeByThrowable. The description is
        // throwable.toString(), or the empty string for a null throwable, which the main overload
        // then turns into the placeholder.
        reportException(null, moduleId, ErrorCodeUtil
                .getErrCodeByThrowable(throwable), requestUrl, throwable != null ? throwable.toString() : "",
                throwable, flag, null, retryTimes);
    }

    public static void reportException(int moduleId, String requestUrl, Throwable throwable,
            boolean flag, String ckey, int retryTimes) {
        // Same derivation as the overload above, but ckey is forwarded.
        reportException(null, moduleId, ErrorCodeUtil
                        .getErrCodeByThrowable(throwable), requestUrl, throwable != null ? throwable.toString() : "",
                throwable, flag, ckey, retryTimes);
    }

    public static void reportVolleyException(int moduleId, String requestUrl, VolleyError error,
            String ckey, int retryTimes) {
        // A null error reports nothing. With a network response, its HTTP status code becomes
        // err_code and the null description becomes the placeholder. Otherwise the error's cause
        // goes through the Throwable overload.
        if (error != null) {
            if (error.networkResponse != null) {
                reportException(TencentVideo.getApplicationContext(), moduleId, error.networkResponse.statusCode,
                        requestUrl, null, null, true, ckey, retryTimes);
            } else {
                reportException(moduleId, requestUrl, error.getCause(), true, ckey, retryTimes);
            }
        }
    }
}
