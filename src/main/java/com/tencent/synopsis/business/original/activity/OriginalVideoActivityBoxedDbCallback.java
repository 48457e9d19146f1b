/*
 * Watch-record lookup callback for OriginalVideoActivity. On a found pair it copies the vid and
 * cid into the activity, passes an originFilm URL to setAction, and then calls the static
 * loadData. On no record it calls loadData directly without changing the ids or the action.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class OriginalVideoActivityBoxedDbCallback implements WatchRecordTasks.WatchCallback {
    final OriginalVideoActivity activity;
    /**
     * Passed to loadData as the boxed value, so a null here goes on to loadData as it is.
     */
    final Boolean autoPlay;

    OriginalVideoActivityBoxedDbCallback(OriginalVideoActivity activity, Boolean autoPlay) {
        this.activity = activity;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onFound(WatchPair watchPair) {
        // A null pair skips loadData entirely, unlike onNotFound.
        if (watchPair != null) {
            this.activity.setVid(watchPair.getVid());
            this.activity.setCid(watchPair.getCid());
            StringBuilder sb = new StringBuilder();
            sb.append("txsyn://views/originFilm?cid=").append(this.activity.cid).append("&vid=").append(this.activity.vid).append("&xcid=").append(this.activity.xcid).append("&from=");
            sb.append("synopsis");
            // Passes the activity's own autoPlay field, not this callback's autoPlay, which goes
            // only to loadData.
            this.activity.setAction(sb.toString(), this.activity.autoPlay);
            OriginalVideoActivity.loadData(this.activity, this.autoPlay);
        }
    }

    @Override
    public void onNotFound() {
        OriginalVideoActivity.loadData(this.activity, this.autoPlay);
    }
}
