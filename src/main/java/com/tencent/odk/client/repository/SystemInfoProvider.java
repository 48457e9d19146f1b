package com.tencent.odk.client.repository;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.common.util.DeviceInfo2;

import java.util.Locale;

/**
 * The device's network side in a stats report: MAC address, SIM operator code, country and
 * connection type.
 */
public class SystemInfoProvider {

    public static String getMacAddress(Context context) {
        String mac = DeviceInfo2.getMacAddress();
        return mac == null ? "" : mac;
    }

    /**
     * The SIM operator's MCC+MNC, "" without a SIM.
     */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getCountry(Context context) {
        return Locale.getDefault().getCountry();
    }

    /**
     * "WIFI", "MOBILE" (or the mobile subtype name), or "" when offline.
     */
    public static String getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String sub = info.getSubtypeName();
        return sub == null || sub.isEmpty() ? "MOBILE" : sub;
    }
}
