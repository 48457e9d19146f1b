package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$15$1 implements Runnable {
    final MediaPlayerManager$15 outer;

    MediaPlayerManager$15$1(MediaPlayerManager$15 listener) {
        this.outer = listener;
    }

    /**
     * If a pre-ad listener exists, it is told the ad duration and the ad is not started here.
     * Otherwise the ad starts immediately in the playing state.
     */
    @Override
    public void run() {
        if (this.outer.this$0.mLisMgr != null && this.outer.this$0.mLisMgr.isHavaOnPreAdListener()) {
            if (this.outer.this$0.mLisMgr != null) {
                this.outer.this$0.mLisMgr.onPreAdPrepared(this.outer.this$0, this.outer.this$0.mVideoPreAdBase.getAdDuration());
            }
            return;
        }
        this.outer.this$0.mPreAdState = MediaPlayerManager.AD_STATE_PLAYING;
        this.outer.this$0.mVideoPreAdBase.startAd();
    }
}
