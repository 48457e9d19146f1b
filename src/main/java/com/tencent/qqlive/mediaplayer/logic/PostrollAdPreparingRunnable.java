package com.tencent.qqlive.mediaplayer.logic;

/**
 * Tells the host that the post-roll ad is preparing. It does nothing without a listener manager.
 */
class PostrollAdPreparingRunnable implements Runnable {
    final PostrollAdListener listener;

    PostrollAdPreparingRunnable(PostrollAdListener listener) {
        this.listener = listener;
    }

    public void run() {
        if(this.listener.manager.mLisMgr != null) {
            this.listener.manager.mLisMgr.onPostrollAdPreparing(this.listener.manager);
        }
    }
}
