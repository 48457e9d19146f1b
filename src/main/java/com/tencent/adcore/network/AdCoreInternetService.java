package com.tencent.adcore.network;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Plain HTTP for the ad core: URLs with query data, and GETs that return the body. */
public class AdCoreInternetService {

    /**
     * The URL with the data as query parameters (and the request id as "reqid"). The data is sent
     * as it is: the encrypt flag is kept for callers, no encoding is applied.
     */
    public static String createUrl(String url, Map<String, String> data, boolean encrypt, String reqId) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        try {
            if (data != null) {
                for (Map.Entry<String, String> e : data.entrySet()) {
                    if (e.getKey() == null || e.getValue() == null) continue;
                    sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    sep = '&';
                }
            }
            if (!TextUtils.isEmpty(reqId)) {
                sb.append(sep).append("reqid=").append(URLEncoder.encode(reqId, "UTF-8"));
            }
        } catch (Exception e) {
            return url;
        }
        return sb.toString();
    }

    /** The body of a GET (UTF-8), or null on any failure or a status of 400 and above. */
    public static String httpGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
