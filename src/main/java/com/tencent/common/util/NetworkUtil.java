/*
 * Static network helpers: a connectivity check across all interfaces, a text label for the active
 * network, and http(s) URL validation.
 */
package com.tencent.common.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URI;

/**
 * 网络工具
 */
@Deprecated
public abstract class NetworkUtil {

    private static AlertDialog.Builder dialogBuilder = null;

    /**
     * A null context gives false; true means any interface reports CONNECTED, not only the active
     * one.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean netstate = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            netstate = true;
                            break;
                        }
                    }
                }
            }
        }
        return netstate;
    }

    @SuppressLint("DefaultLocale")
    public static String getNetworkType(Context context) {
        String netType = "";

        ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            // 网络断开或刚开机，还没来得及连接网络
            netType = "null";
        } else if (networkInfo.getTypeName() != null) {
            netType = networkInfo.getTypeName().toLowerCase();
            if (!netType.equals("wifi")) {
                // 非 wifi 时使用接入点名称，"#777" 接入点改用子类型名称
                if (networkInfo.getExtraInfo() != null) {
                    netType = networkInfo.getExtraInfo().toLowerCase();
                }
                if (netType.equals("#777") && networkInfo.getSubtypeName() != null) {
                    // The subtype name is used as returned, without lower-casing.
                    netType = networkInfo.getSubtypeName();
                }
            }
        } else {
            netType = "null";
        }

        return netType;
    }

    public static boolean isValidUrl(String url) {
        boolean result = false;

        try {
            if (isHttpUrl(url)) {
                URI.create(url);
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
