package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase.VideoPauseAdListener;

/**
 * Receives pause-ad callbacks. mPauseAdState tracks whether the pause ad is on screen.
 */
class MediaPlayerManager$16 implements IVideoPauseAdBase.VideoPauseAdListener {
    final MediaPlayerManager this$0;

    MediaPlayerManager$16(MediaPlayerManager manager) {
        this.this$0 = manager;
    }

    // The pause ad is only shown while the player is paused.
    public boolean isNeedPlayAd() {
        // A null player counts as not paused.
        boolean needPlay = this.this$0.mMediaPlayer == null || !this.this$0.mMediaPlayer.isPauseing() ? false : true;
        return needPlay;
    }

    // A pause ad replaces any IVB ad still on screen.
    public void onReceivedPauseAd() {
        // Only an IVB ad that is in progress is closed. The NONE and DONE states are left alone.
        if((this.this$0.mIvbAdState != MediaPlayerManager.AD_STATE_NONE) && (this.this$0.mIvbAdState != MediaPlayerManager.AD_STATE_DONE) && (this.this$0.mIvbAdBase != null)) {
            this.this$0.mIvbAdState = MediaPlayerManager.AD_STATE_DONE;
            this.this$0.mIvbAdBase.closeAd();
            this.this$0.mIvbAdBase = null;
        }
    }

    public Object onCustomCommand(String command, Object param) {
        return this.this$0.mLisMgr != null ? this.this$0.mLisMgr.onAdCustonCommand(this.this$0, command, param) : null;
    }

    public boolean onSuccessShowAd() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.this$0.TAG, "onSuccessShowAd");
        this.this$0.mPauseAdState = MediaPlayerManager.AD_STATE_PLAYING;
        return true;
    }

    public boolean onCloseAd() {
        this.this$0.mPauseAdState = MediaPlayerManager.AD_STATE_NONE;
        if(this.this$0.mPauseAdBase != null) {
            this.this$0.mPauseAdBase.closeAd();
        }

        return true;
    }
}
