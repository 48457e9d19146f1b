/*
 * Runnable that SearchResultFragment posts to its main handler after a refreshed result list
 * completes its header. It queries that list's pull-up and header-threshold state.
 */
package com.tencent.synopsis.business.search.fragment;

class ResultRefreshTask implements Runnable {

    ResultRefreshTask(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    final SearchResultFragment fragment;

    @Override
    public void run() {
        fragment.prlResultList.isReadyForPullUp();
        fragment.prlResultList.isHeaderPastThreshold();
    }
}
