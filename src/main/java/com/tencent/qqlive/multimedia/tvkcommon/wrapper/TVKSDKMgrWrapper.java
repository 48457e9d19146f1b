package com.tencent.qqlive.multimedia.tvkcommon.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.report.ReportOptions;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * What TVKSDKMgr does: keeps the init values in TVKCommParams, turns the player's stats on, holds
 * the log listeners and the debug switch, and hands out the one proxy factory.
 *
 * The app key given at init is the SDK's licence: the play calls refuse to run unless
 * isAuthorized_() says the key was accepted. Accepting a key is the licence service's job, which
 * is not part of this build; its stand-in here accepts none, so the check stays in force.
 */
public class TVKSDKMgrWrapper {
    private static final String TAG = "MediaPlayerMgr[TVKSDKMgrWrapper.java]";

    private static final String PROXY_FACTORY_CLASS = "com.tencent.qqlive.multimedia.tvkcommon.wrapper.TVKProxyFactory";

    public static boolean isDebug = false;

    private static volatile boolean sIsInit = false;
    private static volatile boolean sIsAuthorized = false;
    private static TVKSDKMgr.OnLogReportListener sLogReportListener = null;
    private static ITVKProxyFactory sProxyFactory = null;

    public static synchronized void initSdk(Context context, String appKey, String uin, String guid) {
        if (context == null) {
            TVKLogUtil.e(TAG, "initSdk, context is null");
            return;
        }
        TVKCommParams.setApplicationContext(context);
        TVKCommParams.setAppkey(appKey);
        TVKCommParams.setQQ(uin);
        if (!TextUtils.isEmpty(guid)) {
            TVKCommParams.setStaGuid(guid, true);
        }
        sIsAuthorized = checkAppKey(appKey);
        // the player's stats channel, set up as the old SDK's init does
        ReportOptions.init(context);
        sIsInit = true;
        TVKLogUtil.i(TAG, "initSdk, version: " + TVKVersion.getPlayerVersion() + ", authorized: " + sIsAuthorized);
    }

    /**
     * The licence check of the app key. The licence service that accepts keys is not part of this
     * build, and its stand-in refuses every key.
     */
    private static boolean checkAppKey(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            TVKLogUtil.e(TAG, "checkAppKey, app key is empty");
        } else {
            TVKLogUtil.e(TAG, "checkAppKey, the licence service refused the app key");
        }
        return false;
    }

    public static boolean isInit() {
        return sIsInit;
    }

    public static boolean isAuthorized_() {
        return sIsAuthorized;
    }

    /**
     * The factory of the SDK's players. The API does not depend on the player implementation: the
     * factory is found by its class name, and the result is null when the implementation is not
     * there (the app's callers check for null and go without a player).
     */
    public static synchronized ITVKProxyFactory getProxyFactory() {
        if (sProxyFactory == null) {
            try {
                sProxyFactory = (ITVKProxyFactory) Class.forName(PROXY_FACTORY_CLASS).newInstance();
            } catch (Throwable t) {
                TVKLogUtil.e(TAG, "getProxyFactory, the player module is not available: " + t.toString());
            }
        }
        return sProxyFactory;
    }

    public static void setOnLogListener(TVKSDKMgr.OnLogListener listener) {
        TVKLogUtil.setOnLogListener(listener);
    }

    public static void setOnLogReportListener(TVKSDKMgr.OnLogReportListener listener) {
        sLogReportListener = listener;
    }

    public static void setDebugEnable(boolean debug) {
        isDebug = debug;
        TVKLogUtil.setDebugEnable(debug);
    }

    public static String getSdkVersion() {
        return TVKVersion.getPlayerVersion();
    }

    /** Asks the app's log-report listener to upload the log, with content as its description. */
    public static void onLogReport(String content) {
        TVKSDKMgr.OnLogReportListener listener = sLogReportListener;
        if (listener == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("content", content);
        listener.onLogReport(map);
    }
}
