package com.tencent.qqlive.mediaplayer.logic;

class PreAdPreparedRunnable implements Runnable {
    final PreAdListener listener;

    PreAdPreparedRunnable(PreAdListener listener) {
        this.listener = listener;
    }

    /**
     * If a pre-ad listener exists, it is told the ad duration and the ad is not started here.
     * Otherwise the ad starts immediately in the playing state.
     */
    @Override
    public void run() {
        if (this.listener.manager.mLisMgr != null && this.listener.manager.mLisMgr.isHavaOnPreAdListener()) {
            if (this.listener.manager.mLisMgr != null) {
                this.listener.manager.mLisMgr.onPreAdPrepared(this.listener.manager, this.listener.manager.mVideoPreAdBase.getAdDuration());
            }
            return;
        }
        this.listener.manager.mPreAdState = MediaPlayerManager.AD_STATE_PLAYING;
        this.listener.manager.mVideoPreAdBase.startAd();
    }
}
