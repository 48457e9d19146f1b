package com.tencent.omgid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The network side of an omgid request: the Wi-Fi access point, the nearby ones, and the active
 * network.
 */
public class DeviceUtil {

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static String getBssid(Context context) {
        try {
            WifiInfo info = wifi(context) == null ? null : wifi(context).getConnectionInfo();
            return info == null || info.getBSSID() == null ? "" : info.getBSSID();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Up to max nearby access points as {bs, ss} objects; empty without a scan or permission.
     */
    public static JSONArray getWifiList(Context context, int max) {
        JSONArray list = new JSONArray();
        try {
            List<ScanResult> results = wifi(context) == null ? null : wifi(context).getScanResults();
            if (results != null) {
                for (int i = 0; i < results.size() && list.length() < max; i++) {
                    JSONObject ap = new JSONObject();
                    ap.put("bs", results.get(i).BSSID);
                    ap.put("ss", results.get(i).SSID);
                    list.put(ap);
                }
            }
        } catch (Exception e) {
            Logger.debug("wifi list", e);
        }
        return list;
    }

    /**
     * The active network's type name, or "" when offline.
     */
    public static String getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
