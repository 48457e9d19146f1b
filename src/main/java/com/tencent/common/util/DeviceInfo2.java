/*
 * Collects device and app facts into static fields and lazy getters. initDisplayAndVersion must
 * run before screenWidth, screenHeight, density, versionName, versionCode and deviceModel hold
 * real values, and getUserAgent reads versionName, so it shows an empty version until then. The
 * getters cache the app file time, Android ID and MAC address in statics and read the context from
 * AppContextHolder, which must already be set.
 */
package com.tencent.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.common.util.AppContextHolder;

import java.io.File;

public class DeviceInfo2 {
    /**
     * Starts true and is only ever cleared in initDisplayAndVersion, so once a small or
     * low-density screen is seen it stays false.
     */
    private static boolean isHighRes = true;

    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static String versionName = "";
    public static String versionCode = "";
    public static String deviceModel = "";
    /**
     * -1 marks not yet computed; 0 is what a failed lookup leaves.
     */
    public static long appModifiedTime = -1;
    public static String networkTypeName = "";
    public static String carrierName = "";
    public static String channelId = "";

    private static String androidId;
    private static String macAddress;

    /**
     * Stores the portrait short side as screenWidth whatever the current orientation; for example,
     * landscape metrics of 1920x1080 give screenWidth 1080 and screenHeight 1920.
     */
    public static void initDisplayAndVersion(Context ctx) {
        int orientation = ctx.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
            screenHeight = ctx.getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = ctx.getResources().getDisplayMetrics().heightPixels;
            screenHeight = ctx.getResources().getDisplayMetrics().widthPixels;
        } else {
            // With an undefined orientation, min and max give the same portrait layout as the two
            // branches above.
            int width = ctx.getResources().getDisplayMetrics().widthPixels;
            int height = ctx.getResources().getDisplayMetrics().heightPixels;
            screenWidth = Math.min(width, height);
            screenHeight = Math.max(width, height);
        }

        density = ctx.getResources().getDisplayMetrics().density;
        // High resolution needs a long side of at least 800 px and a density above 1; for example,
        // 1280 px at density 1.0 still clears the flag.
        int biggerSize = screenWidth > screenHeight ? screenWidth : screenHeight;
        if (biggerSize < 800 || density <= 1) {
            isHighRes = false;
        }

        PackageManager pm = ctx.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), 0);
                versionName = info.versionName;
                versionCode = info.versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {
                // On lookup failure the version fields keep their previous values, which are empty
                // strings on first use.
                e.printStackTrace();
            }
        }

        // Joins the model, the SDK level as a string and the release name with commas.
        deviceModel = Build.MODEL + "," + Build.VERSION.SDK + ","+Build.VERSION.RELEASE;
    }

    /**
     * Returns the installed package file's last-modified time in seconds. Any failure stores 0,
     * which differs from -1, so a failed result is cached as well.
     */
    public static long getAppModifiedTime() {
        if (appModifiedTime != -1) {
            return appModifiedTime;
        }
        PackageManager pm = AppContextHolder.context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(AppContextHolder.context.getPackageName(), 0);
            String appFile = appInfo.sourceDir;
            appModifiedTime = new File(appFile).lastModified() / 1000;
        } catch (Throwable ignored) {
            appModifiedTime = 0;
        }
        return appModifiedTime;
    }

    /**
     * Caches only a non-empty result, so a null or empty ID makes the next call look it up again.
     */
    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            Context context = AppContextHolder.context;
            if (context != null && context.getContentResolver() != null) {
                try {
                    androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return androidId;
    }

    /**
     * A null address is stored as "", which is empty, so the next call tries again. "" is returned
     * when the Wi-Fi service or connection info is missing or anything throws.
     */
    public static String getMacAddress() {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        try {
            WifiManager mWifi = (WifiManager) AppContextHolder.context.getSystemService(Context.WIFI_SERVICE);
            if (mWifi != null) {
                WifiInfo wInfo = mWifi.getConnectionInfo();
                if (wInfo != null) {
                    macAddress = wInfo.getMacAddress();
                    if (macAddress == null) {
                        macAddress = "";
                    }

                    return macAddress;
                }
            }
        } catch (Throwable ignored) {
        }

        return "";
    }

    /**
     * Builds a string like "synopsis/1.2 (X,10)  android/29" for versionName "1.2", model "X",
     * release "10" and SDK "29". The two spaces come from the trailing space after ")" plus the
     * leading space before "android/".
     */
    public static String getUserAgent() {
        String userAgent = android.os.Build.MODEL + "," + android.os.Build.VERSION.RELEASE;
        String userAgentStr = "synopsis/" + versionName;
        if (!TextUtils.isEmpty(userAgent)) {
            userAgentStr += " (" + userAgent + ") ";
        }

        userAgentStr += " android/" + android.os.Build.VERSION.SDK;

        return userAgentStr;
    }
}
