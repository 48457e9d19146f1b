package com.tencent.synopsis.component.push.manu;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.config.AppConfig;

/**
 * Vendor push on Huawei devices. Like the Xiaomi and OPPO branches of PushManager.initThirdPush,
 * it runs only on a device whose manufacturer is exactly "HUAWEI" and while the
 * huawei_push_enable_new preference (default 1) is 1. The vendor's push service is not part of
 * this build, so a connect only records that the home screen asked for it.
 */
public final class HuaweiPushHelper {
    private static final String TAG = "zpush.HuaweiPushHelper";
    private static Application application;
    private static boolean connected;

    private HuaweiPushHelper() {
    }

    public static boolean isEnabled() {
        return Build.MANUFACTURER.compareTo("HUAWEI") == 0
                && SharedPrefUtil.getInt(AppConfig.SynSharedPreferencesKey.HUAWEI_PUSH_ENABLE, 1) == 1;
    }

    /** Called from Application.onCreate; remembers the application for the later connect. */
    public static void initPush(Application app) {
        if (!isEnabled()) {
            return;
        }
        application = app;
        Logger.verbose(TAG, "initPush");
    }

    /** Called from the home screen once it is created; connects at most once per process. */
    public static void connectPush(Activity activity) {
        if (application == null || connected) {
            return;
        }
        connected = true;
        Logger.verbose(TAG, "connectPush " + activity.getClass().getSimpleName());
    }
}
