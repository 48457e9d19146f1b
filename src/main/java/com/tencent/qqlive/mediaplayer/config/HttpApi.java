package com.tencent.qqlive.mediaplayer.config;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.IOUtil;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Blocking GETs of small texts (the player and ad configs, logo data); call off the main thread. */
public class HttpApi {
    private static final int TIMEOUT_MS = 5000;

    /** The body of the url, or null on any failure; moduleId names the caller in the log. */
    public static String fetchTextFromUrl(int moduleId, String url) {
        try {
            return fetch(url);
        } catch (IOException e) {
            QLogUtil.printTag("HttpApi.java", 0, 20, "MediaPlayerMgr", "module " + moduleId + " fetch failed: " + e);
            return null;
        }
    }

    public static String fetchOnlyTextFromUrl(String url) {
        try {
            return fetch(url);
        } catch (IOException e) {
            return null;
        }
    }

    private static String fetch(String url) throws IOException {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            throw new IOException("no url: " + url);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        InputStream in = null;
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code);
            }
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            IOUtil.close(in);
            conn.disconnect();
        }
    }
}
