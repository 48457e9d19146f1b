/*
 * Watch-record lookup callback for OriginalPlayFragment. On a found pair it copies the vid into
 * the fragment and stores an originFilm URL as the page source. It then saves the record under
 * "_OriginalFilm" with xcid, cid and videoId, and calls loadFromUrl with a second URL ordered cid,
 * xcid, vid. On no record, both the page source and the load URL use only cid and xcid.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class OriginalPlayFragmentDbCallback implements WatchRecordTasks.WatchCallback {
    final OriginalPlayFragment fragment;
    final boolean autoPlay;

    OriginalPlayFragmentDbCallback(OriginalPlayFragment fragment, boolean autoPlay) {
        this.fragment = fragment;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onFound(WatchPair watchPair) {
        // A null pair neither saves a record, sets the page source, nor loads anything.
        if (watchPair != null) {
            this.fragment.setVideoId(watchPair.getVid());
            StringBuilder sb = new StringBuilder();
            sb.append("txsyn://views/originFilm?cid=").append(this.fragment.cid).append("&vid=").append(this.fragment.videoId).append("&xcid=").append(this.fragment.xcid).append("&from=");
            sb.append("synopsis");
            this.fragment.setPageSource(sb.toString());
            // Runs after setVideoId, so the saved record takes the fragment's videoId field as it
            // stands at that point.
            WatchRecordTasks.saveRecordAsync(SYNApplication.getAppContext(), "_OriginalFilm", this.fragment.xcid, this.fragment.cid, this.fragment.videoId);
            sb = new StringBuilder();
            sb.append("txsyn://views/originFilm?cid=").append(this.fragment.cid).append("&xcid=").append(this.fragment.xcid).append("&vid=").append(this.fragment.videoId);
            sb.append("&from=").append("synopsis");
            this.fragment.loadFromUrl(sb.toString(), Boolean.valueOf(this.autoPlay));
        }
    }

    @Override
    public void onNotFound() {
        OriginalPlayFragment originalPlayFragment = this.fragment;
        StringBuilder sb = new StringBuilder();
        sb.append("txsyn://views/originFilm?cid=").append(this.fragment.cid).append("&xcid=").append(this.fragment.xcid);
        sb.append("&from=").append("synopsis");
        originalPlayFragment.setPageSource(sb.toString());
        this.fragment.loadFromUrl("txsyn://views/originFilm?cid=" + this.fragment.cid + "&xcid=" + this.fragment.xcid, Boolean.valueOf(this.autoPlay));
    }
}
