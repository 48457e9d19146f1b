/*
 * Service-side implementation of the IPushService binder that PushManager calls. setParams stores
 * the new config, then, like setTag, clears service.started and calls service.start again. The
 * callback methods store or clear the single IPushCallback the service delivers pushes to. reset
 * and setConnectType only log or do nothing.
 */
package com.tencent.synopsis.component.push.service;

import android.os.RemoteException;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.push.service.aidl.IPushCallback;
import com.tencent.synopsis.component.push.service.aidl.IPushService;

import java.util.Map;

class PushServiceBinder extends IPushService.PushServiceStub {
    final PushService service;

    PushServiceBinder(PushService service) {
        this.service = service;
    }

    @Override
    public void setParams(Map params) throws RemoteException {
        PushConfig.getInstance().updateConfig(params);
        //增加重启长链操作
        service.started = false;
        service.start();
    }

    @Override
    public void registerCallback(IPushCallback callback) throws RemoteException {
        // Only one callback is held, so a new registration replaces the old one; unregister clears
        // it whichever callback is passed.
        service.pushListener = callback;
    }

    @Override
    public void unregisterCallback(IPushCallback callback) throws RemoteException {
        service.pushListener = null;
    }

    @Override
    public void reset() throws RemoteException {

    }

    @Override
    public long getPushSeq(int configId) throws RemoteException {
        // lastAlarmTime is seeded with the current time on the first call while it is still 0, and
        // configId plays no part in the result.
        if (service.lastAlarmTime == 0) {
            service.lastAlarmTime = System.currentTimeMillis();
        }
        return service.lastAlarmTime;
    }


    @Override
    public void setConnectType(int connType) throws RemoteException {
        Logger.info("zpush.PushService", "start clearSomething : " + connType);
        switch (connType) {
            default:
                break;
        }
    }

    @Override
    public void setTag(String tag) throws RemoteException {
        //增加重启长链操作
        service.started = false;
        service.start();
    }
}
