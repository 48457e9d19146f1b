package com.tencent.odk.client.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP POST for the stats reports, on the caller's thread.
 */
public class HttpUtil {
    private static final int TIMEOUT_MS = 10000;

    /**
     * Posts body to url and hands the status and the answer's body to callback; an I/O failure
     * goes to callback.onError. callback may be null.
     */
    public static void post(String url, byte[] body, Callback callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = stream.read(buffer)) > 0) {
                        answer.write(buffer, 0, n);
                    }
                }
            }
            if (callback != null) {
                callback.onResponse(status, answer.toByteArray());
            }
        } catch (Exception e) {
            Logger.e("post " + url, e);
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
