package com.tencent.common.util;

import android.content.Context;

/**
 * DisplayUtils under the name most views use, with its dip forms.
 */
public class DisplayUtil extends DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return dpToPxSafe(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPxSafe(context, dp);
    }

    /**
     * The given width, or the screen width when it is not known yet (0 or less).
     */
    public static int getWidth(int width) {
        return width > 0 ? width : getScreenWidth(null);
    }
}
