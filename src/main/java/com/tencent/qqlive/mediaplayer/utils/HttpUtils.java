package com.tencent.qqlive.mediaplayer.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.tencent.qqlive.mediaplayer.http.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's cgi requests: form posts through one Volley queue, whose answers are delivered on the
 * main thread, and the helpers that read the answers.
 */
public class HttpUtils {
    private static final int TIMEOUT_MS = 5000;
    private static final String QZ_OUTPUT_PREFIX = "QZOutputJson=";
    private static RequestQueue sRequestQueue;

    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(TencentVideo.getApplicationContext());
        }
        return sRequestQueue;
    }

    /** Stops the queue; the next request makes a new one. */
    public static synchronized void releaseRequestQueue() {
        if (sRequestQueue != null) {
            sRequestQueue.stop();
            sRequestQueue = null;
        }
    }

    public static void post(String url, RequestParams params, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        post(url, params, null, listener, errorListener);
    }

    /** Posts the parameters as a form to the url, with the given headers. */
    public static void post(String url, final RequestParams params, final Map<String, String> headers,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params == null ? new HashMap<String, String>() : params.getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers == null ? new HashMap<String, String>() : headers;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        getRequestQueue().add(request);
    }

    /**
     * The JSON inside a "QZOutputJson=...;" answer; a text in any other form is returned as it
     * is.
     */
    public static String escapeQZOutputJson(String output) {
        if (output == null) {
            return null;
        }
        String text = output.trim();
        if (!text.startsWith(QZ_OUTPUT_PREFIX)) {
            return output;
        }
        text = text.substring(QZ_OUTPUT_PREFIX.length()).trim();
        if (text.endsWith(";")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    /** Whether the text is an http(s) url. */
    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** The value of a query parameter of the url, "" when it has none. */
    public static String getHttpRequestParamValue(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
