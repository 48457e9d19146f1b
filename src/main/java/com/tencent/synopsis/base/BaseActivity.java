/*
 * Base for the app's fragment activities. Each instance is registered in SYNApplication's activity
 * stack on create, and the stack is asked to drop it on finish and on destroy. It times creation
 * to first resume for the performance log and reports how long each page and the whole app stayed
 * visible. Foreground state lives in the static sIsAppOnFront and appFrontElapsedTime, which every
 * subclass shares: onResume sets it through onSwitchForeReport, and onSwitchBackReport reports the
 * app duration and clears it. Subclasses supply getActivityName, which decides whether page
 * exposure is reported, and may override getOtherInfo.
 */
package com.tencent.synopsis.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.ViewInjector;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.tools.PerformanceSampler;
import com.tencent.synopsis.tools.db.PerformanceRecord;
import com.tencent.synopsis.util.AppStateManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Shared by all activities, so only the first resume after the app went to the background
     * counts as a switch to foreground.
     */
    public static boolean sIsAppOnFront = false;
    public static long appFrontElapsedTime;
    private static final String TAG = "BaseActivity";
    private boolean mDestroyed;
    private boolean mActivityResumed = false;
    private long pageElapsedTime;

    private long pageStartTime = -1;
    private boolean isFirstStart = true;

    @Override
    protected void onCreate(Bundle bundle) {
        // Taken before super.onCreate, so the first-resume duration covers everything done in
        // onCreate by this class and its subclasses.
        pageStartTime = SystemClock.elapsedRealtime();
        super.onCreate(bundle);
        injectViews();
        SYNApplication.getInstance().activityCreated(this);
        mDestroyed = false;
        mActivityResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the creation timestamp into a duration: an activity created at 5000 ms and resumed
        // at 5320 ms gives 320.
        pageStartTime = SystemClock.elapsedRealtime() - pageStartTime;
        if(pageStartTime > 0){
            if(isFirstStart && SharedPrefUtil.getBoolean("isPerformanceDebug", false)){
                PerformanceRecord data = new PerformanceRecord();
                data.setSecene(getClass().getSimpleName());
                data.setDuatation(pageStartTime);
                data.setProcessCPU(PerformanceSampler.getInstance().getCpuUsage());
                data.setProcessMemory(PerformanceSampler.getInstance().getMemoryUsage());
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()).toString();
                data.setTime(date);
                data.setOtherInfo(getOtherInfo());
                data.save();

                // Reset after saving so that only the first resume of this instance is recorded.
                pageStartTime = -1;
                isFirstStart = false;
                Logger.verbose("ztool", data.toString());
            }
        }
        mActivityResumed = true;

        // Start of this page's visible span, read back in onPause.
        pageElapsedTime = SystemClock.elapsedRealtime();
        com.tencent.odk.OdkStatService.trackBeginPage(this, getClass().getName());
        onSwitchForeReport();
    }

    @Override
    protected void onPause() {
        mActivityResumed = false;

        if (pageElapsedTime > 0 && !TextUtils.isEmpty(getActivityName())) {
            StandardReportEvent event = new StandardReportEvent();
            event.pageId = getActivityName();
            event.moduleId = "page_expose_duration";
            event.dataType = 10000;
            // Milliseconds since onResume: a page resumed at 2000 and paused at 9500 reports
            // "7500".
            event.dataId = "" + ( SystemClock.elapsedRealtime() - pageElapsedTime);

            pageElapsedTime = -1;

            ReportManager.reportExpose(event);
        }

        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
        mActivityResumed = false;
    }

    public void onSwitchForeReport() {
        if (!sIsAppOnFront) {
            Logger.verbose(TAG, "切换至前台---onForeGround");
            sIsAppOnFront = true;

            appFrontElapsedTime = SystemClock.elapsedRealtime();

            AppStateManager.reportAppForeground();
        }
    }

    public void onSwitchBackReport() {
        try {
            if (sIsAppOnFront) {

                if (appFrontElapsedTime > 0) {
                    Logger.verbose(TAG, "切换至后台---onBackground");
                    // The field is reused for the duration. Foreground at 10000 ms and background
                    // at 70000 ms reports "60000", after which the field is set to -1.
                    appFrontElapsedTime = SystemClock.elapsedRealtime() - appFrontElapsedTime;

                    StandardReportEvent event = new StandardReportEvent();
                    event.pageId = "app";
                    event.moduleId = "app_duration";
                    event.dataType = 10000;
                    event.dataId = "" + appFrontElapsedTime;

                    ReportManager.reportExpose(event);

                    appFrontElapsedTime = -1;

                    // The flag is cleared only when a start time was recorded; if none was, it
                    // stays true, but performance tracking still starts below.
                    sIsAppOnFront = false;
                }

                AppStateManager.startPerformanceTracking(getOtherInfo());
            }
        } catch (Exception e) {
            Logger.errorMessage(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SYNApplication.getInstance().activityDestroyed(this);

        mDestroyed = true;
    }


    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17, so older devices fall back to the flag set
        // in onDestroy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return mDestroyed;
        } else {
            return super.isDestroyed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        mActivityResumed = false;
        // onDestroy calls activityDestroyed again, but it pops only when this activity is still
        // the newest entry, so the second call leaves other entries alone.
        SYNApplication.getInstance().activityDestroyed(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public abstract String getActivityName();


    private void injectViews() {
        ViewInjector.injectViews(getWindow().getDecorView(), this);
    }

    public boolean isActivityResumed() {
        return mActivityResumed;
    }

    public String getOtherInfo(){
        return "";
    }
}
