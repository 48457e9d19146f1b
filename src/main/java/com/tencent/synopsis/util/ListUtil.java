package com.tencent.synopsis.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.tencent.synopsis.base.SYNApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Small shared checks: empty lists, maps, texts and arrays, dp to px, bitmaps, installed packages
 * and the notification switch.
 */
public final class ListUtil {

    /** The long-video app that full episodes are handed to. */
    private static final String VIDEO_APP_PACKAGE = "com.tencent.qqlive";

    private ListUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /** A new list with the same items, or an empty list for null, so callers may keep it. */
    public static <T> List<T> copy(Collection<T> items) {
        return items == null ? new ArrayList<T>() : new ArrayList<T>(items);
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static String getString(int resId) {
        return SYNApplication.getAppContext().getString(resId);
    }

    /** Parses text as an int, or returns the default when it is empty or no number. */
    public static int parseInt(String text, int defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    public static boolean isFastDoubleClick() {
        return AppUtils.isRapidClick();
    }

    /** True when the long-video app is installed. */
    public static boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(VIDEO_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The uid of an installed package, or -1 when it is not installed. */
    public static int getPackageUid(String packageName) {
        try {
            ApplicationInfo info = SYNApplication.getAppContext().getPackageManager()
                    .getApplicationInfo(packageName, 0);
            return info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
