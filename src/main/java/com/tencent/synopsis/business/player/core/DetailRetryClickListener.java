/*
 * Retry button for the detail player's no-Wi-Fi error. A click sets the shared autoPlayWithoutWifi
 * flag so later mobile-network decisions play directly, toggles playback on and marks the video
 * prepared.
 */
package com.tencent.synopsis.business.player.core;

import android.view.View;

import com.tencent.synopsis.business.player.model.PlayerInfo;

class DetailRetryClickListener implements View.OnClickListener {

    final DetailPlayerCoreCallback callback;

    DetailRetryClickListener(DetailPlayerCoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        DetailVideoPlayerCoreWrapper.autoPlayWithoutWifi = true;
        callback.player.onPlayToggle(true);
        callback.player.playerInfo.setState(PlayerInfo.PlayerState.VIDEO_PREPARED);
    }
}
