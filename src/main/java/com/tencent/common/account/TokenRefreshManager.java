/*
 * Schedules token refreshes with one AlarmManager alarm. Its broadcast, along with screen-on and
 * user-present broadcasts, reaches an inner receiver. Each broadcast received while enabled
 * cancels the alarm and sets it again for a time computed from the current account. Only the
 * alarm's own action starts a refresh, and only when the network is up: a WX refresh for login
 * type 1, otherwise a QQ auto login, each under a ten-second wake lock. init must run first to
 * register the receiver and create the alarm manager and intent.
 */
package com.tencent.common.account;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.bean.WxAccount;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;

import java.util.concurrent.atomic.AtomicInteger;

public class TokenRefreshManager {

    private volatile static TokenRefreshManager instance;
    private static final String ALARM_ACTION_REFRESH_TOKEN = "com.tencent.qqlivebroadcast.member.login.TokenRefreshManager";
    private static final String WAKE_LOCK_PARAM = "com.tencent.qqlivebroadcast.member.login.TokenRefreshManager";

    /**
     * Shared across the process and used only in the updateAlarm log line.
     */
    private static AtomicInteger refreshCount = new AtomicInteger(0);

    public static int STATUS_INIT = 1;
    public static int STATUS_RUNNING = 2;
    public static int STATUS_STOPPED = 3;
    public static int statusActive = STATUS_RUNNING;

    /**
     * Which login finished when resume is called: the QQ/WX account login or the inner login.
     */
    public static final int ACCOUNT_LOGIN = 1;
    public static final int INNER_LOGIN = 2;

    private Context appContext;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    private TokenRefreshReceiver receiver;

    /**
     * Absolute wall-clock time in milliseconds, given to the alarm with RTC.
     */
    private long triggerAtMillis;
    /**
     * Last WX trigger time; 0 means none yet, which skips the 20-minute spacing rule.
     */
    private long lastTriggerMillis = 0;

    private TokenRefreshManager() {
    }

    public static TokenRefreshManager getInstance() {
        if (instance == null) {
            synchronized (TokenRefreshManager.class) {
                if (instance == null) {
                    instance = new TokenRefreshManager();
                }
            }
        }
        return instance;
    }


    /**
     * Repeated calls reuse the receiver, alarm manager and intent already created, so the receiver
     * is registered once.
     */
    public void init(Context ctx) {
        Logger.info("zlogin.TokenRefreshManager", "onCreate");
        appContext = ctx.getApplicationContext();
        if (receiver == null) {
            receiver = new TokenRefreshReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ALARM_ACTION_REFRESH_TOKEN);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT); // 传统应用锁屏后的解锁事件
            appContext.registerReceiver(receiver, filter);
        }

        if (alarmManager == null) {
            alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        }

        if (alarmIntent == null) {
            // The same PendingIntent is later passed to set, setExact and cancel, so cancel
            // matches the alarm that was set.
            alarmIntent = PendingIntent.getBroadcast(appContext, 1, new Intent(ALARM_ACTION_REFRESH_TOKEN), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }


    /**
     * Checked by the receiver; while false, broadcasts no longer set the alarm again.
     */
    private volatile boolean enabled = true;

    public void pause() {
        Logger.info("zlogin.TokenRefreshManager", "pause");
        enabled = false;
        // Long.MAX_VALUE moves the pending alarm to the farthest possible time instead of
        // cancelling it; setting the same PendingIntent replaces the earlier alarm.
        triggerAtMillis = Long.MAX_VALUE;
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC, triggerAtMillis, alarmIntent);
            } else {
                alarmManager.set(AlarmManager.RTC, triggerAtMillis, alarmIntent);
            }
        }
    }

    /**
     * oldStatus is ignored and mStatus is only logged; the alarm is set from the current account
     * whatever the arguments are.
     */
    public void resume(int oldStatus, int mStatus) {
        Logger.info("zlogin.TokenRefreshManager", "resume, status = " + mStatus);

        enabled = true;
        updateAlarm();
    }

    /**
     * Returns false when login type 2 has a QQ account that needs a refresh or has an expired
     * inner token, or when login type 1 has an expired WX token; any other case returns true.
     */
    public boolean shouldRefresh() {
        if (LoginSpConfig.getInstance().getMajorLoginType() == 2) {
            QQAccount account = LoginManager.getInstance().getQQUserInfo();
            if (account.isNeedRefresh() || account.isInnerTokenExpired())
                return false;
        }
        if (LoginSpConfig.getInstance().getMajorLoginType() == 1) {
            if (LoginManager.getInstance().getWXAccountInfo().isTokenExpired()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Delivers the refresh action straight to the receiver on the caller's thread; init must have
     * run first, since it creates the receiver.
     */
    public void triggerNow() {
        Intent intent = new Intent(ALARM_ACTION_REFRESH_TOKEN);
        receiver.onReceive(appContext, intent);
    }


    private class TokenRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("zlogin.TokenRefreshManager", "onReceive : " + intent.getAction());

            // Happens for every action received, screen-on and unlock included, so the next
            // trigger is recomputed from the current state.
            if (enabled) {
                cancelAlarm();
                updateAlarm();
            }

            if (ALARM_ACTION_REFRESH_TOKEN.equals(intent.getAction())) {
                Logger.info("zlogin.TokenRefreshManager", "ALARM_ACTION_REFRESH_TOKEN" );

                // This check only logs and does not gate the refresh.
                if (LoginManager.getInstance().isLogined2()) {
                    Logger.info("zlogin.TokenRefreshManager", "isLogined");
                }
                if (NetworkStatus.checkNetworkAvailable(context)) {
                    // Type 1 takes the WX path. Any other type, 0 included, takes the QQ path,
                    // which runs only when a QQ login is held.
                    if (LoginSpConfig.getInstance().getMajorLoginType() == 1) {
                        if (LoginManager.getInstance().isWXLogined()) {
                            // The partial wake lock keeps the CPU running while the refresh
                            // starts.
                            TokenRefreshManager.this.acquireWakeLock(context);
                            LoginManager.getInstance().refreshLoginWX();
                        }
                    } else {
                        if (LoginManager.getInstance().isQQLogined()) {
                            TokenRefreshManager.this.acquireWakeLock(context);
                            LoginManager.getInstance().getQQUserInfo();
                            Logger.info("zlogin.TokenRefreshManager", "autoLogin");
                            LoginManager.getInstance().autoLogin();
                        }
                    }
                }
            }
        }
    }

    private void calculateTriggerTime() {
        long now = System.currentTimeMillis();
        if (LoginManager.getInstance().isWXLogined()
                && LoginSpConfig.getInstance().getMajorLoginType() == 1) {
            // 按微信的刷新的逻辑
            WxAccount val = LoginManager.getInstance().getWXAccountInfo();
            // createTime plus expiresIn is used as an absolute millisecond time, like
            // currentTimeMillis.
            triggerAtMillis = val.getCreateTime() + val.getExpiresIn();
            // Keeps WX triggers at least 1200000 ms (20 minutes) apart and raises a past time to
            // now. Example: last 1000000 and computed 1500000 gives 2200000; if now is 3000000,
            // the result becomes 3000000.
            if (lastTriggerMillis != 0 && triggerAtMillis - lastTriggerMillis < 1200000L) {
                triggerAtMillis = lastTriggerMillis + 1200000L;
            }
            if (triggerAtMillis < now) {
                triggerAtMillis = now;
            }
            lastTriggerMillis = triggerAtMillis;
            Logger.info("zlogin.TokenRefreshManager", "wx caculateTriggerTime, create="
                    + val.getCreateTime() + ",expire=" + val.getInnerExpire());
        } else {
            QQAccount val = LoginManager.getInstance().getQQUserInfo();
            if (!LoginManager.getInstance().isQQLogined() || !NetworkStatus.checkNetworkAvailable(appContext)) {
                // 未登录以及没有网络, 一分钟后尝试
                triggerAtMillis = now + 60000L;
            } else if (val.isNeedRefresh() || val.isInnerTokenExpired()) {
                triggerAtMillis = now + 500;
            } else {
                // Refreshes at the last refresh time plus the valid period, capped at 1800000 ms
                // (30 minutes). Example: last refresh 5000000 with period 3600000 gives 6800000; a
                // result at or before now becomes now plus 500.
                long lastFreshTime = val.getInnerLastRefresh();
                triggerAtMillis = lastFreshTime
                        + Math.min(1800000L, val.getInnerValidPeriod());
                if (triggerAtMillis <= now)
                    triggerAtMillis = now + 500;
            }
        }

        Logger.info("zlogin.TokenRefreshManager", "caculateTriggerTime mTriggerAtMillis"
                + " : " + triggerAtMillis +" From now : " + (triggerAtMillis-now) + "ms  means: " + (triggerAtMillis-now)/(1000.0f*60*60)+"hrs");
    }

    /**
     * Each call counts, recomputes the time and sets the alarm; because the PendingIntent is the
     * same, the new time replaces any pending one.
     */
    private void updateAlarm() {
        Logger.info("zlogin.TokenRefreshManager", "updateAlarm, refreshCount = "
                + refreshCount.addAndGet(1));
        calculateTriggerTime();
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC, triggerAtMillis, alarmIntent);
            } else {
                alarmManager.set(AlarmManager.RTC, triggerAtMillis, alarmIntent);
            }
        }
    }

    private void cancelAlarm() {
        Logger.info("zlogin.TokenRefreshManager", "cancelAlarm");
        if (alarmManager != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * Each call creates a new lock that releases itself after ten seconds. Any failure is logged,
     * and the refresh still goes ahead.
     */
    private void acquireWakeLock(Context ctx) {
        try {
            PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_PARAM);
            wl.setReferenceCounted(false);
            wl.acquire(10 * 1000L);
        } catch (Exception e) {
            Logger.errorThrowable(e);
        }
    }
}
