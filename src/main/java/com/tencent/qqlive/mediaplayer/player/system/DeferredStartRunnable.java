/*
 * Runnable that, when run, starts the player held by its VideoViewCallback and logs any exception
 * instead of letting it escape the running thread.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class DeferredStartRunnable implements Runnable {
    final VideoViewCallback callback;

    DeferredStartRunnable(VideoViewCallback callback) {
        this.callback = callback;
    }

    public void run() {
        try {
            this.callback.player.start();
        } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
        }
    }
}
