/*
 * Client-side entry point to the push service, kept entirely in static state. init registers the
 * login listener, starts a vendor push client if one applies, then starts and binds PushService.
 * When PushServiceConnection receives the binder, it registers serviceCallback and calls
 * syncConfig, which sends allow flags and account ids through setParams. Pushes come back through
 * PushCallback into the listeners manager. pushService stays null until the bind completes and is
 * null again after a disconnect or stopPushService, so a syncConfig call in that window only
 * starts another bind.
 */
package com.tencent.synopsis.component.push.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.push.manu.OppoPushManager;
import com.tencent.synopsis.component.push.service.aidl.IPushCallback;
import com.tencent.synopsis.component.push.service.aidl.IPushService;
import com.tencent.synopsis.component.push.service.aidl.PushData;
import com.tencent.synopsis.util.PriorityListenerManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
    public interface PushListener {
        void onPush(PushData pushData);
    }

    /**
     * Shared with PushCallback, which dispatches each incoming PushData through it.
     */
    static PriorityListenerManager<PushListener> listeners = new PriorityListenerManager<PushListener>();
    /**
     * Set by PushServiceConnection on connect and cleared on disconnect or by stopPushService;
     * null means no usable binder.
     */
    static IPushService pushService;
    /**
     * The one callback object, registered with the service again on every connect.
     */
    static IPushCallback serviceCallback = new PushCallback();

    private static ServiceConnection serviceConnection = new PushServiceConnection();

    public static void addListener(PushListener listener) {
        listeners.addListener(listener);
    }

    /**
     * If the service is not yet bound, this only starts a bind and returns; the connection
     * callback calls syncConfig again once the binder arrives. Failures of the remote call are
     * logged, not thrown.
     */
    public static void syncConfig() {
        ensurePushService();
        if (pushService != null) {
            try {
                pushService.setParams(buildConfigMap());
            } catch (Exception e) {
                Logger.errorWithThrowable("zpush.PushManager", e);
            }
        }
    }

    /**
     * Both allow flags are always true. The QQ token and the WeChat login id are added only when
     * non-empty, so with no account data the map holds just the two flags.
     */
    private static Map buildConfigMap() {
        Logger.info("zpush.PushManager", "getConfigMap");
        Map params = new HashMap();

        params.put("key_allow_push", true);
        params.put("key_allow_operate_push", true);

        QQAccount info = LoginManager.getInstance().getQQUserInfo();
        if (info != null) {
            String value = info.getToken();
            if (!TextUtils.isEmpty(value)) {
                params.put("key_qq_id", value);
            }
        }

        String value = LoginManager.getInstance().getWXLoginId();
        if (!TextUtils.isEmpty(value)) {
            params.put("key_wx_id", value);
        }

        return params;
    }

    /**
     * Nothing happens while pushService is non-null. startService comes before bindService so the
     * service keeps running after an unbind; binding is asynchronous and finishes in
     * PushServiceConnection.
     */
    private static void ensurePushService() {
        if (pushService == null) {
            try {
                Logger.info("zpush.PushManager", "ensurePushService mPid = " + Process.myPid());
                Context context = SYNApplication.getAppContext();
                Intent intent = new Intent(context, PushService.class);
                context.startService(intent);
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Logger.errorWithThrowable("zpush.PushManager", e);
            }
        }
    }

    public static void stopPushService() {
        try {
            Logger.info("zpush.PushManager", "stopPushService mPid = " + Process.myPid());
            Context context = SYNApplication.getAppContext();
            Intent intent = new Intent(context, PushService.class);
            // Cleared first because Android does not call onServiceDisconnected for an explicit
            // unbind. If unbindService throws, stopService is skipped and the error is only
            // logged.
            pushService = null;
            context.unbindService(serviceConnection);
            context.stopService(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable("zpush.PushManager", e);
        }
    }

    public static void initThirdPush() {
        Logger.verbose("zpush.PushManager", "initThirdPush");

        // The manufacturer match is exact and case-sensitive. Each vendor client runs unless its
        // shared-preference flag holds a value other than 1, and the flag defaults to 1.
        if (Build.MANUFACTURER.compareTo("Xiaomi") == 0 && SharedPrefUtil.getInt("xiaomi_push_enable", 1) == 1) {
            try {
                String key = "YOUR_MIPUSH_APP_ID";
                String value = "YOUR_MIPUSH_APP_KEY";
                MiPushClient.registerPush(SYNApplication.getAppContext(), key, value);
                Logger.verbose("zpush.PushManager", "MiPushClient.registerPush");
                String regId = MiPushClient.getRegId(SYNApplication.getAppContext());
                Logger.verbose("zpush.PushManager", "regId =" + regId);
            } catch (Exception e) {
                Logger.errorWithThrowable("zpush.PushManager", e);
            }

        } else if (Build.MANUFACTURER.compareTo("OPPO") == 0 && SharedPrefUtil.getInt("oppo_push_enable", 1) == 1) {
            OppoPushManager.getInstance().register();
        }
    }

    /**
     * Registered in init; on login or logout it calls syncConfig.
     */
    private static LoginManager.LoginStateListener loginListener = new AccountLoginListener();

    /**
     * The login listener is added first, so account changes that happen while the bind is still
     * pending also lead to a syncConfig.
     */
    public static void init() {
        LoginManager.getInstance().addLoginListener(loginListener);
        initThirdPush();
        ensurePushService();
    }

}
