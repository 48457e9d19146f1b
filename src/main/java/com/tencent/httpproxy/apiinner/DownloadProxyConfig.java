package com.tencent.httpproxy.apiinner;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The download proxy's part of the server's player config: whether video info goes over JCE
 * ("is_use_jce"), and the raw config texts for the proxy and its module update.
 */
public class DownloadProxyConfig {
    private static DownloadProxyConfig sInstance;
    private boolean mIsJce = false;
    private String mServerConfig = "";
    private String mUpdateServerConfig = "";

    public static synchronized DownloadProxyConfig getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadProxyConfig();
        }
        return sInstance;
    }

    public synchronized void setServerConfig(String config) {
        mServerConfig = config == null ? "" : config;
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(config);
            if (root.has("is_use_jce")) {
                mIsJce = root.optBoolean("is_use_jce", false) || root.optInt("is_use_jce", 0) == 1;
            }
        } catch (Exception e) {
            // not a JSON config: keep the values
        }
    }


    public synchronized void setUpdateServerConfig(String config) {
        mUpdateServerConfig = config == null ? "" : config;
    }


    public synchronized boolean getIsJce() {
        return mIsJce;
    }
}
