/*
 * Sends ad report pings over HTTP and provides URL and remote-properties helpers. doPing chooses a
 * JSON POST when the event carries a JSON body. Otherwise it builds a GET URL from the event's
 * url, data, encryption flag and reqId, and sends it with doGetPing. Both ping methods return
 * false at once when no network is available, follow redirects, use 30000 ms connect and read
 * timeouts, and count status codes 0 to 399 as success. Each connection is closed in a finally
 * block, whatever the outcome.
 */
package com.tencent.ads.network;

import android.text.TextUtils;

import com.tencent.adcore.network.AdCoreInternetService;
import com.tencent.adcore.utility.SLog;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.ReportEvent;
import com.tencent.ads.utility.AdIO;
import com.tencent.ads.utility.SystemUtil;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Properties;

public class InternetService extends AdCoreInternetService {
    private static final String TAG = "InternetService";

    /**
     * Returns false for a null event. The JSON path returns the POST result directly and leaves
     * the event's URL unchanged. On the GET path a failed ping writes the built URL back into the
     * event, so later getUrl calls return the full URL with data rather than the base one.
     */
    public static boolean doPing(ReportEvent reportEvent) {
        String url;
        boolean succeeded = false;
        if (reportEvent != null) {
            SLog.d(TAG, "start ping, url:" + reportEvent.getUrl());
            if (!TextUtils.isEmpty(reportEvent.getJson())) {
                return doPostPing(reportEvent.getUrl(), reportEvent.getJson());
            }
            url = createUrl(reportEvent.getUrl(), reportEvent.getData(), reportEvent.isNeedEncryptData(), reportEvent.reqId);
            if (!doGetPing(url)) {
                reportEvent.setUrl(url);
            } else {
                succeeded = true;
            }
        }
        return succeeded;
    }

    public static boolean doGetPing(String url) {
        boolean succeeded;
        boolean result;
        if (!SystemUtil.isNetworkAvailable()) {
            SLog.d(TAG, "ping network unavailable: " + url);
            return false;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            try {
                SLog.d(TAG, "ping started: " + url);
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                httpURLConnection.setInstanceFollowRedirects(true);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setConnectTimeout(30000);
                httpURLConnection.setReadTimeout(30000);
                int responseCode = httpURLConnection.getResponseCode();
                // getResponseCode returns -1 when the reply is not valid HTTP, so it counts as
                // failure. Redirect codes that were not followed, such as a 302 to another
                // protocol, still count as success.
                if (responseCode > -1 && responseCode < 400) {
                    SLog.d(TAG, "ping succeed: " + url);
                    succeeded = true;
                } else {
                    SLog.d(TAG, "ping failed: " + url);
                    succeeded = false;
                }
                result = succeeded;
            } catch (Throwable th) {
                SLog.e(TAG, "ping failed: " + url, th);
                result = false;
            }
            return result;
        } finally {
            // Runs after the result has been chosen, so the connection is closed on both success
            // and failure.
            AdIO.closeConnection(httpURLConnection);
        }
    }

    /**
     * POSTs json as a UTF-8 JSON body to url, with the login cookie only when one is stored.
     */
    public static boolean doPostPing(String url, String json) {
        SLog.d(TAG, "doPostPing: " + json);
        if (!SystemUtil.isNetworkAvailable()) {
            return false;
        }
        DataOutputStream dataOutputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setInstanceFollowRedirects(true);
            // The cookie header is only set when a non-empty login cookie is stored; otherwise the
            // request goes out without it.
            String loginCookie = AdStore.getInstance().getLoginCookie();
            if (!TextUtils.isEmpty(loginCookie)) {
                httpURLConnection.setRequestProperty("Cookie", loginCookie);
            }
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(true);
            // Opening the output stream already connects, so the later connect() call has no
            // further effect.
            dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.write(json.getBytes("utf-8"));
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode > -1 && responseCode < 400) {
                SLog.d(TAG, "ping " + url + json + " succeed");
                return true;
            }
            SLog.d(TAG, "ping " + url + json + " failed");
            return false;
        } catch (Throwable th) {
            // Any failure, including a bad URL or an encoding error, is logged and reported as
            // false.
            th.printStackTrace();
            SLog.d(TAG, "ping " + url + json + " failed");
            return false;
        } finally {
            AdIO.close(dataOutputStream);
            AdIO.closeConnection(httpURLConnection);
        }
    }

    public static String encodeUrl(String urlString) {
        try {
            URL url = new URL(urlString);
            urlString = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toURL().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlString;
    }

    /**
     * Returns null, not an empty Properties, when the URL cannot be opened or parsed, so callers
     * must check for null.
     */
    public static Properties getProperties(String url) {
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = new URL(url).openStream();
            properties.load(inputStream);
            return properties;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            AdIO.close(inputStream);
        }
    }
}
