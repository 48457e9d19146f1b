package com.tencent.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

import java.util.Collection;

/**
 * Screen sizes and dp-to-pixel conversions. A null context falls back to the application context,
 * and then to the system's display metrics.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = AppContextHolder.context;
        }
        if (context != null && context.getResources() != null) {
            return context.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    /**
     * Truncates, so 1.5 dp at density 2 gives 3 and 1.3 dp gives 2.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * getDensity(context));
    }

    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    /**
     * Rounds half up.
     */
    public static int dpToPxSafe(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    /**
     * dpToPxSafe with the application context.
     */
    public static int dpToPxDefault(float dp) {
        return dpToPxSafe(null, dp);
    }

    public static int intDpToPx(Context context, int dp) {
        return dpToPxSafe(context, dp);
    }

    public static int floatToPxRounded(Context context, float dp) {
        return Math.round(dp * getDensity(context));
    }

    public static int intToPxRounded(Context context, int dp) {
        return floatToPxRounded(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getMinScreenSide(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * The system's status bar height, 0 when the platform names none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The first attribute of the application theme as a pixel size, or defaultPx when the theme
     * does not set it.
     */
    public static int getStyledDimension(int[] attrs, int defaultPx) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return defaultPx;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs);
        try {
            return a.getDimensionPixelSize(0, defaultPx);
        } finally {
            a.recycle();
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
