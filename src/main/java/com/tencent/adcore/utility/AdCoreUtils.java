package com.tencent.adcore.utility;

import android.content.Context;

/** The application context the ad core works in, set when the SDK is initialised. */
public class AdCoreUtils {
    public static Context CONTEXT;
}
