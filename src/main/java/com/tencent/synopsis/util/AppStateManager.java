/*
 * Keeps a static, prioritised registry of foreground and background listeners and drives app-wide
 * work on state changes. reportAppForeground notifies the listeners with a StartLifecycleConsumer,
 * then sends a foreground report, syncs login for a logged-in user, reports an unread count of 0
 * and clears the launcher badge. startPerformanceTracking notifies the listeners with a
 * StopLifecycleConsumer and runs a view tree check only when a debug preference is set.
 * isAppInForeground asks the activity manager whether this package owns the top task.
 */
package com.tencent.synopsis.util;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.push.model.ReportUnreadNumberModel;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.tools.ViewTreeChecker;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AppStateManager {
    /**
     * Shared by every caller of this class; nothing in this class removes a listener once
     * addListener has stored it.
     */
    private static PriorityListenerManager<AppStateListener> listeners = new PriorityListenerManager<>();

    public interface AppStateListener {
        void onAppForeground();

        void onAppBackground();
    }

    public static void addListener(AppStateListener listener) {
        listeners.addListener(listener);
    }

    /**
     * Listeners hear of the change before any report or network work starts, so they run even if a
     * later step throws.
     */
    public static void reportAppForeground() {
        listeners.notifyListeners(new StartLifecycleConsumer());

        /**
         * 上报app进入前台
         */
        StandardReportEvent reportEvent = new StandardReportEvent();
        reportEvent.pageId = "app";
        reportEvent.moduleId = "app_foreground";
        ReportManager.reportOperate(reportEvent);

        if (LoginManager.getInstance().isLogined2()) {
            LoginManager.getInstance().syncWXLogin();
        }

        // An unread count of 0 is reported and the badge is cleared on the application context, so
        // coming back to the foreground resets the count the launcher shows.
        ReportUnreadNumberModel.getInstance().reportUnreadNumber(0);
        ShortcutBadger.removeCount(SYNApplication.getAppContext());
    }

    /**
     * Passes a StopLifecycleConsumer to the listeners first, then checks the view tree only when
     * the isPerformanceDebug preference is true; it defaults to false when the key is absent.
     */
    public static void startPerformanceTracking(String functionName) {
        listeners.notifyListeners(new StopLifecycleConsumer());

        // 性能调试开关打开时
        if (SharedPrefUtil.getBoolean("isPerformanceDebug", false)) {
            ViewTreeChecker.checkViewTree(functionName);
        }
    }

    /**
     * Returns true only when the top activity's package in the first of up to 10 running tasks
     * starts with this app's package name. A null context or activity manager, an empty task list,
     * or any exception gives false. Because startsWith is used, a top package of a.b.remote still
     * matches own package a.b.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            if (context == null) {
                return false;
            }
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(10);
            if (taskInfoList == null || taskInfoList.isEmpty()) {
                return false;
            }
            // The list comes most recent first, so index 0 is taken as the task in front.
            ActivityManager.RunningTaskInfo topTaskInfo = taskInfoList.get(0);
            String topActivityPackage = topTaskInfo.topActivity.getPackageName();
            return topActivityPackage.startsWith(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
