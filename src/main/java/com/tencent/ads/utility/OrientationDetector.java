package com.tencent.ads.utility;

import android.content.Context;
import android.content.res.Configuration;

/** The screen's orientation, as Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
public class OrientationDetector {

    public static int getScreenOrientation(Context context) {
        if (context == null) {
            return Configuration.ORIENTATION_UNDEFINED;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
            orientation = dm.widthPixels > dm.heightPixels ? Configuration.ORIENTATION_LANDSCAPE
                    : Configuration.ORIENTATION_PORTRAIT;
        }
        return orientation;
    }

    /**
     * The orientation from a view's size change: wider than high is landscape. Before the first
     * layout (old size 0) or with no size the context decides.
     */
    public static int getScreenOrientation(Context context, int w, int h, int oldw, int oldh) {
        if (w <= 0 || h <= 0) {
            return getScreenOrientation(context);
        }
        if (w == oldw && h == oldh) {
            return getScreenOrientation(context);
        }
        return w > h ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isPortrait(Context context) {
        return getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
    }
}
