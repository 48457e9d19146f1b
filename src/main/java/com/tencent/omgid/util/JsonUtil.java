package com.tencent.omgid.util;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Calendar;

/**
 * Small helpers of the device id service: JSON fields, app version, permission, root and kernel
 * checks, dates and id validity.
 */
public class JsonUtil {

    /**
     * Puts value under key; a null value leaves the key out.
     */
    public static void put(JSONObject obj, String key, Object value) throws JSONException {
        if (value != null) {
            obj.put(key, value);
        }
    }

    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when a su binary is on one of the usual paths.
     */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};
        for (String p : paths) {
            if (new File(p).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getKernelVersion() {
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    /**
     * True when time falls on today's date, local time.
     */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * An omgid is valid when it is not empty and, if checkType, its type is not negative.
     */
    public static boolean isValidOmgId(String omgId, int type, boolean checkType) {
        return isNotEmpty(omgId) && (!checkType || type >= 0);
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }
}
