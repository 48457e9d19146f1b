/*
 * Watch-record lookup callback for OriginalVideoActivity. On a found pair it copies the vid into
 * the activity, passes an originFilm URL to setAction with true, saves the record under
 * "_OriginalFilm", and passes a second URL to doAction with the stored autoPlay flag. On no
 * record, both URLs carry only cid and xcid, and only the setAction one ends with from=synopsis.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class OriginalVideoActivityDbCallback implements WatchRecordTasks.WatchCallback {
    final OriginalVideoActivity activity;
    final boolean autoPlay;

    OriginalVideoActivityDbCallback(OriginalVideoActivity activity, boolean autoPlay) {
        this.activity = activity;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onFound(WatchPair watchPair) {
        // A null pair runs nothing, so neither setAction, the save, nor doAction happens.
        if (watchPair != null) {
            this.activity.setVid(watchPair.getVid());
            StringBuilder sb = new StringBuilder();
            sb.append("txsyn://views/originFilm?cid=").append(this.activity.cid).append("&vid=").append(this.activity.vid).append("&xcid=").append(this.activity.xcid).append("&from=");
            sb.append("synopsis");
            this.activity.setAction(sb.toString(), true);
            // Runs after setVid, so the saved record takes the activity's vid field as it stands
            // at that point.
            WatchRecordTasks.saveRecordAsync(SYNApplication.getAppContext(), "_OriginalFilm", this.activity.xcid, this.activity.cid, this.activity.vid);
            sb = new StringBuilder();
            sb.append("txsyn://views/originFilm?cid=").append(this.activity.cid).append("&xcid=").append(this.activity.xcid).append("&vid=").append(this.activity.vid);
            sb.append("&from=").append("synopsis");
            this.activity.doAction(sb.toString(), this.autoPlay);
        }
    }

    @Override
    public void onNotFound() {
        StringBuilder sb = new StringBuilder();
        sb.append("txsyn://views/originFilm?cid=").append(this.activity.cid).append("&xcid=").append(this.activity.xcid);
        sb.append("&from=").append("synopsis");
        this.activity.setAction(sb.toString(), true);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("txsyn://views/originFilm?cid=").append(this.activity.cid).append("&xcid=").append(this.activity.xcid);
        this.activity.doAction(sb2.toString(), this.autoPlay);
    }
}
