package com.tencent.ads.utility;

import com.tencent.ads.view.AdListener;

import java.lang.reflect.Method;

/** Checks of optional features: the offline ad store, and listener methods of older players. */
public class FeatureUtils {
    private static boolean sSupportOfflineAd = true;

    public static boolean isSupportOfflineAd() { return sSupportOfflineAd; }
    public static void setSupportOfflineAd(boolean support) { sSupportOfflineAd = support; }

    /** Whether the listener's class has a public method of this name and parameter types. */
    public static boolean isSupportAdListener(AdListener listener, String name, Class<?>... params) {
        if (listener == null) return false;
        try {
            listener.getClass().getMethod(name, params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Calls a no-argument method of an older listener by name; false when it has none. */
    public static boolean invokeOldAdListenerMethod(AdListener listener, String name) {
        if (!isSupportAdListener(listener, name)) return false;
        try {
            Method m = listener.getClass().getMethod(name);
            m.invoke(listener);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
