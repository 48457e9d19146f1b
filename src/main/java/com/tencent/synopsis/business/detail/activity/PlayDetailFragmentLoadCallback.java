/*
 * Takes the result of a watch-record lookup and sets up the fragment's list, using either the
 * recorded cid and vid or the fragment's own.
 */
package com.tencent.synopsis.business.detail.activity;

import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class PlayDetailFragmentLoadCallback implements WatchRecordTasks.WatchCallback {
    final PlayDetailFragment fragment;

    PlayDetailFragmentLoadCallback(PlayDetailFragment playDetailFragment) {
        this.fragment = playDetailFragment;
    }

    @Override
    public void onFound(WatchPair watchPair) {
        // A found but null pair is treated like onNotFound. For a real pair the action URL is
        // still built from the fragment's cid, vid and reportParam, and only the list setup uses
        // the record's values.
        if (watchPair != null) {
            this.fragment.setActionUrl("txsyn://views/detail?cid=" + this.fragment.cid + "&vid=" + this.fragment.vid + "&report_param=" + this.fragment.reportParam, this.fragment.isAutoPlay);
            this.fragment.setupRecyclerView(watchPair.getCid(), watchPair.getVid());
        } else {
            this.fragment.setupRecyclerView(this.fragment.cid, this.fragment.vid);
        }
    }

    @Override
    public void onNotFound() {
        this.fragment.setupRecyclerView(this.fragment.cid, this.fragment.vid);
    }
}
