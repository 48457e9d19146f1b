/*
 * Wraps one shared Volley request queue for GET and POST string requests, and adds small helpers
 * that parse URLs and response text. Each request method builds a StringRequest and adds it to the
 * queue that getRequestQueue creates lazily from the application context. The request's anonymous
 * subclass supplies headers and form parameters when Volley asks for them. Results reach the
 * caller only through the given listeners. getIpByUrl and getHttpRequestParamValue catch their own
 * exceptions and fall back to an empty string.
 */
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.qqlive.multimedia.tvkcommon.thirdparties.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

public class TVKHttpUtils {
    private static final String TAG = "MediaPlayerMgr[TVKHttpUtils.java]";
    public static final int QQ = 0;

    /**
     * 解析字符串
     * 
     * @param output
     * @return
     */
    public static String escapeQZOutputJson(String output) {
        int FormatStrLen = "QZOutputJson=".length();
        // The prefix is removed only when it is at the very start, so "QZOutputJson={"a":1}"
        // becomes "{"a":1}"; any other text, and null, is returned as given.
        if (output != null && output.startsWith("QZOutputJson=")) {
            output = output.substring(FormatStrLen);
        }
        return output;
    }

    /**
     * 判断是否是url
     * 
     * @param text
     * @return
     */
    public static boolean isUrl(String text) {
        if (!TextUtils.isEmpty(text)) {
            String[] arrUr = null;
            try {
                arrUr = text.split(":");
            } catch (PatternSyntaxException e) {
                return false;
            }
            return arrUr[0].matches("^((https|http|ftp|rtsp|mms)?)");
        }
        return false;
    }

    /**
     * Single queue shared by every request method, read and written only through the two
     * synchronized accessors below.
     */
    private static RequestQueue sRequestQueue = null;

    /**
     * Builds the queue on first use from TVKCommParams' application context, so that context has
     * to be set before the first request is sent.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(TVKCommParams.getApplicationContext());
        }
        return sRequestQueue;
    }

    /**
     * Stops the queue and drops the reference, so a later getRequestQueue call builds a fresh one.
     */
    private static synchronized void releaseRequestQueue() {
        if (sRequestQueue != null) {
            sRequestQueue.stop();
            sRequestQueue = null;
        }
    }

    public static void get(final String url,final Map<String, String> headers,Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        TVKLogUtil.i(TAG, "volley get " + url);
        // method 0: GET
        StringRequest stringRequest = new StringRequest(0, url, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                // A caller-supplied map is sent exactly as given, with no User-Agent added; only a
                // null map gets the default User-Agent "qqlive".
                Map<String,String>finalHeaders =  headers!=null?headers:new HashMap<String, String>();
                if(headers==null)
                 finalHeaders.put("User-Agent", "qqlive");
                return finalHeaders;
            }

        };
        getRequestQueue().add(stringRequest);
    }

    public static void get(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        TVKLogUtil.i(TAG, "volley get " + url);
        // This constructor uses Volley's default method, GET, and the request's default headers,
        // so no User-Agent is set here.
        StringRequest stringRequest = new StringRequest(url, listener, errorListener);
        getRequestQueue().add(stringRequest);
    }

    public static void post(String url, final RequestParams tvkRequestParams, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        TVKLogUtil.i(TAG, "volley post " + url);
        TVKLogUtil.i(TAG, "volley post getParams1" + tvkRequestParams);
        // method 1: POST
        StringRequest stringRequest = new StringRequest(1, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body and form-encodes the returned
                // map; with null params the superclass default is used, which adds no parameters.
                if (tvkRequestParams != null) {
                    TVKLogUtil.i(TAG, "volley post getParams2"
                            + tvkRequestParams.getRequestParamsMap().toString());
                    return tvkRequestParams.getRequestParamsMap();
                } else {
                    return super.getParams();
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // Unlike the overload that takes headers, this one always sends only the "qqlive"
                // User-Agent.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "qqlive");
                return headers;
            }

        };
        getRequestQueue().add(stringRequest);
    }

    public static void post(String url,final RequestParams tvkRequestParams,final Map<String,String>headers, Response.Listener<String> listener,Response.ErrorListener errorListener) {
        TVKLogUtil.i(TAG, "volley post " + url);
        // method 1: POST
        StringRequest stringRequest = new StringRequest(1, url, listener,
                errorListener) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                if (tvkRequestParams != null) {
                    return tvkRequestParams.getRequestParamsMap();
                } else {
                    return super.getParams();
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // Same rule as the GET overload: given headers replace the default User-Agent
                // rather than adding to it.
                Map<String,String> finalHeaders = headers!=null?headers:new HashMap<String, String>();
                if(headers==null)
                finalHeaders.put("User-Agent", "qqlive");
                return finalHeaders;
            }

        };
        getRequestQueue().add(stringRequest);
    }

    /**
     * 获取url里面的ip
     * 
     * @param urlStr
     * @return
     */
    public static String getIpByUrl(String urlStr) {
        // Stays "" for null input, a URL without a host, or any failure; otherwise it holds the
        // resolved address.
        String newIp = "";
        try {
            if (urlStr != null) {
                String host = Uri.parse(urlStr).getHost();
                if (TextUtils.isEmpty(host)) {
                    return newIp;
                }
                newIp = InetAddress.getByName(host).getHostAddress();
            }
        } catch (IllegalStateException ex) {
            TVKLogUtil.e(TAG, ex, "regex parser failed");
        } catch (UnknownHostException e) {
            TVKLogUtil.e(TAG, e, "Convert IP failed");
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e, "ChangeDomain");
        }
        return newIp;
    }

    /**
     * 获取url的Http请求参数的值
     * 
     * @param uri
     * @param find
     * @return
     */
    public static String getHttpRequestParamValue(String uri, String find) {
        String repalceurl = "";
        String value = "";
        int fidx = 0;
        int sidx = 0;
        try {
            // The whole string is split on '&', not just the part after '?', so the first segment
            // of a full URL carries the path in its name and never matches; pass the query string
            // itself. The first segment whose name equals find wins.
            if ((uri != null) && (uri.length() > 0)) {
                do {

                    /*
                     * 参数分割
                     */
                    sidx = uri.indexOf('&', fidx) + 1;
                    // Trace for uri "a=1&b=x%20y" and find "b": sidx=4, segment "a=1", fidx=4, no
                    // match. On the next pass no '&' is found, so sidx=0 and the segment is
                    // "b=x%20y", which is decoded to "x y" and returned. An sidx of 0 both takes
                    // the tail and ends the loop.
                    if (sidx > 0) {
                        repalceurl = uri.substring(fidx, sidx - 1);
                        fidx = sidx;
                    } else {
                        repalceurl = uri.substring(fidx);
                    }

                    /*
                     * 每个参数的名称和值
                     */
                    String[] items = repalceurl.split("=", 2);
                    String nm = items[0];
                    String val = "";
                    if (items.length == 1) {
                        val = "";
                    } else {
                        val = items[1];
                    }
                    /*
                     * 参数解码
                     */
                    try {
                        // A malformed escape such as "%G1" makes decode throw
                        // IllegalArgumentException, which leaves the loop for the outer catch, so
                        // "" is returned even if a later segment would match.
                        val = URLDecoder.decode(val, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        val = "";
                    }

                    // Empty names never match, so an empty find always yields "".
                    if (!TextUtils.isEmpty(nm) && (nm.equals(find))) {
                        value = val;
                        break;
                    }
                } while (sidx > 0);

            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e, "ChangeDomain");
        }
        return value;
    }
}
