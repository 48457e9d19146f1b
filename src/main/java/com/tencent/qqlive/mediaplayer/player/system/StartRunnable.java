/*
 * Runnable that calls SystemMediaPlayer.start when run, logging any exception instead of letting
 * it escape the thread.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class StartRunnable implements Runnable {
    final SystemMediaPlayer player;

    StartRunnable(SystemMediaPlayer systemMediaPlayer) {
        this.player = systemMediaPlayer;
    }

    public void run() {
        try {
            this.player.start();
        } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
        }
    }
}
