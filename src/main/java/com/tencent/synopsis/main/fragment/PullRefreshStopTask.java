/*
 * Runnable that ends a running pull-to-refresh on a ChannelDataFragment, clearing its isRefreshing
 * flag so that repeated runs do nothing.
 */
package com.tencent.synopsis.main.fragment;

/**
 * 结束下拉显示，然主页数据显示
 */
class PullRefreshStopTask implements Runnable {

    final ChannelDataFragment fragment;

    PullRefreshStopTask(ChannelDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isRefreshing) {
            fragment.mPullToRefreshView.finishRefresh(true, 0);
            fragment.isRefreshing = false;
        }
    }
}
