/*
 * HotRankAdapter posts this to the main looper. It tells the StateListener whether the history
 * list holds any entries at the moment it runs.
 */
package com.tencent.synopsis.business.search.adapter;

import com.tencent.synopsis.util.ListUtil;

class HistoryRefreshRunnable implements Runnable {
    final HotRankAdapter adapter;

    HistoryRefreshRunnable(HotRankAdapter hotRankAdapter) {
        this.adapter = hotRankAdapter;
    }

    @Override
    public void run() {
        // hotListener is not null-checked here, because updateHistory posts this only when the
        // listener is set.
        this.adapter.hotListener.onFinished(!ListUtil.isEmpty(this.adapter.historyItems));
    }
}
