package com.tencent.common.util;

import android.content.Context;

/**
 * The application context for code that has no context of its own. SYNApplication sets it at
 * start; both names hold the same context.
 */
public class AppContextHolder {
    public static Context context;
    public static Context appContext;

    public static void setContext(Context ctx) {
        context = ctx;
        appContext = ctx;
    }
}
