package com.tencent.qqlive.multimedia;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKSDKMgrWrapper;

import java.util.Map;

/**
 * The SDK's entry for the app: initialise it with the app key and device guid, route its log,
 * and get the factory that makes players, video views and the cache manager.
 */
public class TVKSDKMgr {

    /** Receives every log line of the SDK. */
    public interface OnLogListener {
        int v(String tag, String msg);

        int d(String tag, String msg);

        int i(String tag, String msg);

        int w(String tag, String msg);

        int e(String tag, String msg);
    }

    /** Asked to upload the log when the SDK wants a log report. */
    public interface OnLogReportListener {
        void onLogReport(Map map);
    }

    /** The answer of a request the SDK sent through the app's network. */
    public interface NetworkResponseCallback {
        void onResponse(int errCode, Object response);
    }

    public static void initSdkWithGuid(Context context, String appKey, String uin, String guid) {
        TVKSDKMgrWrapper.initSdk(context, appKey, uin, guid);
    }

    public static void initSdk(Context context, String appKey, String uin) {
        TVKSDKMgrWrapper.initSdk(context, appKey, uin, "");
    }

    public static boolean isInit() {
        return TVKSDKMgrWrapper.isInit();
    }

    public static ITVKProxyFactory getProxyFactory() {
        return TVKSDKMgrWrapper.getProxyFactory();
    }

    public static void setOnLogListener(OnLogListener listener) {
        TVKSDKMgrWrapper.setOnLogListener(listener);
    }

    public static void setOnLogReportListener(OnLogReportListener listener) {
        TVKSDKMgrWrapper.setOnLogReportListener(listener);
    }

    public static void setDebugEnable(boolean isDebug) {
        TVKSDKMgrWrapper.setDebugEnable(isDebug);
    }

    public static String getSdkVersion() {
        return TVKSDKMgrWrapper.getSdkVersion();
    }
}
