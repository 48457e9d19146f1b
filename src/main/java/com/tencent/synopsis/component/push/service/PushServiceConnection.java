/*
 * Handles the bind result for PushManager. On connect it stores the IPushService proxy, registers
 * the shared callback and syncs the config; on disconnect it clears pushService, so the next
 * syncConfig binds again.
 */
package com.tencent.synopsis.component.push.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.push.service.aidl.IPushService;

final class PushServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.info("zpush.PushManager", "onServiceConnected");
        try {
            PushManager.pushService = IPushService.PushServiceStub.asInterface(service);
            PushManager.pushService.registerCallback(PushManager.serviceCallback);

            // Sends the config now, because syncConfig calls made before the bind completed
            // skipped setParams.
            PushManager.syncConfig();
        } catch (Exception e) {
            Logger.errorWithThrowable("zpush.PushManager", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.info("zpush.PushManager", "onServiceDisconnected");
        PushManager.pushService = null;
    }
}
