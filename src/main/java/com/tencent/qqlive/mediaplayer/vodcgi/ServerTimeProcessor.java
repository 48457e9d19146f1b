package com.tencent.qqlive.mediaplayer.vodcgi;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import org.json.JSONObject;

/**
 * Keeps the server's time and rand key that request keys are made with: asks the video-info cgi
 * for the time ("checktime") and stores its curTime and rand, with the moment they came.
 */
public class ServerTimeProcessor {
    private static ServerTimeProcessor sInstance;

    public static synchronized ServerTimeProcessor getInstance() {
        if (sInstance == null) {
            sInstance = new ServerTimeProcessor();
        }
        return sInstance;
    }

    public void execute() {
        if (TextUtils.isEmpty(ConfigUrl.vinfo_cgi_host)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("otype", "json");
        params.put("checktime", 1);
        params.put("platform", PlayerStrategy.getPlatform());
        HttpUtils.post(ConfigUrl.vinfo_cgi_host, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(HttpUtils.escapeQZOutputJson(response));
                    if (json.has("curTime")) {
                        MediaPlayerConfig.PreFetchedParams.sServerTime = json.optLong("curTime");
                        MediaPlayerConfig.PreFetchedParams.sElapsedRealTime = SystemClock.elapsedRealtime();
                    }
                    if (json.has("rand")) {
                        MediaPlayerConfig.PreFetchedParams.sRandKey = json.optString("rand");
                    }
                } catch (Exception e) {
                    QLogUtil.printTag("ServerTimeProcessor.java", 0, 20, "MediaPlayerMgr", "checktime answer not read: " + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                QLogUtil.printTag("ServerTimeProcessor.java", 0, 20, "MediaPlayerMgr", "checktime failed: " + error);
            }
        });
    }
}
