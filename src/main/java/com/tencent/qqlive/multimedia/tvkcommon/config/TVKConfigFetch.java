/*
 * Downloads a configuration text over HTTP, with a timeout for each attempt and retries, and
 * returns the body decoded as UTF-8. The reporting overload tries the given URL up to three times.
 * If that fails, it switches to a backup host built by getBkDomain for up to two more attempts,
 * reports timing or failure through TVKHttpReporter, and throws when the backup also fails. The
 * plain overload makes up to two attempts on the given URL only and returns null instead of
 * throwing. Both turn off HTTP keep-alive for the whole process before connecting, and both read
 * the body through getContentFromIn, which undoes gzip or deflate compression.
 */
package com.tencent.qqlive.multimedia.tvkcommon.config;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKHttpReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class TVKConfigFetch {
    private static final String TAG = "MediaPlayerMgr[TVKConfigFetch.java]";
    private static final int firstConnTimeOut = 3000;
    private static final int firstReadTimeOut = 6000;
    private static final int secondConnTimeOut = 3000;
    private static final int secondReadTimeOut = 6000;
    private static final int thirdConnTimeOut = 6000;
    private static final int thirdReadTimeOut = 9000;
    /**
     * Number of attempts per phase: three on the original URL (index 0), then two on the backup
     * host (index 1). Neither count may exceed the length of connectTimeOut or readTimeOut,
     * because the attempt index selects the timeout pair.
     */
    private static final int[] retryTimes = {3, 2};
    /**
     * Values are in milliseconds. Attempts 0 and 1 wait 3000 ms to connect and 6000 ms to read,
     * and attempt 2 allows 6000 and 9000. These arrays are public, so any caller can change the
     * values for all later downloads.
     */
    public static final int[] connectTimeOut = {firstConnTimeOut, secondConnTimeOut, thirdConnTimeOut};
    public static final int[] readTimeOut = {firstReadTimeOut, secondReadTimeOut, thirdReadTimeOut};
    /**
     * Only this exact host gets the dotted "bk." backup prefix in getBkDomain.
     */
    private static final String SPECIAL_DOMAIN = "special.config.example";
    private static final String bakSpecialPrefix = "bk.";
    private static final String bakPrefix = "bk";

    /**
     * Built once when the class loads, from the app version name, the Android release and the
     * device model, and sent on every request from both overloads.
     */
    private static String defaultUserAgent =
            "qqlive4Android/" + TVKVcSystemInfo.getAppVersionName(TVKCommParams.getApplicationContext())
                    + "  Dalvik (Android " + android.os.Build.VERSION.RELEASE + ";" + android.os.Build.MODEL + ")";

    /**
     * 先请求第一次，如果失败请求一下备份
     */
    public static String downloadConfig(int playerPlayTypeOnline, String httpurl) throws IOException {
        String result = null;
        ByteArrayOutputStream streaming = null;
        HttpURLConnection connection = null;
        int returnCode = -1;
        int connectTime = 0;
        int readTime = 0;
        boolean success = false;
        long first = 0;
        Throwable throwable = null;
        int totalieCount = 0;
        long start = System.currentTimeMillis();
        // Applied before the first connection so that no pooled keep-alive socket is reused.
        setHttpProPerty();
        // Pass 0 uses httpurl as given. Pass 1 runs only if pass 0 did not succeed, and it targets
        // the backup host.
        for (int index = 0; index < 2; index++) {
            success = false;
            String requestUrl = httpurl;
            if (index == 1) {
                requestUrl = getBkDomain(httpurl);
            }
            streaming = new ByteArrayOutputStream();
            connection = null;
            int connectIndex = 0;
            int connectTotal = 0;
            // The attempt index picks the timeout pair. On the original URL the three tries use
            // 3000/6000, 3000/6000 and 6000/9000 ms, and on the backup the first two of these.
            for (connectIndex = 0; connectIndex < retryTimes[index]; connectIndex++) {
                connectTotal++;
                try {
                    connectTime = connectTimeOut[connectIndex];
                    readTime = readTimeOut[connectIndex];
                    // Drops the connection left by a failed earlier attempt before opening a new
                    // one.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    connection.setConnectTimeout(connectTime);
                    connection.setRequestProperty("User-Agent", defaultUserAgent);
                    connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    connection.setReadTimeout(readTime);
                    connection.setUseCaches(false);
                    connection.connect();
                    // Marks the end of the connect phase. The reported connect time is measured
                    // from the start of the whole call, so it includes earlier failed attempts
                    // and, for the backup, the whole first pass.
                    first = System.currentTimeMillis();
                    returnCode = connection.getResponseCode();
                    // Any response, including an error status, ends the retries; the status is
                    // checked after the loop.
                    break;
                } catch (final Exception e) {
                    TVKLogUtil.e(TAG, "重试" + connectIndex + "次后出现的错误+Connection exception =" + e.toString() + " ,url=" + getRemoteUrl(requestUrl));
                    // Counts failed attempts across both passes for the final exception report,
                    // while throwable keeps only the latest error.
                    totalieCount++;
                    throwable = e;
                } catch (Error e) {
                    TVKLogUtil.e(TAG, "connect error," + e.toString());
                    totalieCount++;
                    throwable = e;
                }
            }
            try {
                if (connection == null) {
                    throw new IOException();
                } else if (returnCode >= 300) {
                    throw new IOException(connection.getResponseMessage());
                }

                result = getContentFromIn(connection, "utf-8");
                TVKHttpReporter.reportDuration(
                        null,
                        playerPlayTypeOnline,
                        requestUrl,
                        (int) (first - start),
                        (int) (System.currentTimeMillis() - first), //现在开始下载数据的时间
                        connectTotal - 1,
                        returnCode);
                success = true;
            } catch (IOException e) {
                TVKLogUtil.e(TAG, "[fetchTextFromUrl]抛出网络异常：" + e.toString()
                        + " http 返回码：" + returnCode + " result=" + result + ",url=" + getRemoteUrl(requestUrl));
                // A failure on the original URL is only logged, so the loop moves on to the
                // backup. A failure on the backup is reported against the original httpurl and
                // rethrown to the caller.
                if (index != 0) {
                    TVKHttpReporter.reportException(playerPlayTypeOnline, httpurl, throwable, true, totalieCount);
                    throw e;
                }

            } finally {
                if (streaming != null) {
                    try {
                        streaming.close();
                    } catch (final Exception e) {
                        TVKLogUtil.e(TAG, "释放streaming" + e.toString());
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Success on the original URL skips the backup pass.
            if (success) {
                break;
            }
        }
        if (!success) {

            TVKHttpReporter.reportException(playerPlayTypeOnline, httpurl, throwable, true, totalieCount);
        }
        return result;
    }

    /**
     * Makes up to two attempts on httpurl with the first two timeout pairs. It has no backup host
     * and no reporting, and it returns null when no body could be read.
     */
    public static String downloadConfig(String httpurl) throws IOException {
        ByteArrayOutputStream streaming = null;
        HttpURLConnection connection = null;
        int returnCode = -1;
        int connectTime = 0;
        int readTime = 0;
        streaming = new ByteArrayOutputStream();
        setHttpProPerty();

        for (int i = 0; i < 2; i++) {
            try {
                connectTime = connectTimeOut[i];
                readTime = readTimeOut[i];
                String httpUrl = httpurl;
                if (connection != null) {
                    connection.disconnect();
                }
                connection = (HttpURLConnection) new URL(httpUrl).openConnection();
                connection.setConnectTimeout(connectTime);
                connection.setRequestProperty("User-Agent", defaultUserAgent);
                connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                connection.setReadTimeout(readTime);
                connection.setUseCaches(false);
                connection.connect();
                returnCode = connection.getResponseCode();
                break;
            } catch (final Exception e) {
                TVKLogUtil.e(TAG, "重试" + i + "次后出现的错误+Connection exception =" + e.toString() + " ,url=" + getRemoteUrl(httpurl));
            } catch (Error e) {
                TVKLogUtil.e(TAG, "connect error," + e.toString());
            }
        }
        String result2 = null;
        try {
            if (connection == null) {
                throw new IOException();
            } else if (returnCode >= 300) {
                throw new IOException(connection.getResponseMessage());
            }

            result2 = getContentFromIn(connection, "utf-8");
            return result2;
        } catch (IOException e) {
            TVKLogUtil.e(TAG, "[fetchTextFromUrl]抛出网络异常：" + e.toString()
                    + " http 返回码：" + returnCode + " result=" + result2 + ",url=" + getRemoteUrl(httpurl));

        } finally {
            if (streaming != null) {
                try {
                    streaming.close();
                } catch (final Exception e) {
                    TVKLogUtil.e(TAG, "释放streaming" + e.toString());
                }

            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * 给域名加上备份前缀,特殊域名加bk.前缀,其他域名加bk前缀
     */
    private static String getBkDomain(String httpurl) {
        try {
            String domain = null;
            Uri uri = Uri.parse(httpurl);
            domain = uri.getHost();
            if (domain != null) {
                String bkDomain;
                if (domain.equals(SPECIAL_DOMAIN)) {
                    bkDomain = bakSpecialPrefix + domain;
                } else {
                    bkDomain = bakPrefix + domain;
                }
                httpurl = httpurl.replace(domain, bkDomain);
            }

        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
        return httpurl;
    }

    private static void setHttpProPerty() {
        // This is a JVM-wide system property, so it turns off connection reuse for every
        // HttpURLConnection in the process, not just these requests.
        System.setProperty("http.keepAlive", "false");
    }

    /**
     * Reads the whole response body into memory and decodes it with enc; a null connection yields
     * an empty string. IOException and OutOfMemoryError are logged and rethrown, and the streams
     * are closed in every case.
     */
    private static String getContentFromIn(HttpURLConnection connection, String enc) throws IOException {
        String result = null;
        InputStream in = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            String encoding = null;
            if (connection != null) {
                if (connection.getContentEncoding() != null){
                    encoding = connection.getContentEncoding();
                }
                // Only gzip and deflate are unwrapped here. Any other Content-Encoding is
                // read as raw bytes.
                if (encoding != null && "gzip".equalsIgnoreCase(encoding)) {
                    in = new GZIPInputStream(connection.getInputStream());
                } else if (encoding != null && "deflate".equalsIgnoreCase(encoding)) {
                    in = new InflaterInputStream(connection.getInputStream());
                }

                // Responses without a Content-Encoding, or with an encoding other than gzip or
                // deflate, fall back to the raw stream.
                if (in == null) {
                    in = connection.getInputStream();
                }

                if (in != null) {
                    byte[] buffer = new byte[2048];
                    int length = 0;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    out.flush();
                    // Decoding happens only after all bytes are collected, so multi-byte
                    // characters split across 2048-byte chunks stay intact.
                    result = new String(out.toByteArray(), enc);
                }
            } else {
                result = "";
            }
        } catch (final IOException e) {
            TVKLogUtil.w(TAG, "[getContentFromIn] stream operation, throw exception = " + e.toString());
            throw e;
        } catch (final OutOfMemoryError e) {
            TVKLogUtil.w(TAG, "[getContentFromIn] stream operation, throw exception = " + e.toString());
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    TVKLogUtil.w(TAG, "[getContentFromIn] when close stream, throw exception = " + e.toString());
                }
            }
            try {
                out.close();
            } catch (IOException e) {
                TVKLogUtil.w(TAG, "[getContentFromIn] when close stream, throw exception = " + e.toString());
            }
        }
        return result;
    }

    private static String getRemoteUrl(String httpurl) {
        String remoteUrl = httpurl;
        if (!TextUtils.isEmpty(httpurl)) {
            remoteUrl = httpurl.substring(httpurl.indexOf("?") + 1, httpurl.length());
        }
        return remoteUrl;
    }
}
