/*
 * LitePal save callback that holds an adapter and the Action being saved. When the save finishes,
 * it forwards the pair and the success flag to ImmersionPlayerRecyclerAdapter.onActionSaved, which
 * decides what a failed save means.
 */
package com.tencent.synopsis.business.immersion.adapter;

import com.tencent.synopsis.component.protocol.bean.synopsis.Action;

import org.litepal.crud.callback.SaveCallback;

final class ActionSaveCallback implements SaveCallback {
    private final ImmersionPlayerRecyclerAdapter adapter;
    private final Action action;

    private ActionSaveCallback(ImmersionPlayerRecyclerAdapter adapter, Action action){
        this.adapter = adapter;
        this.action = action;
    }

    public static SaveCallback create(ImmersionPlayerRecyclerAdapter adapter, Action action){
        return new ActionSaveCallback(adapter,action);
    }

    @Override public void onFinish(boolean success) {
        ImmersionPlayerRecyclerAdapter.onActionSaved(adapter, action, success);
    }
}
