/*
 * Runs the adapter's stop handling as a Runnable, logging any exception instead of letting it
 * escape run().
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class TVKPlayerStopRunnable implements Runnable {
    private final TVKPlayerAdapter adapter;

    TVKPlayerStopRunnable(TVKPlayerAdapter playerAdapter) {
        adapter = playerAdapter;
    }

    @Override
    public void run() {
        try {
            adapter.handleStop();
        } catch (Exception e) {
            TVKLogUtil.e(adapter.TAG, e);
        }
    }
}
