/*
 * Drains the owning adapter's queued data updates when the recycler view's scroll state changes.
 */
package com.tencent.synopsis.view.onarecyclerview.adapter;

import android.support.v7.widget.RecyclerView;

class AdapterScrollListener extends RecyclerView.OnScrollListener {
    final RecyclerBaseAdapter adapter;

    AdapterScrollListener(RecyclerBaseAdapter owner) {
        this.adapter = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Pending items otherwise wait for a later state change, the first global layout, or the
        // next addLoadItem call.
        if (adapter.loadHelper.hasPending() && adapter.recyclerView.canNotify()) {
            //如果有待处理的 List 数据，则进行刷新。
            adapter.loadHelper.dispatch();
        }
    }
}
