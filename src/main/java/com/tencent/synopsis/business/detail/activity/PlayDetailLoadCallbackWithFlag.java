/*
 * Handles a watch-record lookup before the original film loads: a found record supplies the cid
 * and vid, and otherwise the cid and vid stored at construction are used.
 */
package com.tencent.synopsis.business.detail.activity;

import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class PlayDetailLoadCallbackWithFlag implements WatchRecordTasks.WatchCallback {
    final PlayDetailActivity activity;
    final boolean flag;
    final String cid;
    final String vid;

    PlayDetailLoadCallbackWithFlag(PlayDetailActivity playDetailActivity, boolean flag, String cid, String vid) {
        this.activity = playDetailActivity;
        this.flag = flag;
        this.cid = cid;
        this.vid = vid;
    }

    @Override
    public void onFound(WatchPair watchPair) {
        if (watchPair != null) {
            // In every branch the activity's current xcid and the stored flag pass through
            // unchanged, so only the cid and vid pair depends on the lookup result.
            this.activity.loadOriginalFilm(watchPair.getCid(), watchPair.getVid(), this.activity.xcid, this.flag);
        } else {
            this.activity.loadOriginalFilm(this.cid, this.vid, this.activity.xcid, this.flag);
        }
    }

    @Override
    public void onNotFound() {
        this.activity.loadOriginalFilm(this.cid, this.vid, this.activity.xcid, this.flag);
    }
}
