package com.tencent.common.util.app;

import android.content.Context;

import com.tencent.common.util.AppContextHolder;

/**
 * The contexts the screen-size lookups of some views use: the view's context that it sets
 * before it lays out, and the application context.
 */
public class ScreenConfig {
    public static Context context;
    public static Context appContext = AppContextHolder.appContext;
}
