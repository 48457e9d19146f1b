package com.tencent.odk.player.client.repository;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.client.repository.DeviceInfoProvider;

/**
 * The identity a player report carries: app key, install channel, user identifier and app
 * version as StatConfig sets them for this process; app key and version fall back to the app's
 * own (manifest ODK_APPKEY or package name, version name).
 */
public class StatStorage {
    private static volatile String appKey = null;
    private static volatile String installChannel = "";
    private static volatile String userIdentifier = "";
    private static volatile String appVersion = null;

    public static void saveAppKey(String key) {
        appKey = key;
    }

    public static String getAppKey(Context context) {
        return TextUtils.isEmpty(appKey) ? DeviceInfoProvider.getAppKey(context) : appKey;
    }

    public static void saveInstallChannel(String channel) {
        installChannel = channel;
    }

    public static String getInstallChannel() {
        return installChannel;
    }

    public static void saveUserIdentifier(String identifier) {
        userIdentifier = identifier == null ? "" : identifier;
    }

    public static String getUserIdentifier(Context context) {
        return userIdentifier;
    }

    public static void saveAppVersion(String version) {
        appVersion = version;
    }

    public static String getAppVersion(Context context) {
        return TextUtils.isEmpty(appVersion) ? DeviceInfoProvider.getAppVersion(context) : appVersion;
    }

    public static String getAndroidId(Context context) {
        return DeviceInfoProvider.getAndroidId(context);
    }

    public static String getImei(Context context) {
        return DeviceInfoProvider.getImei(context);
    }
}
