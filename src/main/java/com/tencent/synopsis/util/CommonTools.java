/*
 * Static helpers for device and app state: the current process name, network availability and
 * type, saving a bitmap to the public pictures folder, encoding a bitmap as Base64 and building
 * the common parameter map for reports. Network checks fall back to the application context held
 * by AppContextHolder when passed null. That context must be set before the class is first
 * touched, because noNetText reads a string resource during class initialization.
 */
package com.tencent.synopsis.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.AppInfo;
import com.tencent.common.util.DeviceInfo;
import com.tencent.common.util.ExternalStorageUtil;
import com.tencent.common.util.AppContextHolder;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 通用工具类
 *
 */
public class CommonTools {

    /**
     * Finds this process's name by matching its pid in the running-process list; returns an empty
     * string when the list is null or no entry matches.
     */
    public static String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) AppContextHolder.context
            .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = manager
            .getRunningAppProcesses();
        if (processList != null) {
            for (final ActivityManager.RunningAppProcessInfo process : processList) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }
        return processName;
    }

    /**
     * Returns true only when an active network exists and reports itself available; a null context
     * with no app context, a null active network, or any exception yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        if (context == null) {
            context = AppContextHolder.context;
        }
        if (context != null) {
            try {
                ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo info = connManager.getActiveNetworkInfo();
                if (info != null) {
                    result = info.isAvailable();
                }
            } catch (Exception e) {
                Logger.error("CommonTools", "exception:" + e);
            }
        }
        return result;
    }

    /**
     * Resolved once at class load; getNetworkType returns this text when there is no usable
     * network.
     */
    public static final String noNetText = AppContextHolder.context.getResources().getString(R.string.text_no_net);

    /**
     * Returns one of noNetText, "wifi", "2G", "3G", "4G" or "other"; a non-Wi-Fi connection is
     * classified by the telephony radio type, and a null context with no app context gives
     * "other".
     */
    public static String getNetworkType(Context context) {
        if (context == null) {
            context = AppContextHolder.context;
        }
        String netWorkType = "other";
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            // A null or unavailable active network is handled first, so the Wi-Fi branch only ever
            // sees an available network.
            if (info == null || !info.isAvailable()) {
                netWorkType = noNetText;

            } else if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkType = "wifi";
            } else {
                TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                Logger.debug("NetworkStatusReceiver", "mType=" + tel.getNetworkType());
                // Radio types not listed fall to "other", so a newer type reports as "other" until
                // a case is added for it.
                switch (tel.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netWorkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netWorkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 19:
                        netWorkType = "4G";
                        break;
                    default:
                        netWorkType = "other";
                        break;
                }
            }
        }
        return netWorkType;

    }

    /**
     * 显示字符串资源对应的toast消息
     *
     * @param resId 字符串的ID
     */
    public static void showResToast(int resId) {
        ToastUtil.showToastResDuration(AppContextHolder.context, resId, 0);
    }

    /**
     * 获取版本号, 4.2为17, 4.0为14等
     */
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 将Bitmap存储到图库中
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bmp) {
        // Returns false on a null context or bitmap, or when writing fails; true once the file is
        // written and handed to the media scanner.
        if (context == null || null == bmp) {
            return false;
        }
        String mediaDirPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath();
        File mediaDirFile = new File(mediaDirPath);
        if (!mediaDirFile.exists()) {
            mediaDirFile.mkdirs();
        }
        // The millisecond timestamp makes the name unique per call in practice; an existing file
        // of the same name is deleted first.
        String fileName = "synopsis" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File file = new File(mediaDirFile, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            // JPEG at quality 100 keeps the most detail the format allows.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Logger.errorWithThrowable("CommonTools", e);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException closeException) {
                    Logger.errorWithThrowable("CommonTools", closeException);
                }
            }
            return false;
        }
        // Scanning the new file lets gallery apps list it without waiting for a full media rescan.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);

        return true;
    }

    /**
     * 将bitmap转化为Base64
     *
     * @param bitmap 图片位图
     * @return 位图的Base64的String
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        // An empty string is the result when compression or encoding throws, including for a null
        // bitmap.
        String strBase64 = "";

        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument is ignored; Base64.DEFAULT output contains
            // line breaks, which whoever receives the string must accept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
            strBase64 = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            Logger.errorWithThrowable("CommonTools", e);
        }

        return strBase64;
    }

    /**
     * Builds a new map per call with the common report fields: app id and version, user id from
     * LoginManager, device id, guid, SDK level, "1" or "0" for a mounted SD card, and the network
     * type code.
     */
    public static HashMap<String, String> getReportParams() {
        HashMap<String, String> infoParas = new HashMap<String, String>();
        // 上报appid
        infoParas.put("appid", AppInfo.getAppId());
        // APP版本号
        infoParas.put("app_version", AppInfo.getVersionName());
        // 用户Q号
        infoParas.put("qq", LoginManager.getInstance().getInnerUserId());

        // deviceid
        infoParas.put("deviceid", DeviceInfo.getImei());

        // guid
        infoParas.put("guid", GuidManager.getInstance().getGuid());

        // 操作系统版本
        infoParas.put("sys_version", String.valueOf(CommonTools.getSdkVersion()));

        infoParas.put("has_sdcard", ExternalStorageUtil.isSdcardMounted() ? "1" : "0");

        infoParas.put("network_type", String.valueOf(NetworkStatus.getApn(SYNApplication.getAppContext()).getType()));

        Logger.verbose("CommonReportParams", infoParas.toString());

        return infoParas;
    }
}
