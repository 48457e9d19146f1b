/*
 * Relays scroll state changes of the recycler view to the PullToRefreshRecyclerView it keeps as
 * owner.
 */
package com.tencent.synopsis.view.onarecyclerview;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final PullToRefreshRecyclerView owner;

    RecyclerScrollListener(PullToRefreshRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // 检查是否需要自动加载更多
        owner.handlePullMove();

        // Pop refresh is checked only once scrolling settles, while auto-load is checked on every
        // state change.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.owner.refreshPopIfReady();
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
