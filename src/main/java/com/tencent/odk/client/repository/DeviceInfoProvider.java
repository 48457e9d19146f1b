package com.tencent.odk.client.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.tencent.common.util.AppContextHolder;
import com.tencent.common.util.AppInfo;
import com.tencent.common.util.DeviceInfo;

/**
 * The app's and device's identity in a stats report: app key (manifest meta-data ODK_APPKEY, else
 * the package name), Android id, IMEI and app version.
 */
public class DeviceInfoProvider {

    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("ODK_APPKEY") != null) {
                return String.valueOf(meta.get("ODK_APPKEY"));
            }
        } catch (Exception e) {
            // the package name below names the app
        }
        return context.getPackageName();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        if (AppContextHolder.context == null) {
            AppContextHolder.setContext(context.getApplicationContext());
        }
        return DeviceInfo.getImei();
    }

    public static String getAppVersion(Context context) {
        if (AppContextHolder.context == null) {
            AppContextHolder.setContext(context.getApplicationContext());
        }
        return AppInfo.getVersionName();
    }
}
