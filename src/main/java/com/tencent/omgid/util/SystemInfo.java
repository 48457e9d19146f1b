package com.tencent.omgid.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.common.util.DeviceInfo2;

import org.json.JSONObject;

/**
 * The device facts in an omgid request: ids, ROM, memory, screen and processor.
 */
public class SystemInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The IMEI when the app may read the phone state, else "".
     */
    public static String getImei(Context context) {
        if (!JsonUtil.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getRomInfo() {
        return Build.DISPLAY;
    }

    /**
     * Total memory in bytes.
     */
    public static long getTotalRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static String getSerialNumber(Context context) {
        try {
            return Build.getSerial();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * "width*height" in pixels.
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getMacAddress(Context context) {
        String mac = DeviceInfo2.getMacAddress();
        return mac == null ? "" : mac;
    }

    /**
     * Processor count and ABI.
     */
    public static JSONObject getCpuInfo() {
        JSONObject cpu = new JSONObject();
        try {
            cpu.put("n", Runtime.getRuntime().availableProcessors());
            cpu.put("abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        } catch (Exception e) {
            Logger.debug("cpu", e);
        }
        return cpu;
    }
}
