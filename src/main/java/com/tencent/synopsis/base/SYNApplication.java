/*
 * The application object keeps static handles to itself and its context, runs startup in
 * attachBaseContext and onCreate, and tracks open activities in a stack that BaseActivity feeds
 * through activityCreated and activityDestroyed. attachBaseContext installs MultiDex and Tinker.
 * onCreate then sets up the shared context, startup tasks, lifecycle callbacks, hot-fix and crash
 * reporting, push and, behind a debug preference, performance sampling. The stack holds soft
 * references with the newest activity at the head, so getTopActivity and the finish helpers read
 * from the front.
 */
package com.tencent.synopsis.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.devtools.monitor.DevMonitor;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.AppContextHolder;
import com.tencent.feedback.eup.RqdHotfix;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.original.c.OriginalCache;
import com.tencent.synopsis.component.config.FeatureToggle;
import com.tencent.synopsis.component.push.manu.HuaweiPushHelper;
import com.tencent.synopsis.component.push.service.KeepAliveActivity;
import com.tencent.synopsis.config.ChannelConfig;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.tools.PerformanceSampler;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

public class SYNApplication extends MultiDexApplication {
    private static final String TAG = "zinit.SYNApplication";
    public static long appStartelapsedTime;
    private static Context mContext;
    public Activity mKeepAliveActivity;
    /**
     * Used as a stack: push and peek work on the head, so index 0 is the newest activity and the
     * last entry is the oldest. Entries are SoftReferences and may yield null.
     */
    private static LinkedList<SoftReference<Activity>> mActivityList = new LinkedList<SoftReference<Activity>>();
    private static SYNApplication mInstance;
    private String processName;
    private boolean mAppProc = false;
    /**
     * One static handler sits behind post, postDelayed and removeCallbacks, so a runnable queued
     * by either post method can be cancelled with removeCallbacks.
     */
    private static Handler sHandler = new RunnableMessageHandler();

    public static void post(Runnable r) {
        sHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        sHandler.postDelayed(r,delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        sHandler.removeCallbacks(r);
    }

    public boolean isAppProcess() {
        return mAppProc;
    }
    public void setMainAppProc() {
        mAppProc = true;
        // getMainProcessName returns null until this has been called.
        processName = getAppContext().getPackageName();
    }

    public String getMainProcessName() {
        return processName;
    }

    public void startKeepAliveActivity() {
        Intent intent = new Intent(this, KeepAliveActivity.class);
        // Needed because the start comes from the application context, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    public void finishKeepAliveActivity() {
        if (mKeepAliveActivity != null) {
            mKeepAliveActivity.finish();
        }
    }

    public SYNApplication() {
        super();
        // Recorded at construction, before attachBaseContext and onCreate, so it is the earliest
        // start time the app keeps.
        appStartelapsedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onCreate() {
        mContext = this;
        // Both statics are set before super.onCreate, so getInstance and getAppContext already
        // work for anything that runs inside it.
        mInstance = this;

        super.onCreate();

        if (FeatureToggle.isEnabled() && !DevMonitor.isInstalled((Context) this)) {
            DevMonitor.install(this);
        }

        AppContextHolder.setContext(getAppContext());

        AppInitManager.runOnCreateTasks();

        this.registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());

        Logger.verbose(TAG, "density =" + DisplayUtils.getDensity(this));
        applyHotFix();

        // Registers a second lifecycle callback, ActivityCounter, alongside the logger registered
        // above.
        setAppSwitchReport();

        HuaweiPushHelper.initPush(this);

        // Sampling starts only under the same isPerformanceDebug preference that makes
        // BaseActivity write its first-resume records.
        if(SharedPrefUtil.getBoolean("isPerformanceDebug", false)){
            PerformanceSampler.getInstance().init(getApplicationContext(),10000L);
            PerformanceSampler.getInstance().start();
        }

    }

    private void applyHotFix() {
        boolean isApplyHotPatch = ChannelConfig.getInstance().isHotPatchApplicable();
        // Bugly's Beta flag and RqdHotfix are switched together. When patches do not apply,
        // nothing else is configured, not even crash reporting.
        if (!isApplyHotPatch) {
            com.tencent.bugly.beta.Beta.enableHotfix = false;
            RqdHotfix.setEnableHotfix(false);
            Logger.info(TAG, "setHotFix isApplyHotPatch false");
        } else {
            RqdHotfix.setEnableHotfix(true);
            com.tencent.bugly.beta.Beta.enableHotfix = true;
            Logger.info(TAG, "setHotFix isApplyHotPatch true");
            if (SharedPrefUtil.getBoolean("IsDevDevices", false)) {
                RqdHotfix.setIsDevelopmentDevice(getApplicationContext(), true);
                Logger.info(TAG, "setHotFix is dev");
            } else {
                RqdHotfix.setIsDevelopmentDevice(getApplicationContext(), false);
                Logger.info(TAG, "setHotFix is not dev");
            }
            // The restart prompt is on only when the stored string is exactly "1"; the default "0"
            // and any other value turn it off.
            if (SharedPrefUtil.getString("isRemindUserRestartForHotPatch", "0").equals("1")) {
                RqdHotfix.setCanNotifyUserRestart(true);
                Logger.info(TAG, "setHotFix NotifyUserRestart true");
            } else {
                RqdHotfix.setCanNotifyUserRestart(false);
                Logger.info(TAG, "setHotFix NotifyUserRestart false");
            }
            RqdHotfix.setPatchListener(new HotfixListener(this));
            // Hot-fix logging is on when the feature toggle is enabled or the consoleLogEnabled
            // preference is set.
            if (!FeatureToggle.isEnabled() && !SharedPrefUtil.getBoolean("consoleLogEnabled", false)) {
                RqdHotfix.setLogAble(false, false);
            } else {
                RqdHotfix.setLogAble(true, false);
            }
            RqdHotfix.initCrashReport(getApplicationContext());
        }
    }

    public static SYNApplication getInstance(){
        return mInstance;
    }

    public static Activity getTopActivity(){
        if (!mActivityList.isEmpty()){
            // A cleared soft reference gives null here, just as an empty list does.
            Activity activity = mActivityList.peek().get();
            if (activity != null){
                return activity;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        mContext = this;

        // 补丁支持
        MultiDex.install(base);

        // MultiDex goes first so that later code, Tinker included, can load classes from secondary
        // dex files.
        com.tencent.bugly.beta.Beta.installTinker();
    }

    public void activityCreated(Activity activity) {
        if(activity != null) {
            SoftReference<Activity> weakRef = new SoftReference<Activity>(activity);
            // Once the list holds more than 10 entries, one is evicted before the push, which
            // keeps it at 11 as long as an eviction happens.
            if (mActivityList.size() > 10) {
                Activity topActivity = mActivityList.peekLast().get();
                // The last entry is the oldest activity. If it is HomeActivity, the entry at index
                // 1, just under the newest, is finished instead. A cleared reference fails the
                // instanceof checks, so nothing is removed and the list grows.
                if (topActivity instanceof HomeActivity) {
                    //防止finsh掉HomeActivity
                    if (mActivityList.get(1).get() instanceof BaseActivity) {
                        mActivityList.get(1).get().finish();
                        mActivityList.remove(1);
                    }
                } else if (topActivity != null && topActivity instanceof BaseActivity) {
                    topActivity.finish();
                    // Only BaseActivity entries are finished and removed; other activity types
                    // stay in the list.
                    mActivityList.removeLast();
                }
            }
            mActivityList.push(weakRef);
        }
    }


    private void setAppSwitchReport() {
        registerActivityLifecycleCallbacks(new ActivityCounter(this));
    }

    public void activityDestroyed(Activity activity) {
        if(activity != null && !mActivityList.isEmpty()) {
            int PlayDetailActivityNum = 0;

            // Counts before popping, so an activity being destroyed that is still listed counts
            // too. The caches are cleared only when no listed PlayDetailActivity remains.
            for (SoftReference<Activity> activityWeakReference : mActivityList){
                if (activityWeakReference.get() instanceof PlayDetailActivity){
                    PlayDetailActivityNum ++;
                }
            }

            if (PlayDetailActivityNum == 0){
                OriginalCache.getInstance().clear();
                ShortSeriesCache.getInstance().clear();
            }


            // Pops only when the destroyed activity is the newest entry; an activity deeper in the
            // list stays listed.
            if (mActivityList.peek().get() == activity) {
                mActivityList.pop();
            }
        }
    }

    public  void finishAllActivity() {
        while (!mActivityList.isEmpty()){
            // Each entry is popped before its activity is finished, so activityDestroyed, called
            // back from BaseActivity.finish, no longer finds that activity at the head.
            Activity activity = mActivityList.pop().get();
            if (activity != null){
                activity.finish();
            }
        }

        mActivityList.clear();
    }

    public void finishStackActivity() {
        if (!mActivityList.isEmpty()) {
            // Keeps the newest activity, finishes every other one and pushes the kept one back as
            // the sole entry, even if its reference had been cleared.
            Activity activity = mActivityList.pop().get();

            while (!mActivityList.isEmpty()) {
                Activity act = mActivityList.pop().get();
                if (act != null) {
                    act.finish();
                }
            }

            mActivityList.clear();

            mActivityList.push(new SoftReference<Activity>(activity));
        }
    }

    public static Context getAppContext() {
        return mContext;
    }

    int activityCount = 0;

}
