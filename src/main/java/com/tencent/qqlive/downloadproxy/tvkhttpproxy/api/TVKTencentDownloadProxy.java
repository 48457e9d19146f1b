package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.multimedia.TVKSDKMgr;

import java.util.List;

/**
 * The download proxy's values from the app: its context, and the app's JCE network, through which
 * the proxy's JCE requests (the video-info request) go when the app installs one.
 */
public class TVKTencentDownloadProxy {

    /** The app's JCE network: sends a JCE request and answers on the callback, or cancels. */
    public interface JceNetWorkUtilsListener {
        int sendJceRequest(JceStruct request, TVKSDKMgr.NetworkResponseCallback callback);

        void onCancelRequest(List<TVKSDKMgr.NetworkResponseCallback> callbacks);
    }

    private static volatile Context sContext = null;
    private static volatile JceNetWorkUtilsListener sJceListener = null;

    public static Context getApplicationContext() {
        return sContext;
    }

    public static void setApplicationContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static JceNetWorkUtilsListener getJceNetWorkUtilsListener() {
        return sJceListener;
    }

    public static void setJceNetWorkUtilsListener(JceNetWorkUtilsListener listener) {
        sJceListener = listener;
    }
}
