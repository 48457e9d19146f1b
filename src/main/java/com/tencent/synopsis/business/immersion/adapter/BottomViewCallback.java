/*
 * Handles events from the immersion bottom view for one adapter. A change in comment visibility
 * hides the bottom view and passes the flag to updateBottomVisibility, an opened action goes to
 * openAction, and onCommentOpen does nothing.
 */
package com.tencent.synopsis.business.immersion.adapter;

import android.view.View;

import com.tencent.synopsis.business.immersion.view.ImmersionBottomView;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;

class BottomViewCallback implements ImmersionBottomView.ActionListener {
    final ImmersionPlayerRecyclerAdapter adapter ;

    BottomViewCallback(ImmersionPlayerRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onCommentVisibilityChanged(Boolean isCommentUpdated) {
        // Does nothing while no player holder is bound; bottomView is hidden before the static
        // update runs.
        if(adapter.playerHolder != null){
            if(adapter.playerHolder.bottomView != null){
                adapter.playerHolder.bottomView.setVisibility(View.GONE);
            }
            ImmersionPlayerRecyclerAdapter.updateBottomVisibility(adapter, isCommentUpdated);
        }
    }

    @Override public void onCommentOpen() {

    }

    @Override public void onActionOpen(Action action) {
        ImmersionPlayerRecyclerAdapter.openAction(adapter,action);
    }
}
