/*
 * Holds one load result for ProtocolRequest.dispatchLoadFinish, which passes it to
 * PriorityListenerManager.dispatch on the calling thread; onEvent gives each listener the same
 * values.
 */
package com.tencent.synopsis.component.protocol.request;

import com.tencent.synopsis.util.PriorityListenerManager;

class LoadFinishEvent implements PriorityListenerManager.ListenerCallback<ProtocolRequest.LoadListener> {
    final ProtocolRequest owner;
    /**
     * The request listeners receive. It comes from the caller's owner argument and may be null.
     */
    final ProtocolRequest loader;
    final int errCode;
    final boolean isRefresh;
    final boolean hasMore;

    LoadFinishEvent(ProtocolRequest owner, ProtocolRequest loader,
                    int errCode, boolean isRefresh, boolean hasMore) {
        this.owner = owner;
        this.loader = loader;
        this.errCode = errCode;
        this.isRefresh = isRefresh;
        this.hasMore = hasMore;
    }

    @Override
    public void onEvent(ProtocolRequest.LoadListener listener) {
        listener.onLoadFinish(loader, errCode,
                isRefresh, hasMore);
    }
}
