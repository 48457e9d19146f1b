package com.tencent.qqlive.mediaplayer.logic;

class CompletionResetRunnable implements Runnable {
    final MediaPlayerManager manager;

    CompletionResetRunnable(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    /**
     * The listener hears of completion before reset(), while the manager's state is still intact.
     */
    public void run() {
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCompletion(this.manager);
        }
        this.manager.reset();
    }
}
