package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * What the SDK knows of the device: its network (type, mobile or not), CPU (cores, frequency,
 * architecture), memory, screen, app version and ids, and the levels of play and record that
 * it can take. The reports and the config request send these.
 */
public class TVKVcSystemInfo {
    private static final String TAG = "MediaPlayerMgr[TVKVcSystemInfo.java]";
    private static final String GUID_PREFS = "tvk_guid";

    public static final int NETWORK_TYPE_UNAVAILABLE = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int NETWORK_TYPE_4G = 4;

    /** CPU architectures, rising with capability: ARMv5 4, ARMv6 5, ARMv7 6, ARMv8/x86_64 7. */
    public static final int CPU_ARCH_ARMV7 = 6;
    public static final int CPU_ARCH_ARMV8 = 7;

    private static int sNetworkType = -1;
    private static String sNetworkIp = "";

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkTypeMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The network class of the active network: 0 none, 1 wifi, 2 2G, 3 3G, 4 4G. */
    public static int getNetWorkTypeInRealTime(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_UNAVAILABLE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_TYPE_WIFI;
        }
        return mobileClass(info.getSubtype());
    }

    private static int mobileClass(int subType) {
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_TYPE_4G;
            default:
                return NETWORK_TYPE_3G;
        }
    }

    /** The network type as last seen by onNetworkChange (or now, the first time). */
    public static int getNetWorkType(Context context) {
        if (sNetworkType < 0) {
            sNetworkType = getNetWorkTypeInRealTime(context);
        }
        return sNetworkType;
    }

    public static int getNetworkClass(Context context) {
        return getNetWorkTypeInRealTime(context);
    }

    public static void onNetworkChange(Context context) {
        sNetworkType = getNetWorkTypeInRealTime(context);
    }

    public static void updateNetworkIp(Context context) {
        sNetworkIp = "";
    }

    public static String getSSID(Context context) {
        return "";
    }

    public static String getBSSID(Context context) {
        return "";
    }

    public static int getNumCores() {
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }

    private static long readLongFile(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (Exception e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The current frequency of cpu0 in kHz, 0 when the system does not tell. */
    public static long getCurrentCpuFreq() {
        return readLongFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }

    /** The highest frequency of cpu0 in kHz, 0 when the system does not tell. */
    public static long getMaxCpuFreq() {
        return readLongFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static int getCpuArchitecture() {
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.contains("arm64") || abi.contains("x86_64")) {
            return CPU_ARCH_ARMV8;
        }
        if (abi.contains("armeabi-v7a") || abi.contains("x86")) {
            return CPU_ARCH_ARMV7;
        }
        return 5;
    }

    public static String getCpuHarewareName() {
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    /**
     * The percentage of CPU time spent busy between two samples of /proc/stat's first line, or 0
     * when either sample is missing.
     */
    public static long getSystemCpuUsage(String startStat, String endStat) {
        if (TextUtils.isEmpty(startStat) || TextUtils.isEmpty(endStat)) {
            return 0;
        }
        long[] s = parseStat(startStat);
        long[] e = parseStat(endStat);
        if (s == null || e == null) {
            return 0;
        }
        long total = e[0] - s[0];
        long idle = e[1] - s[1];
        return total <= 0 ? 0 : (total - idle) * 100 / total;
    }

    private static long[] parseStat(String stat) {
        String[] parts = stat.trim().split("\\s+");
        if (parts.length < 5) {
            return null;
        }
        long total = 0;
        try {
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            return new long[] {total, Long.parseLong(parts[4])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static long getTotalMem(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.totalMem;
    }

    public static long getCurrentAvailMem(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getOpenGLSupportVersion(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return am.getDeviceConfigurationInfo().reqGlEsVersion;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * How much the device can play: 1 up to 480p, 11 up to 720p, 16 up to 1080p, 21 beyond, from
     * its cores and CPU architecture.
     */
    public static int getPlayerLevel() {
        int cores = getNumCores();
        int arch = getCpuArchitecture();
        if (arch >= CPU_ARCH_ARMV8 && cores >= 8) {
            return 21;
        }
        if (arch >= CPU_ARCH_ARMV7 && cores >= 4) {
            return 16;
        }
        if (arch >= CPU_ARCH_ARMV7) {
            return 11;
        }
        return 1;
    }

    /** How much the device can record: 1 low, 2 middle, 3 high. */
    public static int getRecordLevel() {
        int level = getPlayerLevel();
        return level >= 21 ? 3 : (level >= 16 ? 2 : 1);
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static long getAppInstallTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getMarketId(Context context) {
        return "";
    }

    /** The Android id, which stands for the device id. */
    public static String getDeviceID(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The phone's IMEI is not readable by apps; the SDK reports it empty. */
    public static String getDeviceIMEI(Context context) {
        return "";
    }

    public static String getDeviceIMSI(Context context) {
        return "";
    }

    public static String getDeviceMacAddr(Context context) {
        return "";
    }

    private static String operator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getNetworkOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMCC(Context context) {
        String op = operator(context);
        return op.length() >= 3 ? op.substring(0, 3) : "";
    }

    public static String getMNC(Context context) {
        String op = operator(context);
        return op.length() > 3 ? op.substring(3) : "";
    }

    public static String getGuidFromStorage(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(GUID_PREFS, Context.MODE_PRIVATE);
        return sp.getString("guid", "");
    }

    public static void writeGuidToStorage(Context context, String guid) {
        if (context == null || guid == null) {
            return;
        }
        context.getSharedPreferences(GUID_PREFS, Context.MODE_PRIVATE).edit().putString("guid", guid).apply();
    }
}
