package com.tencent.qqlive.mediaplayer.logic;

/**
 * Tells the host that the post-roll ad is preparing. It does nothing without a listener manager.
 */
class MediaPlayerManager$17$1 implements Runnable {
    final MediaPlayerManager$17 this$1;

    MediaPlayerManager$17$1(MediaPlayerManager$17 listener) {
        this.this$1 = listener;
    }

    public void run() {
        if(this.this$1.manager.mLisMgr != null) {
            this.this$1.manager.mLisMgr.onPostrollAdPreparing(this.this$1.manager);
        }
    }
}
