package com.tencent.qqlive.mediaplayer.player.system;

class UpdateVideoViewRunnable implements Runnable {
    final VideoViewCallback callback;

    UpdateVideoViewRunnable(VideoViewCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // Rebinds the current view once its surface exists.
        this.callback.player.updateVideoView(this.callback.player.mViewBase);
    }
}
