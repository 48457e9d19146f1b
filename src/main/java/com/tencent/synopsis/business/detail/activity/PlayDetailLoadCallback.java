/*
 * Handles a watch-record lookup before a short video loads: a found record supplies the cid and
 * vid, and otherwise the activity's xcid is paired with the vid given at construction.
 */
package com.tencent.synopsis.business.detail.activity;

import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class PlayDetailLoadCallback implements WatchRecordTasks.WatchCallback {
    final PlayDetailActivity activity;
    final String vid;

    PlayDetailLoadCallback(PlayDetailActivity playDetailActivity, String vid) {
        this.activity = playDetailActivity;
        this.vid = vid;
    }

    @Override
    public void onFound(WatchPair watchPair) {
        // A null pair passed to onFound falls back in the same way as onNotFound.
        if (watchPair != null) {
            this.activity.loadShortVideo(watchPair.getCid(), watchPair.getVid());
        } else {
            this.activity.loadShortVideo(this.activity.xcid, this.vid);
        }
    }

    @Override
    public void onNotFound() {
        this.activity.loadShortVideo(this.activity.xcid, this.vid);
    }
}
