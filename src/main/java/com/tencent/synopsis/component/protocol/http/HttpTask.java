/*
 * Performs one blocking HTTP exchange when run on an executor and reports the outcome through
 * deliverResult. Run checks arguments, cancellation and network availability, then builds the
 * request, holding a partial wake lock while the call executes. Result codes are 0 for a 200
 * response with a body, the raw HTTP status for any other response, and negative constants for
 * local failures. The callback receives the request id, that code, the response headers as a map
 * and the body bytes.
 */
package com.tencent.synopsis.component.protocol.http;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.UriCodecUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpTask implements Runnable {

    public static final MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Local failures are negative while passed-through HTTP statuses are positive, so callers can
     * tell the two apart by sign.
     */
    private static final int HTTP_SUCCESS = 0;
    private static final int HTTP_NETWORK_UNAVAIL = -800;
    private static final int HTTP_INVALID_ARGUMENT = -802;
    private static final int HTTP_MALFORMED_URL = -820;
    private static final int HTTP_SOCKET_TIMEOUT_EXCEPTION = -823;
    private static final int HTTP_CONNECT_FAIL = -824;
    private static final int HTTP_SOCKET_EXCEPTION = -825;
    private static final int HTTP_IO_ERROR = -826;
    private static final int HTTP_REQ_FAIL = -827;
    private static final int HTTP_EMPTY_BODY = -840;

    private volatile Call call;
    private int requestId;
    private OkHttpClient client;
    private HashMap<String, String> params;
    private int method = 1;
    private String url;
    private HashMap<String, String> extraHeaders;
    private ResponseCallback callback;
    /**
     * When true, run stops at its next check and deliverResult drops any result, so the callback
     * is not called.
     */
    private volatile boolean cancelled;

    public HttpTask(OkHttpClient client, int method, String url, HashMap<String, String> vars,
                    int requestId) {
        this.requestId = requestId;
        this.client = client;
        this.method = method;
        this.url = url;
        cancelled = false;
        this.params = vars;
    }

    @Override
    public void run() {
        // Reports -802 for a missing client or an empty URL before any network work.
        if (client == null || TextUtils.isEmpty(url)) {
            deliverResult(HTTP_INVALID_ARGUMENT, null, null, null);
            return;
        }
        if (cancelled) {
            return;
        }
        // Reports -800 without creating a call when the device has no usable network.
        if (!NetworkStatus.checkNetworkAvailable(SYNApplication.getAppContext())) {
            deliverResult(HTTP_NETWORK_UNAVAIL, null, null, null);
            return;
        }
        Request request = buildRequest();
        call = client.newCall(request);

        Response response = null;
        PowerManager.WakeLock wakeLock = null;
        try {
            PowerManager powerManager = (PowerManager) SYNApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while execute blocks.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
            // Not reference-counted, so the single release in finally frees it however many times
            // acquire ran.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
            // Returning here still runs finally, which releases the wake lock.
            if (cancelled) {
                return;
            }
            response = call.execute();
            // Only 200 counts as success; a 204, for example, is reported with code 204 and no
            // data.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                final byte[] buffer = response.body().bytes();
                if (buffer != null) {
                    deliverResult(HTTP_SUCCESS, null, response.headers(), buffer);
                } else {
                    deliverResult(HTTP_EMPTY_BODY, null, response.headers(), null);
                }
            } else {
                deliverResult(response.code(), null, response.headers(), null);
            }
        } catch (MalformedURLException ex) {
            deliverResult(HTTP_MALFORMED_URL, ex, null, null);
        } catch (ConnectException ex) {
            deliverResult(HTTP_CONNECT_FAIL, ex, null, null);
        } catch (SocketTimeoutException ex) {
            deliverResult(HTTP_SOCKET_TIMEOUT_EXCEPTION, ex, null, null);
        } catch (SocketException ex) {
            deliverResult(HTTP_SOCKET_EXCEPTION, ex, null, null);
        } catch (IOException ex) {
            deliverResult(HTTP_IO_ERROR, ex, null, null);
        } catch (Exception ex) {
            deliverResult(HTTP_REQ_FAIL, ex, null, null);
        } catch (Throwable ex) {
            ex.printStackTrace();
            deliverResult(HTTP_REQ_FAIL, new RuntimeException(ex), null, null);
        } finally {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            // Closing the response returns its connection to the client's pool.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String encode(String str) {
        return UriCodecUtils.encodeOrEmpty(str);
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder();

        // Prepare parameter string.
        StringBuilder fullParam = new StringBuilder();
        if (null != params) {
            int index = 0;
            // HashMap order is unspecified, so parameters may not appear in insertion order; keys
            // are appended unencoded and only values go through encode.
            for (String key : params.keySet()) {
                if (index > 0) {
                    fullParam.append("&");
                }
                fullParam.append(String.format("%s=%s", key, encode(params.get(key))));
                ++index;
            }
        }
        String requestParam = fullParam.toString();

        // build request: method 2 sends the parameters as a form body, other methods append them to the URL
        if (method == 2) {
            builder.url(url);
            builder.post(RequestBody.create(FORM_TYPE, requestParam));
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            // For url "x" the result is "x?" plus params; for "x?a=1" it is "x?a=1&" plus params;
            // for "x?" params are appended directly. With no params, "x" still becomes "x?".
            if (!url.contains("?")) { // does not contain '?'
                stringBuilder.append("?");
            } else { // contain '?' already
                if (!url.endsWith("?")) { // not end with '?'
                    stringBuilder.append("&");
                }
            }
            stringBuilder.append(requestParam);
            builder.url(stringBuilder.toString());
        }
        if (null != extraHeaders) {
            addHeaders(builder, extraHeaders);
        }
        return builder.build();
    }

    /**
     * addHeader appends, so a name already on the builder gets a second value instead of being
     * replaced.
     */
    private void addHeaders(Request.Builder builder, HashMap<String, String> extraHeaders) {
        if (extraHeaders != null) {
            Iterator<Map.Entry<String, String>> iterators = extraHeaders.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (iterators.hasNext()) {
                entry = iterators.next();
                builder.addHeader(entry.getKey().toString(), entry.getValue().toString());
            }
        }
    }

    /**
     * Logs any exception with the URL. For headers repeated under one name, the later value
     * overwrites the earlier in the map, so only the last survives.
     */
    private void deliverResult(int errorCode, Exception ex, Headers headers, byte[] data) {
        if (cancelled) {
            return;
        }
        if (ex != null) {
            Logger.error("HttpRequestTask", "url:" + url + " " + ex.toString());
        }
        if (callback != null) {
            HashMap<String, String> headerMap = null;
            if (headers != null) {
                headerMap = new HashMap<String, String>();
                int size = headers.size();
                for (int i = 0; i < size; i++) {
                    headerMap.put(headers.name(i), headers.value(i));
                }
            }
            callback.onResult(requestId, errorCode, headerMap, data);
        }

    }

    public void setExtraHeaders(HashMap<String, String> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    /**
     * Must be set before run; with no callback, results are computed and discarded.
     */
    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }
}
