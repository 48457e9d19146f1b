/*
 * Passes the Monet processor's surface-ready signal to the adapter, which pushes that surface to
 * the native player only while adapter.mState is 10004 or 10005.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;

class TVKMonetPreparedCallback implements ITVKMonetProcessInner.ITVKMonetPreparedListener {
    private final TVKPlayerAdapter adapter;

    TVKMonetPreparedCallback(TVKPlayerAdapter playerAdapter) {
        adapter = playerAdapter;
    }
    @Override
    public void onSurfaceReady() {
        // In any other state the signal is ignored.
        if (adapter.mState == 10004
                || adapter.mState == 10005) {
            adapter.updateProcessSurfaceToNative();
        }
    }
}
