/*
 * Runnable that calls host.tryLoadMore, posted by updateFooterAppearance so the load-more check
 * runs later on the host's handler.
 */
package com.tencent.synopsis.view.onarecyclerview.base;

class LoadMoreRunnable implements Runnable {
    final PullToRefreshRecyclerHandleViewBase host;

    LoadMoreRunnable(PullToRefreshRecyclerHandleViewBase base) {
        host = base;
    }

    @Override
    public void run() {
        host.tryLoadMore();
    }
}
