/*
 * Runnable that captures an adapter and an Action and, when run, passes both to
 * ImmersionPlayerRecyclerAdapter.runAction, so the action can be executed later by whoever runs
 * it.
 */
package com.tencent.synopsis.business.immersion.adapter;

import com.tencent.synopsis.component.protocol.bean.synopsis.Action;

final class ActionRunnable implements Runnable {
    private final ImmersionPlayerRecyclerAdapter adapter;
    private final Action action;

    private ActionRunnable(ImmersionPlayerRecyclerAdapter adapter, Action action){
        this.adapter = adapter;
        this.action = action;
    }

    public static Runnable create(ImmersionPlayerRecyclerAdapter adapter, Action action){
        return new ActionRunnable(adapter,action);
    }

    @Override public void run() {
        ImmersionPlayerRecyclerAdapter.runAction(adapter, action);
    }
}
