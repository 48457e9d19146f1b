package com.tencent.qqlive.multimedia.tvkplayer.logic;

class PreAdRunnable implements Runnable {

    final TVKMediaPlayerManager$16 parent;

    PreAdRunnable(final TVKMediaPlayerManager$16 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Without a pre-ad listener, the state moves to 200005 and the ad starts here at once.
        if (parent.manager.mLisMgr != null
                && parent.manager.mLisMgr.hasOnPreAdListener()) {
            parent.manager.mLisMgr.onPreAdPrepared(parent.manager,
                    parent.manager.mVideoPreAdBase.getAdDuration());
        } else {
            parent.manager.mPreAdState = 200005;
            parent.manager.mVideoPreAdBase.startAd();

        }

    }
}
