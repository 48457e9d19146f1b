/*
 * Passes the result stored in a LoadFinishRunnable to each listener the PriorityListenerManager
 * hands to onEvent, calling its onLoadFinish with the same four values.
 */
package com.tencent.synopsis.component.protocol.request;

import com.tencent.synopsis.util.PriorityListenerManager;

class LoadFinishCallback implements PriorityListenerManager.ListenerCallback<ProtocolRequest.LoadListener> {
    final LoadFinishRunnable task;

    LoadFinishCallback(LoadFinishRunnable task) {
        this.task = task;
    }

    @Override
    public void onEvent(ProtocolRequest.LoadListener listener) {
        listener.onLoadFinish(task.loader, task.errCode,
                task.isRefresh, task.hasMore);
    }
}
