package com.tencent.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.qqlivebroadcast.net.net.NetworkStatus;

/**
 * The phone's identifiers and SIM operator. Each is "" (or -1 for the operator) when the app may
 * not read the phone state or the device has no phone.
 */
public class DeviceInfo {

    private static TelephonyManager telephony() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        try {
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImsi() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        try {
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The SIM operator as NetworkStatus numbers it: 0 China Mobile, 1 China Unicom, 2 China
     * Telecom, -1 other or unknown.
     */
    public static int getOperatorType() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return -1;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? -1 : NetworkStatus.getOperatorType(tm.getSimOperator());
    }
}
