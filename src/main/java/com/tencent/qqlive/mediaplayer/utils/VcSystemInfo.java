package com.tencent.qqlive.mediaplayer.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * What the player knows about the device: network kind, cpu, memory, screen, app and device ids.
 * Network types: 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 ethernet. Network classes: 1 wifi, 2 2G,
 * 3 3G, 4 4G, 0 none.
 */
public class VcSystemInfo {
    private static final String PREF_NAME = "tvk_player_sysinfo";
    private static final String KEY_GUID = "guid";
    private static final String KEY_STRATEGY = "player_strategy";

    /**
     * Definitions from lowest to highest, their levels 1 to 6.
     */
    private static final String[] DEFN_LEVELS = {"msd", "sd", "hd", "shd", "fhd", "uhd"};

    private static int sNetworkType = -1;
    private static String sIp = "";

    public static void onNetworkChange(Context context) {
        sNetworkType = getNetWorkTypeInRealTime(context);
        updateNetworkIp(context);
    }

    public static int getNetWorkType(Context context) {
        if (sNetworkType < 0) {
            sNetworkType = getNetWorkTypeInRealTime(context);
        }
        return sNetworkType;
    }

    public static int getNetWorkTypeInRealTime(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_ETHERNET:
                return 5;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileClass(info.getSubtype());
            default:
                return 0;
        }
    }

    public static int getNetworkClass(Context context) {
        int type = getNetWorkTypeInRealTime(context);
        return type == 5 ? 1 : type;
    }

    private static int mobileClass(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 4;
            default:
                return 3;
        }
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkTypeMobile(Context context) {
        int type = getNetWorkType(context);
        return type >= 2 && type <= 4;
    }

    public static String getIP(Context context) {
        if (TextUtils.isEmpty(sIp)) {
            updateNetworkIp(context);
        }
        return sIp;
    }

    public static void updateNetworkIp(Context context) {
        sIp = "";
        try {
            Enumeration<NetworkInterface> ifs = NetworkInterface.getNetworkInterfaces();
            while (ifs != null && ifs.hasMoreElements()) {
                Enumeration<InetAddress> addrs = ifs.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        sIp = addr.getHostAddress();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
        }
    }

    public static int getWifiNetStrength(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 5);
    }

    private static WifiInfo getWifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSSID(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null ? "" : info.getSSID();
    }

    public static String getBSSID(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public static long getRxBytesFromNetwork(Context context) {
        long bytes = TrafficStats.getTotalRxBytes();
        return bytes < 0 ? 0 : bytes;
    }

    private static TelephonyManager getTelephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String getOperator(Context context) {
        try {
            TelephonyManager tm = getTelephony(context);
            return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getMCC(Context context) {
        String op = getOperator(context);
        return op.length() >= 3 ? Utils.optInt(op.substring(0, 3), 0) : 0;
    }

    public static int getMNC(Context context) {
        String op = getOperator(context);
        return op.length() > 3 ? Utils.optInt(op.substring(3), 0) : 0;
    }

    public static String getMobileNetOperator(Context context) {
        try {
            TelephonyManager tm = getTelephony(context);
            return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Device ids the platform no longer hands to apps are reported empty.
     */
    public static String getDeviceIMEI(Context context) {
        return "";
    }

    public static String getDeviceIMSI(Context context) {
        return "";
    }

    public static String getDeviceMacAddr(Context context) {
        return "";
    }

    public static String getDeviceID(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getGuidFromStorage(Context context) {
        return prefs(context).getString(KEY_GUID, "");
    }

    public static void writeGuidToStorage(Context context, String guid) {
        prefs(context).edit().putString(KEY_GUID, guid).apply();
    }

    public static String readPlayerStrategy(Context context) {
        return prefs(context).getString(KEY_STRATEGY, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode(Context context, String packageName) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public static long getAppInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.firstInstallTime;
    }

    /**
     * The app's market channel id from its manifest meta-data "market_id", 0 when it has none.
     */
    public static int getMarketId(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            return meta == null ? 0 : meta.getInt("market_id", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getTotalMem(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.totalMem / 1024;
    }

    public static long getCurrentAvailMem(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.availMem / 1024;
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

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCpuHarewareName() {
        String hw = readCpuInfo("Hardware");
        return TextUtils.isEmpty(hw) ? Build.HARDWARE : hw;
    }

    /**
     * Cpu architecture level: 7 for arm64, 6 for armv7, 5 for older arm, 2 for x86, 0 unknown.
     */
    public static int getCpuArchitecture() {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("arm64")) {
            return 7;
        } else if (abi.startsWith("armeabi-v7")) {
            return 6;
        } else if (abi.startsWith("armeabi")) {
            return 5;
        } else if (abi.startsWith("x86")) {
            return 2;
        }
        return 0;
    }

    public static long getCurrentCpuFreq() {
        return readLong("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }

    public static long getMaxCpuFreq() {
        return readLong("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    /**
     * Cpu use in percent between two "cpu" lines of /proc/stat.
     */
    public static int getSystemCpuUsage(String startStat, String endStat) {
        long[] a = parseStat(startStat);
        long[] b = parseStat(endStat);
        if (a == null || b == null || b[0] <= a[0]) {
            return 0;
        }
        return (int) (100 * ((b[0] - a[0]) - (b[1] - a[1])) / (b[0] - a[0]));
    }

    private static long[] parseStat(String stat) {
        if (TextUtils.isEmpty(stat)) {
            return null;
        }
        String[] parts = stat.trim().split("\\s+");
        long total = 0;
        long idle = 0;
        for (int i = 1; i < parts.length; i++) {
            long v = Utils.optLong(parts[i], 0);
            total += v;
            if (i == 4) {
                idle = v;
            }
        }
        return new long[] {total, idle};
    }

    /**
     * The highest definition level the device decodes well: 5 for 64-bit devices with 4 or more
     * cores, 4 for other multi-core devices, 3 otherwise.
     */
    public static int getPlayerLevel() {
        if (getCpuArchitecture() >= 7 && getNumCores() >= 4) {
            return 5;
        }
        return getNumCores() >= 2 ? 4 : 3;
    }

    public static int getPlayerHevcLevel() {
        return getCpuArchitecture() >= 7 ? getPlayerLevel() - 1 : 0;
    }

    public static int getDefnLevel(String defn) {
        for (int i = 0; i < DEFN_LEVELS.length; i++) {
            if (DEFN_LEVELS[i].equalsIgnoreCase(defn)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * The hevc level of a definition when the device's hevc capability reaches it, else 0.
     */
    public static int getDefnHevcLevel(String defn, int hevcCap) {
        int level = getDefnLevel(defn);
        return level > 0 && level <= Math.max(hevcCap, getPlayerHevcLevel()) ? level : 0;
    }

    public static int getDefnLevelByWidthHeight(int width, int height) {
        int pixels = Math.max(width, height);
        if (pixels >= 3840) {
            return 6;
        } else if (pixels >= 1920) {
            return 5;
        } else if (pixels >= 1280) {
            return 4;
        } else if (pixels >= 848) {
            return 3;
        }
        return pixels > 0 ? 2 : 0;
    }

    private static String readCpuInfo(String key) {
        File f = new File("/proc/cpuinfo");
        if (!f.canRead()) {
            return "";
        }
        try (BufferedReader r = new BufferedReader(new FileReader(f))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.startsWith(key)) {
                    int i = line.indexOf(':');
                    return i > 0 ? line.substring(i + 1).trim() : "";
                }
            }
        } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
        }
        return "";
    }

    private static long readLong(String path) {
        File f = new File(path);
        if (!f.canRead()) {
            return 0;
        }
        try (BufferedReader r = new BufferedReader(new FileReader(f))) {
            return Utils.optLong(r.readLine(), 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
