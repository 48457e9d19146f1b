/*
 * Runnable that SearchNormalFragment posts to its main handler after a refreshed rank list
 * completes its header. It queries the list's pull-up and header-threshold state.
 */
package com.tencent.synopsis.business.search.fragment;

class RankRefreshTask implements Runnable {

    RankRefreshTask(SearchNormalFragment fragment) {
        this.fragment = fragment;
    }

    final SearchNormalFragment fragment;

    @Override
    public void run() {
        fragment.prlRankList.isReadyForPullUp();
        fragment.prlRankList.isHeaderPastThreshold();
    }
}
