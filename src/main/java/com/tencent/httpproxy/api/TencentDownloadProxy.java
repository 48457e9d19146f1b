package com.tencent.httpproxy.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

/**
 * The download proxy's process-wide state: the application context, the host SDK's utilities,
 * and the host's own network channel for JCE requests (null when the host has none).
 */
public class TencentDownloadProxy {
    private static Context sContext;
    private static IUtils sUtils;
    private static TVK_SDKMgr.NetworkUtilsListener sJceListener;

    /** Starts the proxy in this process for the given platform; extra is unused by this proxy. */
    public static synchronized void init(Context context, String platformId, IUtils utils, Object extra) {
        setApplicationContext(context);
        sUtils = utils;
    }

    public static synchronized void setApplicationContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        return sContext;
    }

    public static synchronized void setUtils(IUtils utils) {
        sUtils = utils;
    }

    public static synchronized IUtils getUtils() {
        return sUtils;
    }

    public static synchronized void setJceNetWorkUtilsListener(TVK_SDKMgr.NetworkUtilsListener listener) {
        sJceListener = listener;
    }

    public static synchronized TVK_SDKMgr.NetworkUtilsListener getJceNetWorkUtilsListener() {
        return sJceListener;
    }
}
