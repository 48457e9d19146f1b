package com.tencent.qqlive.mediaplayer.auth;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

/**
 * The SDK's licence: the app key the host app hands to initSdk, and what the licence grants
 * (platform, sdtfrom, channel and config ids, ad channel, host config). The licence service that
 * accepts keys is not part of this build; its stand-in refuses every key, so the SDK stays
 * unauthorised and the licence grants nothing.
 */
public class AppKeyManager {
    private static final String TAG = "MediaPlayerMgr";
    private static String sAppKey = "";
    private static boolean sValid = false;
    private static String sLicence = "";

    public static synchronized void init(Context context, String appKey) {
        sAppKey = appKey == null ? "" : appKey;
        sValid = checkLicence(sAppKey);
        sLicence = "";
    }

    /** The licence service's answer for the key: refused. */
    private static boolean checkLicence(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            QLogUtil.printTag("AppKeyManager.java", 0, 10, TAG, "app key is empty");
        } else {
            QLogUtil.printTag("AppKeyManager.java", 0, 10, TAG, "the licence service refused the app key");
        }
        return false;
    }

    public static synchronized boolean isValid() {
        return sValid;
    }

    /** The licence text (JSON) that the service granted, "" when none. */
    public static synchronized String getLicence() {
        return sLicence;
    }

    public static String getPlatform() {
        return "";
    }

    public static String getSdtfrom() {
        return "";
    }

    public static String getChannelId() {
        return "";
    }

    public static String getConfigId() {
        return "";
    }

    public static String getAdChid() {
        return "";
    }
}
