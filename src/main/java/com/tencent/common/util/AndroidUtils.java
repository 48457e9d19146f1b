package com.tencent.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Platform version checks, view ids, process name and theme dimensions.
 */
public class AndroidUtils {
    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasMarshmallow() {
        return isMarshmallowOrLater();
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * A view id that no aapt id uses: the platform's generator from API 17, else a counter below
     * the aapt range (0x00FFFFFF).
     */
    public static int generateViewId() {
        if (isJellyBeanMr1OrLater()) {
            return View.generateViewId();
        }
        for (;;) {
            int result = nextViewId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (nextViewId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * The name of this process: from the activity manager, else from /proc/self/cmdline; "" when
     * neither knows it.
     */
    public static String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        Context context = AppContextHolder.context;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            while (len < buffer.length && (b = in.read()) > 0) {
                buffer[len++] = (byte) b;
            }
            return new String(buffer, 0, len, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first attribute of the application theme as a pixel size, or defaultPx.
     */
    public static int getStyledDimension(int[] attrs, int defaultPx) {
        return DisplayUtils.getStyledDimension(attrs, defaultPx);
    }
}
