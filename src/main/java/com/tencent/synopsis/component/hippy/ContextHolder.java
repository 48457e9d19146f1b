/*
 * Process-wide static holder for one Context; each setContext replaces the previous value, and
 * getContext returns null until one is set.
 */
package com.tencent.synopsis.component.hippy;

import android.content.Context;

public class ContextHolder {
    static Context context;

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
