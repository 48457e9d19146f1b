/*
 * Idle handler that captures an adapter, an AdapterItem and its position, and runs
 * handlePositionIdle with them when the queue goes idle. The position is fixed at creation, and
 * the returned boolean decides whether the queue keeps the handler.
 */
package com.tencent.synopsis.business.immersion.adapter;

import android.os.MessageQueue;

final class PositionIdleHandler implements MessageQueue.IdleHandler {
    private final ImmersionPlayerRecyclerAdapter adapter;
    private final ImmersionPlayerRecyclerAdapter.AdapterItem item;
    private final int position;

    private PositionIdleHandler(ImmersionPlayerRecyclerAdapter adapter, ImmersionPlayerRecyclerAdapter.AdapterItem item, int position){
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public static MessageQueue.IdleHandler create(ImmersionPlayerRecyclerAdapter adapter, ImmersionPlayerRecyclerAdapter.AdapterItem item, int position){
        return new PositionIdleHandler(adapter,item,position);
    }

    @Override public boolean queueIdle() {
        return ImmersionPlayerRecyclerAdapter.handlePositionIdle(adapter, item, position);
    }
}
