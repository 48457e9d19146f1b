/*
 * Clears the player's mIsUpdatePlayerView flag when run, so a posted delay decides how long that
 * flag stays set.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

class UpdatePlayerViewResetRunnable implements Runnable {
    final TVKSystemMediaPlayer player;

    UpdatePlayerViewResetRunnable(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    public void run() {
        this.player.mIsUpdatePlayerView = false;
    }
}
