/*
 * Handles the result of a watch-record lookup for an OriginalActivity. When a WatchPair is found,
 * its vid goes into the activity and an originFilm URL is built and passed to setAction. The
 * record is saved again under "_OriginalFilm", and a second URL is passed to doAction. When
 * nothing is found, both URLs carry only cid and xcid, and only the setAction one ends with
 * from=synopsis.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class OriginalActivityDbCallback implements WatchRecordTasks.WatchCallback {
    final OriginalActivity activity;
    /**
     * Fixed at construction and forwarded unchanged to doAction in both callbacks, while setAction
     * always receives a literal true.
     */
    final boolean autoPlay;

    OriginalActivityDbCallback(OriginalActivity activity, boolean autoPlay) {
        this.activity = activity;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onFound(WatchPair watchPair) {
        // A null pair does nothing at all, so neither setAction nor doAction runs, unlike
        // onNotFound.
        if (watchPair != null) {
            activity.setVid(watchPair.getVid());
            StringBuilder sb = new StringBuilder();
            sb.append("txsyn://views/originFilm?cid=").append(activity.cid).append("&vid=").append(activity.vid).append("&xcid=").append(activity.xcid).append("&from=");
            sb.append("synopsis");
            activity.setAction(sb.toString(), true);
            WatchRecordTasks.saveRecordAsync(SYNApplication.getAppContext(), "_OriginalFilm", activity.xcid, activity.cid, activity.vid);
            sb = new StringBuilder();
            sb.append("txsyn://views/originFilm?cid=").append(activity.cid).append("&xcid=").append(activity.xcid).append("&vid=").append(activity.vid);
            sb.append("&from=").append("synopsis");
            activity.doAction(sb.toString(), autoPlay);
        }
    }

    @Override
    public void onNotFound() {
        StringBuilder sb = new StringBuilder();
        sb.append("txsyn://views/originFilm?cid=").append(activity.cid).append("&xcid=").append(activity.xcid);
        sb.append("&from=").append("synopsis");
        activity.setAction(sb.toString(), true);
        sb = new StringBuilder();
        sb.append("txsyn://views/originFilm?cid=").append(activity.cid).append("&xcid=").append(activity.xcid);
        activity.doAction(sb.toString(), autoPlay);
    }
}
