/*
 * Watch-record lookup callback for OriginalPlayFragment. On a found pair it copies the vid and cid
 * into the fragment, stores an originFilm URL with cid, vid, xcid and from=synopsis through
 * setPageSource, and then calls loadWithVipState. On no record it calls loadWithVipState directly
 * and leaves the ids and page source alone.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

class OriginalPlayFragmentBoxedDbCallback implements WatchRecordTasks.WatchCallback {
    final OriginalPlayFragment fragment;
    /**
     * Unboxed with booleanValue in both callbacks, so a null here throws NullPointerException when
     * either one runs.
     */
    final Boolean autoPlay;

    OriginalPlayFragmentBoxedDbCallback(OriginalPlayFragment fragment, Boolean autoPlay) {
        this.fragment = fragment;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onFound(WatchPair watchPair) {
        // A null pair skips loadWithVipState entirely, so nothing loads.
        if (watchPair != null) {
            this.fragment.setVideoId(watchPair.getVid());
            this.fragment.setCid(watchPair.getCid());
            StringBuilder sb = new StringBuilder();
            sb.append("txsyn://views/originFilm?cid=").append(this.fragment.cid).append("&vid=").append(this.fragment.videoId).append("&xcid=").append(this.fragment.xcid).append("&from=");
            sb.append("synopsis");
            this.fragment.setPageSource(sb.toString());
            this.fragment.loadWithVipState(this.autoPlay.booleanValue());
        }
    }

    @Override
    public void onNotFound() {
        this.fragment.loadWithVipState(this.autoPlay.booleanValue());
    }
}
