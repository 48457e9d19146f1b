/*
 * Carries one load result to the main looper. dispatchLoadFinishDelayed posts it, and run later
 * dispatches a LoadFinishCallback through owner's listenerManager, so listeners are called on the
 * main thread.
 */
package com.tencent.synopsis.component.protocol.request;

class LoadFinishRunnable implements Runnable {
    final ProtocolRequest owner;
    final ProtocolRequest loader;
    final int errCode;
    final boolean isRefresh;
    final boolean hasMore;

    LoadFinishRunnable(ProtocolRequest owner, ProtocolRequest loader,
                       int errCode, boolean isRefresh, boolean hasMore) {
        this.owner = owner;
        this.loader = loader;
        this.errCode = errCode;
        this.isRefresh = isRefresh;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        owner.listenerManager.dispatch(new LoadFinishCallback(this));
    }
}
