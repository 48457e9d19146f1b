package com.tencent.odk.player.client.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP POST of a report, on the caller's thread.
 */
public class HttpClient {
    private static final int TIMEOUT_MS = 10000;

    /**
     * Posts body to url and hands the status and the answer to callback (which may be null); when
     * no answer comes the status is -1 and the error is given.
     */
    public static void post(String url, byte[] body, ReportCallback callback) {
        HttpURLConnection conn = null;
        int status = -1;
        String answer = null;
        Throwable error = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = stream.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            status = code;
            answer = bytes.toString("UTF-8");
        } catch (Throwable e) {
            Logger.error("post " + url, e);
            error = e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (callback != null) {
            callback.onResult(status, answer, error);
        }
    }
}
