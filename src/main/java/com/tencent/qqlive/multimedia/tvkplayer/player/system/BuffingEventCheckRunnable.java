/*
 * Wraps the player's checkBuffingEvent call as a Runnable so it can be scheduled, and all of its
 * logic lives in that method.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

class BuffingEventCheckRunnable implements Runnable {
    final TVKSystemMediaPlayer player;

    BuffingEventCheckRunnable(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    public void run() {
        this.player.checkBuffingEvent();
    }
}
