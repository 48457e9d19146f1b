package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.player.StatTracker;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;

/**
 * Static helpers that send CGI duration and exception events. Any failure inside is logged and
 * never thrown to the caller.
 */
public class HttpReporter {
    private static final String FILE_NAME = "HttpReporter.java";

    private static final String TAG = "HttpReporter";

    public HttpReporter() {
    }

    public static void reportDuration(Context context, int i, String s, int j, int k, int l, int i1,
            String s1) {
        try {
            // An empty URL becomes fixed placeholder text. Up to 1002 chars pass unchanged, and
            // anything longer is cut to its first 1000, e.g. 1500 → 1000.
            if (TextUtils.isEmpty(s)) {
                s = "android exception  msg is null";
            } else if (s.length() > 1002) {
                s = s.substring(0, 1000);
            }

            ReportProperties reportproperties = CommonReport.getRequiredReportValue();
            reportproperties.put("module_id", i);
            reportproperties.put("conn_time", j);
            reportproperties.put("req_duration", k);
            reportproperties.put("req_url", s);
            reportproperties.put("retry_times", l);
            reportproperties.put("ckey", s1);

            StatTracker.trackCustomEvent(TencentVideo.getApplicationContext(), CgiEventId.BOSS_CGI_DURATION,
                    reportproperties.getProperties(),
                    MtaOptions.getMtaSpecifInfo());
        } catch (Throwable ex) {
            QLogUtil.printTag("HttpReporter.java", 0, 20, "HttpReporter", (new StringBuilder())
                    .append("reportDuration(), ").append(ex.toString()).toString());
        }

    }

    /**
     * Same as the full overload, with a null ckey.
     */
    public static void reportDuration(Context context, int i, String s, int j, int k, int l,
            int i1) {
        reportDuration(context, i, s, j, k, l, i1, null);
    }

    /**
     * A null context is replaced with the application context. The event itself is always sent
     * with the application context.
     */
    public static void reportException(Context context, int i, int j, String s, String s1,
            Throwable throwable, boolean flag, String s2, int k) {
        try {
            if (context == null) {
                context = TencentVideo.getApplicationContext();
            }
            // The description follows the same placeholder and truncation rule as reportDuration's
            // URL.
            if (TextUtils.isEmpty(s1)) {
                s1 = "android exception  msg is null";
            } else if (s1.length() > 1002) {
                s1 = s1.substring(0, 1000);
            }
            ReportProperties reportproperties = CommonReport.getRequiredReportValue();
            reportproperties.put("module_id", i);
            reportproperties.put("err_code", j);
            reportproperties.put("req_url", s);
            reportproperties.put("exception_desc", s1);
            reportproperties.put("ckey", s2);
            reportproperties.put("retry_times", k);

            StatTracker.trackCustomEvent(TencentVideo.getApplicationContext(), CgiEventId.BOSS_CGI_EXCEPTION,
                    reportproperties.getProperties(),
                    MtaOptions.getMtaSpecifInfo());
        } catch (Throwable ex) {
            QLogUtil.printTag("HttpReporter.java", 0, 20, "HttpReporter", (new StringBuilder())
                    .append("reportException(), ").append(ex.toString()).toString());
        }
        return;
    }

    /**
     * The error code is derived from the throwable. A null throwable gives an empty description,
     * which then becomes the placeholder text.
     */
    public static void reportException(int i, String s, Throwable throwable, boolean flag, int j) {
        reportException(null, i, ErrorCodeUtil
                .getErrCodeByThrowable(throwable), s, throwable != null ? throwable.toString() : "",
                throwable, flag, null, j);
    }

    public static void reportException(int i, String s, Throwable throwable, boolean flag, String s1,
            int j) {
        reportException(null, i, ErrorCodeUtil
                        .getErrCodeByThrowable(throwable), s, throwable != null ? throwable.toString() : "",
                throwable, flag, s1, j);
    }

    /**
     * A null error reports nothing. With an HTTP response, its status code becomes err_code and
     * the description is the placeholder. Otherwise the cause is reported.
     */
    public static void reportVolleyException(int i, String s, VolleyError volleyerror, String s1, int j) {
        if (volleyerror != null) {
            if (volleyerror.networkResponse != null) {
                reportException(TencentVideo.getApplicationContext(), i, volleyerror.networkResponse.statusCode,
                        s, null, null, true, s1, j);
            } else {
                reportException(i, s, volleyerror.getCause(), true, s1, j);
            }
        }
    }
}
