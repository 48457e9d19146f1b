/*
 * Binder callback that PushServiceConnection registers with the push service; each incoming push
 * is wrapped in a ListenerNotifier and dispatched through PushManager's listener manager.
 */
package com.tencent.synopsis.component.push.service;

import android.os.RemoteException;

import com.tencent.synopsis.component.push.service.aidl.IPushCallback;
import com.tencent.synopsis.component.push.service.aidl.PushData;

final class PushCallback extends IPushCallback.PushCallbackStub {
    @Override
    public void onPush(PushData data) throws RemoteException {
        PushManager.listeners.dispatch(new ListenerNotifier(this, data));
    }
}
