package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.videoad.ISuperIvbAdBase;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.ISuperIvbAdBase.VideoSuperIvbAdListener;

class SuperIvbAdListener implements ISuperIvbAdBase.VideoSuperIvbAdListener {
    final MediaPlayerManager manager;
    /**
     * Holds whether the player was already paused when the landing view opened. It is read again
     * when the view closes.
     */
    private boolean mInnerIsPause = false;

    SuperIvbAdListener(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    /**
     * Only logs. This listener keeps no ad state for the superivb ad.
     */
    public void onReceivedAd() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "onReceivedsuperivbAd");
    }

    public void onGetAdError(int errorCode, boolean isTimeout) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "superivbAd onGetAdError");
    }

    /**
     * Goes through the manager's own getCurrentPostion, with no null check or catch here.
     */
    public long onReportPlayPosition() {
        return this.manager.getCurrentPostion();
    }

    /**
     * The reference is cleared after release() so a repeated completion does not release it again.
     */
    public void onAdCompletion() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "superIvb onAdCompletion ");
        if (this.manager.mSuperIvbAdBase != null) {
            this.manager.mSuperIvbAdBase.release();
            this.manager.mSuperIvbAdBase = null;
        }
    }

    public void onLandingViewClosed() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "superIvb onLandingViewClosed, innerisPause: " + this.mInnerIsPause + ", midAdState: " + this.manager.mMidAdState);
        if (this.manager.mMediaPlayer != null) {
            try {
                // Resumes only if playback was running before the view opened and no mid ad is
                // playing. This stops closing the view from undoing an earlier pause or playing
                // under a mid ad.
                if (!this.mInnerIsPause && this.manager.mMidAdState != MediaPlayerManager.AD_STATE_PLAYING) {
                    this.manager.mMediaPlayer.start();
                    this.manager.pushEvent(5402, 0, 0, "", null);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onLandingViewWillPresent() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "superIvb onLandingViewWillPresent ");
        if (this.manager.mMediaPlayer != null) {
            try {
                // Captured before pause(), so it reflects the state prior to this call rather than
                // the pause below.
                this.mInnerIsPause = this.manager.mMediaPlayer.isPauseing();
                this.manager.mMediaPlayer.pause();
                this.manager.pushEvent(5401, 0, 0, "", null);
            } catch (Exception e) {
            }
        }
    }

    public void onPauseAdApplied() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "superIvb onPauseAdApplied ");
        if (this.manager.mMediaPlayer != null) {
            try {
                this.manager.mMediaPlayer.pause();
                this.manager.pushEvent(5401, 0, 0, "", null);
            } catch (Exception e) {
                QLogUtil.e(this.manager.TAG, e);
            }
        }
    }

    public void onResumeAdApplied() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "superIvb onResumeAdApplied ");
        if (this.manager.mMediaPlayer != null) {
            try {
                this.manager.mMediaPlayer.start();
                this.manager.pushEvent(5402, 0, 0, "", null);
            } catch (Exception e) {
                QLogUtil.e(this.manager.TAG, e);
            }
        }
    }

    public Object onCustomCommand(String key, Object value) {
        if (this.manager.mLisMgr != null) {
            return this.manager.mLisMgr.onAdCustonCommand(this.manager, key, value);
        }
        return null;
    }
}
