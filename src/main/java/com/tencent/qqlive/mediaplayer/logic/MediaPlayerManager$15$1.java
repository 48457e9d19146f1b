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
        if (this.outer.outer.mLisMgr.isHavaOnPreAdListener()) {
            if (this.outer.outer.mLisMgr != null) {
                this.outer.outer.mLisMgr.onPreAdPrepared(this.outer.outer, this.outer.outer.mVideoPreAdBase.getAdDuration());
            }
            return;
        }
        this.outer.outer.mPreAdState = MediaPlayerManager.AD_STATE_PLAYING;
        this.outer.outer.mVideoPreAdBase.startAd();
    }
}
