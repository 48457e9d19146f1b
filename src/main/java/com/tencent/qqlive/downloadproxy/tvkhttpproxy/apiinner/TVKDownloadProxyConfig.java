package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The server's player config as the download proxy sees it: the config text is handed on to the
 * play manager (when there is one), and its "is_jce" switch says whether video info is asked for
 * over JCE in this process (the default) or by the proxy's service.
 */
public class TVKDownloadProxyConfig {

    private static final TVKDownloadProxyConfig sInstance = new TVKDownloadProxyConfig();

    private volatile boolean mIsJce = true;

    public static TVKDownloadProxyConfig getInstance() {
        return sInstance;
    }

    public boolean getIsJce() {
        return mIsJce;
    }

    public void setServerConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            if (json.has("is_jce")) {
                mIsJce = json.optBoolean("is_jce", mIsJce);
            }
        } catch (Exception e) {
            // not a JSON object: the switch keeps its value
        }
        ITVKPlayManager manager = TVKFactoryManager.getPlayManager();
        if (manager != null) {
            manager.setServerConfig(config);
        }
    }

    public void setUpdateServerConfig(String config) {
        ITVKPlayManager manager = TVKFactoryManager.getPlayManager();
        if (manager != null && !TextUtils.isEmpty(config)) {
            manager.setUpdateModuleServerConfig(config);
        }
    }
}
