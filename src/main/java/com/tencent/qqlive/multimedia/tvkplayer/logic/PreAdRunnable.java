/*
 * Runs once the pre-roll ad is ready. With a pre-ad listener registered it only reports the ad
 * duration. Otherwise it sets the pre-ad state and starts the ad itself.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class PreAdRunnable implements Runnable {

    final PreAdListener parent;

    PreAdRunnable(final PreAdListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.playerManager.mLisMgr != null
                && parent.playerManager.mLisMgr.hasOnPreAdListener()) {
            parent.playerManager.mLisMgr.onPreAdPrepared(parent.playerManager,
                    parent.playerManager.mVideoPreAdBase.getAdDuration());
        } else {
            parent.playerManager.mPreAdState = 200005;
            parent.playerManager.mVideoPreAdBase.startAd();

        }

    }
}
