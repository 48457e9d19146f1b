package com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.ona.protocol.jce.TVK_AppInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoRequest;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.TVK_UserInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_VideoInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The video-info (getvinfo) request in JCE: a TVK_GetInfoRequest answered by a
 * TVK_GetInfoResponse. It goes through the app's JCE network when the app installed one
 * (TVKTencentDownloadProxy.setJceNetWorkUtilsListener); otherwise it is POSTed, JCE-encoded, to
 * the "getvinfo" CGI of the host that TVKMediaPlayerConfig.getCgiHost() names, and the answer's
 * body is the JCE-encoded response. The callback gets errCode 0 and the response, or an error
 * code and null.
 */
public class TVKVinfoRequestJCE {
    private static final String TAG = "TVKVinfoRequestJCE";
    public static final String CGI_PATH = "/getvinfo";
    /** Error codes of the HTTP way: no CGI host set, the request failed, the answer was unreadable. */
    public static final int ERR_NO_HOST = 1;
    public static final int ERR_NETWORK = 2;
    public static final int ERR_DECODE = 3;

    private static final Map<String, TVKSDKMgr.NetworkResponseCallback> sCallbacks =
            new HashMap<String, TVKSDKMgr.NetworkResponseCallback>();

    public static void addResponseCallBack(String key, TVKSDKMgr.NetworkResponseCallback callback) {
        synchronized (sCallbacks) {
            sCallbacks.put(key, callback);
        }
    }

    public static TVKSDKMgr.NetworkResponseCallback getResponseCallBack(String key) {
        synchronized (sCallbacks) {
            return sCallbacks.get(key);
        }
    }

    public static void deleteResponseCallBack(String key) {
        synchronized (sCallbacks) {
            sCallbacks.remove(key);
        }
    }

    /** The JCE request of params: the user's, app's and video's values. */
    public static TVK_GetInfoRequest buildRequest(TVKVinfoRequestParams params, String preVid, String flowId) {
        TVK_GetInfoRequest request = new TVK_GetInfoRequest();
        TVK_UserInfo user = new TVK_UserInfo();
        user.flowID = flowId == null ? "" : flowId;
        user.freeCode = params.getUpc();
        request.user = user;
        TVK_AppInfo app = new TVK_AppInfo();
        app.platform = TVKUtils.optLong(TVKVersion.getPlatform(), 0);
        app.appVersion = TVKVersion.getPlayerVersion();
        app.spDRM = params.getDrm();
        request.app = app;
        TVK_VideoInfo video = new TVK_VideoInfo();
        video.vid = params.getVid();
        video.defn = params.getFormat();
        video.preVid = preVid == null ? "" : preVid;
        video.format = params.getDlType();
        request.video = video;
        return request;
    }

    /** Sends the request of params; the answer reaches callback on another thread. */
    public void request(TVKVinfoRequestParams params, String preVid, String flowId, Map<String, String> extraParams,
            final TVKSDKMgr.NetworkResponseCallback callback) {
        final TVK_GetInfoRequest request = buildRequest(params, preVid, flowId);
        TVKTencentDownloadProxy.JceNetWorkUtilsListener jceNetwork = TVKTencentDownloadProxy.getJceNetWorkUtilsListener();
        if (jceNetwork != null) {
            jceNetwork.sendJceRequest(request, callback);
            return;
        }
        final String host = TVKMediaPlayerConfig.getCgiHost();
        final String cookie = params.getLoginCookie();
        TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(host)) {
                    TVKLogUtil.e(TAG, "getvinfo, no cgi host set");
                    callback.onResponse(ERR_NO_HOST, null);
                    return;
                }
                byte[] body;
                try {
                    body = post(host + CGI_PATH, encode(request), cookie);
                } catch (IOException e) {
                    TVKLogUtil.e(TAG, "getvinfo, request failed: " + e.toString());
                    callback.onResponse(ERR_NETWORK, null);
                    return;
                }
                TVK_GetInfoResponse response;
                try {
                    response = decode(body);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, "getvinfo, bad answer: " + e.toString());
                    callback.onResponse(ERR_DECODE, null);
                    return;
                }
                callback.onResponse(0, response);
            }
        });
    }

    public static byte[] encode(TVK_GetInfoRequest request) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("UTF-8");
        request.writeTo(out);
        return out.toByteArray();
    }

    public static TVK_GetInfoResponse decode(byte[] body) {
        JceInputStream in = new JceInputStream(body);
        in.setServerEncoding("UTF-8");
        TVK_GetInfoResponse response = new TVK_GetInfoResponse();
        response.readFrom(in);
        return response;
    }

    private static byte[] post(String url, byte[] data, String cookie) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("X-Guid", TVKCommParams.getStaGuid());
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }
            OutputStream os = conn.getOutputStream();
            os.write(data);
            os.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
