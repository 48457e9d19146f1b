package com.tencent.ads.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state and the app's package, read through Utils.CONTEXT. */
public class SystemUtil {
    private static NetworkInfo activeNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) Utils.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", "cellular" or "offline", for the rich media ads. */
    public static String getMraidNetworkStatus(Context context) {
        if (isWifiConnected()) return "wifi";
        return isNetworkAvailable() ? "cellular" : "offline";
    }

    /** 1 wifi, 2 cellular, 0 none. */
    public static int getNewNetType() {
        if (isWifiConnected()) return 1;
        return isNetworkAvailable() ? 2 : 0;
    }

    /** The same as text ("1" wifi, "2" cellular, "0" none), as the ad UI compares it. */
    public static String getNewNetType(Context context) {
        return String.valueOf(getNewNetType());
    }

    public static String getPackageName() {
        return Utils.CONTEXT == null ? "" : Utils.CONTEXT.getPackageName();
    }

    /** Whether the player stands by in picture-in-picture mode. */
    public static boolean isStandByPictureInPicture() { return false; }
}
