package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase.VideoPauseAdListener;

/**
 * Receives pause-ad callbacks. mPauseAdState tracks whether the pause ad is on screen.
 */
class PauseAdListener implements IVideoPauseAdBase.VideoPauseAdListener {
    final MediaPlayerManager manager;

    PauseAdListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    // The pause ad is only shown while the player is paused.
    public boolean isNeedPlayAd() {
        // A null player counts as not paused.
        return this.manager.mMediaPlayer == null || !this.manager.mMediaPlayer.isPauseing() ? false : true;
    }

    // A pause ad replaces any IVB ad still on screen.
    public void onReceivedPauseAd() {
        // Only an IVB ad that is in progress is closed. The NONE and DONE states are left alone.
        if((this.manager.mIvbAdState != MediaPlayerManager.AD_STATE_NONE) && (this.manager.mIvbAdState != MediaPlayerManager.AD_STATE_DONE) && (this.manager.mIvbAdBase != null)) {
            this.manager.mIvbAdState = MediaPlayerManager.AD_STATE_DONE;
            this.manager.mIvbAdBase.closeAd();
            this.manager.mIvbAdBase = null;
        }
    }

    public Object onCustomCommand(String command, Object param) {
        return this.manager.mLisMgr != null ? this.manager.mLisMgr.onAdCustonCommand(this.manager, command, param) : null;
    }

    public boolean onSuccessShowAd() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "onSuccessShowAd");
        this.manager.mPauseAdState = MediaPlayerManager.AD_STATE_PLAYING;
        return true;
    }

    public boolean onCloseAd() {
        this.manager.mPauseAdState = MediaPlayerManager.AD_STATE_NONE;
        if(this.manager.mPauseAdBase != null) {
            this.manager.mPauseAdBase.closeAd();
        }

        return true;
    }
}
