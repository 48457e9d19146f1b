/*
 * Checks whether the app may post notifications and guides the user to enable them.
 * checkNotificationStatus probes the system and encodes the outcome as a NotificationResult code.
 * getNotificationStatus caches that result and, on first use, registers a
 * NotificationCheckListener that refreshes the cache on each foreground or background change. The
 * guide entry points show a dialog only when the cached code is 0; one of them is also
 * rate-limited by a timestamp in shared preferences. The dialog's allow button calls
 * openNotificationSettings, which falls back to the general settings screen.
 */
package com.tencent.synopsis.component.push.service;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import com.tencent.common.util.AndroidUtils;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.AppStateManager;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.dialog.CommonDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationUtils {

    private static String TAG = "NotificationUtils";

    /**
     * Code 1 means enabled and 0 disabled. -1 remains when no ApplicationInfo is found, -2 to -8
     * mark probe failures with msg set to the exception text, and -9 means the SDK is below
     * KitKat.
     */
    public static class NotificationResult {
        public int code = -1;
        public String msg = "";

        @Override
        public String toString() {
            return "code:" + code + " msg:" + msg;
        }
    }

    /**
     * Read once at class load from preferences; the default is 168 hours, one week.
     */
    private static int guideIntervalHours = SharedPrefUtil.getInt("NOTIFICATION_GUIDE_INTERVAL_HOURS", 24 * 7);

    public static NotificationResult checkNotificationStatus(Context context) {
        NotificationResult resCode = new NotificationResult();
        // Nougat and later use the public API; if it throws, isOpened stays false, so the result
        // is 0 rather than an error code.
        if (AndroidUtils.isNougatOrLater()) {
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            boolean isOpened = false;
            try {
                isOpened = manager.areNotificationsEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
            resCode.code = isOpened ? 1 : 0;
        } else if (AndroidUtils.isKitKatOrLater()) {
            // From KitKat up to Nougat the notification op is checked through AppOpsManager, with
            // checkOpNoThrow and OP_POST_NOTIFICATION resolved by reflection.
            try {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                String pkg = context.getApplicationContext().getPackageName();
                // A missing package throws NameNotFoundException, which the outer handler turns
                // into -8.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 1);
                if (info == null) {
                    return resCode;
                }
                int uid = info.uid;
                try {
                    Class appOpsClazz = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrow = appOpsClazz.getMethod("checkOpNoThrow",
                            new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                    Field opPostNotification = appOpsClazz.getDeclaredField("OP_POST_NOTIFICATION");
                    // The field is static, so the object passed to get is ignored.
                    int value = (int) opPostNotification.get(Integer.class);
                    // Any mode other than MODE_ALLOWED counts as disabled (0).
                    boolean isOpened = ((int) checkOpNoThrow.invoke(manager, value, Integer.valueOf(uid),
                            pkg)) == AppOpsManager.MODE_ALLOWED;
                    resCode.code = isOpened ? 1 : 0;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    resCode.code = -2;
                    resCode.msg = e.toString();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    resCode.code = -3;
                    resCode.msg = e.toString();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    resCode.code = -4;
                    resCode.msg = e.toString();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    resCode.code = -5;
                    resCode.msg = e.toString();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    resCode.code = -6;
                    resCode.msg = e.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    resCode.code = -7;
                    resCode.msg = e.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // -8 covers failures before the reflective probe starts, such as the package
                // lookup.
                resCode.code = -8;
                resCode.msg = e.toString();
            }
            return resCode;
        } else {
            resCode.code = -9;
            resCode.msg = "sdk min " + Build.VERSION_CODES.KITKAT;
        }

        return resCode;
    }

    /**
     * 打开通知栏设置
     * @return 是否成功打开设置页
     */
    public static boolean openNotificationSettings(Activity context) {
        // Any exception other than ActivityNotFoundException propagates to the caller.
        boolean isSucceed = false;
        try {
            Intent intent;
            // Android O and later take the package name and the channel id through the Settings
            // extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra(Settings.EXTRA_APP_PACKAGE,SYNApplication.getAppContext().getPackageName());
                String CHANNEL_ID = "com.tencent.synopsis.ONE";
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, CHANNEL_ID);
                context.startActivity(intent);
            } else {
                // Before O the same action is used, with the package and uid passed under plain
                // string extras.
                intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                String pkg = SYNApplication.getAppContext().getPackageName();
                int uid = ListUtil.getPackageUid(pkg);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                context.startActivity(intent);
            }
            isSucceed = true;
        } catch (ActivityNotFoundException e) {
            // When no notification settings screen exists, the result is whatever the
            // general-settings fallback returns.
            isSucceed = openGeneralSettings(context);
        }
        return isSucceed;
    }

    /**
     * Opens the top-level settings screen; if that is also missing, it shows a toast and returns
     * false.
     */
    private static boolean openGeneralSettings(Activity context) {
        boolean isSucceed = false;
        try {
            context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            isSucceed = true;
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastRes(context, R.string.no_exist_settings);
        }
        return isSucceed;
    }

    /**
     * Shows the guide only when the code is 0 and the interval since the last showing has passed,
     * then records the time. Negative error codes never show it.
     */
    public static void checkAndShowGuide(Activity activity) {
        Logger.info(TAG,"startNotificationCheck isAllowNotification().retCode ="+
                NotificationUtils.getNotificationStatus().code);
        if (NotificationUtils.getNotificationStatus().code == 0) {
            if(shouldShowGuide()) {
                showGuideDialog(activity);
                markGuideShown();
            }
        }
    }

    /**
     * Unthrottled variant: shows the guide whenever the code is 0 and records no time, so it does
     * not affect the interval that checkAndShowGuide uses.
     */
    public static void showGuideIfDisabled(Activity activity) {
        Logger.info(TAG,"startNotificationCheck isAllowNotification().retCode ="+
                NotificationUtils.getNotificationStatus().code);
        if (NotificationUtils.getNotificationStatus().code == 0) {
            showGuideDialog(activity);
        }
    }

    /**
     * Written by UI code and by NotificationCheckListener, so it is volatile to keep reads
     * current; it stays null until the first getNotificationStatus call.
     */
    volatile static NotificationResult cachedStatus;
    private volatile static AppStateManager.AppStateListener guideListener = null;

    /**
     * Returns the cached result; the first call probes the system and registers the refresh
     * listener. Two racing first calls may both probe, but initListener still registers only one
     * listener.
     */
    public static NotificationResult getNotificationStatus() {
        if (cachedStatus == null) {
            cachedStatus = checkNotificationStatus(SYNApplication.getAppContext());
            initListener();
        }
        return cachedStatus;
    }

    private static void initListener() {
        // Double-checked locking on the class; guideListener is volatile, so the unlocked check
        // sees a fully set value.
        if (guideListener == null) {
            synchronized (NotificationUtils.class) {
                if (guideListener == null) {
                    guideListener = new NotificationCheckListener();
                    AppStateManager.addListener(guideListener);
                }
            }
        }
    }

    private static boolean shouldShowGuide() {
        long lastShowTime = SharedPrefUtil.getLong("last_show_notification_guide_time", 0);
        long now = System.currentTimeMillis();
        // Example: with the default 168 hours the threshold is 604,800,000 ms. A guide last shown
        // 100 hours ago is skipped, and one shown 200 hours ago is shown again. A stored 0 means
        // never shown.
        boolean shouldShow = (now - lastShowTime > guideIntervalHours * 3600 *1000) || (lastShowTime == 0);
        Logger.info(TAG, "canShowGuideDlg ret=" + shouldShow + " lastShowTime=" + lastShowTime + " now= " + now);
        return shouldShow;
    }

    private static void markGuideShown() {
        SharedPrefUtil.putLong("last_show_notification_guide_time", System.currentTimeMillis());
    }

    private static void showGuideDialog(Activity activity) {
        CommonDialog dialog = new CommonDialog(activity,
                SYNApplication.getAppContext().getString(R.string.notification_title),
                SYNApplication.getAppContext().getString(R.string.notification_content),
                SYNApplication.getAppContext().getString(R.string.notification_allow),
                SYNApplication.getAppContext().getString(R.string.notification_reject),
                true);
        dialog.setCallBack(new NotificationDialogListener(activity));
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Set by NotificationDialogListener when settings were opened; cleared by
     * NotificationCheckListener on the next foreground.
     */
    static boolean allowClicked = false;
}
