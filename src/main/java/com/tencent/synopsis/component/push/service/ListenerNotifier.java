/*
 * Carries one received PushData to a PushManager.PushListener: PushCallback creates one per
 * incoming push and hands it to the listener manager's dispatch, which calls onEvent with a
 * listener.
 */
package com.tencent.synopsis.component.push.service;

import com.tencent.synopsis.component.push.manu.PushReport;
import com.tencent.synopsis.component.push.service.aidl.PushData;
import com.tencent.synopsis.util.PriorityListenerManager;

class ListenerNotifier implements PriorityListenerManager.ListenerCallback<PushManager.PushListener> {
    final PushCallback outer;
    final PushData data;

    ListenerNotifier(PushCallback callback, PushData data) {
        outer = callback;
        this.data = data;
    }

    @Override
    public void onEvent(PushManager.PushListener listener) {
        listener.onPush(data);
        // Logs are uploaded after the listener has handled the data, once per onEvent call.
        PushReport.uploadLogs(data);
    }
}
