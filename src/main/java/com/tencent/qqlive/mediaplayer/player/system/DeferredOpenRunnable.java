package com.tencent.qqlive.mediaplayer.player.system;

class DeferredOpenRunnable implements Runnable {
    final VideoViewCallback callback;

    DeferredOpenRunnable(VideoViewCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // Deferred open, run from the delayed post in onSurfaceCreated.
        this.callback.player.openAndPreparedWithSurface();
    }
}
