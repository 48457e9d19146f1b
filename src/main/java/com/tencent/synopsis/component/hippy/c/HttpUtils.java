package com.tencent.synopsis.component.hippy.c;

import com.tencent.qqlivebroadcast.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP helpers of the bundle update: the JSON check request and the package download.
 * Call them off the main thread.
 */
class HttpUtils {
    private static final String TAG = "UpdateManager";
    private static final int TIMEOUT = 15 * 1000;

    /**
     * Posts body as JSON with the request signature; returns the answer's body, or null on any
     * failure or a status other than 200.
     */
    static String post(String url, String body, String sign) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (sign != null) {
                connection.setRequestProperty("Signature", sign);
            }
            OutputStream os = connection.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.error(TAG, "post code=" + connection.getResponseCode());
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            copy(is, bos);
            is.close();
            return bos.toString("UTF-8");
        } catch (Exception e) {
            Logger.error(TAG, "post failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Downloads url into target; returns false on any failure.
     */
    static boolean download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream is = connection.getInputStream();
            OutputStream os = new FileOutputStream(target);
            try {
                copy(is, os);
            } finally {
                is.close();
                os.close();
            }
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "download failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static void copy(InputStream is, OutputStream os) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) > 0) {
            os.write(buffer, 0, len);
        }
    }
}
