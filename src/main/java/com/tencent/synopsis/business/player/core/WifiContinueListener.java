/*
 * Continue button for the NO_WIFI prompt. It sets the shared autoPlayWithoutWifi flag for every
 * wrapper, then relocks the player in VIDEO_PREPARED so resumeAfterPrepared's loaded-and-locked
 * test can pass and playback starts.
 */
package com.tencent.synopsis.business.player.core;

import android.view.View;

import com.tencent.synopsis.business.player.model.PlayerInfo;

class WifiContinueListener implements View.OnClickListener {
    final NetworkCheckCallback callback;

    WifiContinueListener(NetworkCheckCallback outer) {
        this.callback = outer;
    }

    @Override
    public void onClick(View v) {
        DetailVideoPlayerCoreWrapper.autoPlayWithoutWifi = true;
        callback.wrapper.playerInfo.setLocked(true);
        callback.wrapper.playerInfo.setState(PlayerInfo.PlayerState.VIDEO_PREPARED);
        callback.wrapper.resumeAfterPrepared();
    }
}
