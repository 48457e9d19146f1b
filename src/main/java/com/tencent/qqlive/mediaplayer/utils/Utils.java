package com.tencent.qqlive.mediaplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

/**
 * Small helpers of the player SDK: lenient number parsing, typed reads of event parameter maps,
 * md5, handler messages, definition order and screen metrics.
 */
public class Utils {
    /**
     * Definitions from lowest to highest; defLevelCompare orders by this list.
     */
    private static final String[] DEFN_ORDER = {"msd", "sd", "mp4", "hd", "shd", "fhd", "uhd"};

    private static final Random sRandom = new Random();

    public static void printTag(String fileName, int line, int level, String tag, String format, Object... args) {
        QLogUtil.printTag(fileName, line, level, tag, format, args);
    }

    public static int optInt(String value, int defValue) {
        try {
            return TextUtils.isEmpty(value) ? defValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long optLong(String value, long defValue) {
        try {
            return TextUtils.isEmpty(value) ? defValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static float optFloat(String value, float defValue) {
        try {
            return TextUtils.isEmpty(value) ? defValue : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static double optDouble(String value, double defValue) {
        try {
            return TextUtils.isEmpty(value) ? defValue : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String getMapValueString(Map<String, ?> map, String key, String defValue) {
        if (map == null || !map.containsKey(key) || map.get(key) == null) {
            return defValue;
        }
        return String.valueOf(map.get(key));
    }

    public static long getMapValueLong(Map<String, ?> map, String key, long defValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? defValue : optLong(String.valueOf(value), defValue);
    }

    public static int getMapValueInteger(Map<String, ?> map, String key, int defValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? defValue : optInt(String.valueOf(value), defValue);
    }

    public static float getMapValueFloat(Map<String, ?> map, String key, float defValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        return value == null ? defValue : optFloat(String.valueOf(value), defValue);
    }

    public static boolean getMapValueBool(Map<String, ?> map, String key, boolean defValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public static String getMd5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The activity a view lives in, or null when its context is no activity.
     */
    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Sends a message to handler, when there is one.
     */
    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessage(msg);
    }

    /**
     * Above 0 when defA is a higher definition than defB, 0 when equal, below 0 otherwise; an
     * unknown name ranks lowest.
     */
    public static int defLevelCompare(String defA, String defB) {
        return defnIndex(defA) - defnIndex(defB);
    }

    static int defnIndex(String defn) {
        for (int i = 0; i < DEFN_ORDER.length; i++) {
            if (DEFN_ORDER[i].equalsIgnoreCase(defn)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True for about sample percent of the calls.
     */
    public static boolean isAllowBySample(int sample) {
        return sRandom.nextInt(100) < sample;
    }

    public static boolean isLocalHost(String url) {
        return url != null && (url.contains("://127.0.0.1") || url.contains("://localhost"));
    }

    /**
     * Shows a definition's server name, such as "超清;(720P)", as its part before ';'.
     */
    public static String convertDefnName(String cname) {
        if (cname == null) {
            return "";
        }
        int i = cname.indexOf(';');
        return i > 0 ? cname.substring(0, i) : cname;
    }
}
