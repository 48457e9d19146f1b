package com.tencent.synopsis.component.push.manu;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * Registration with OPPO's vendor push, started by PushManager.initThirdPush on OPPO devices. The
 * vendor's push service is not part of this build; register records the request once and reports
 * that the vendor channel is unavailable.
 */
public final class OppoPushManager {
    private static final OppoPushManager instance = new OppoPushManager();
    private boolean registered;

    private OppoPushManager() {
    }

    public static OppoPushManager getInstance() {
        return instance;
    }

    public void register() {
        if (registered) {
            return;
        }
        registered = true;
        Logger.verbose("zpush.OppoPushManager", "register");
        PushReport.reportRegisterError(PushConnectType.TYPE_OPPO, -1);
    }
}
