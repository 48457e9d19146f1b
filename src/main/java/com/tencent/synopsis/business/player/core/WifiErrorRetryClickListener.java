/*
 * Retry button for the feed no-Wi-Fi error. A click sets the shared autoPlayWithoutWifi flag,
 * locks the play state, marks the video prepared and user-triggered, then asks
 * startPlaybackIfReady to play.
 */
package com.tencent.synopsis.business.player.core;

import android.view.View;

import com.tencent.synopsis.business.player.model.PlayerInfo;

class WifiErrorRetryClickListener implements View.OnClickListener {

    final WifiCheckCallback callback;

    WifiErrorRetryClickListener(WifiCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        FeedImmersionPlayerCoreWrapper.autoPlayWithoutWifi = true;
        callback.wrapper.playerInfo.setLocked(true);
        callback.wrapper.playerInfo.setState(PlayerInfo.PlayerState.VIDEO_PREPARED);
        callback.wrapper.playbackStateHelper.setUserTriggered(true);
        callback.wrapper.startPlaybackIfReady();
    }
}
