package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.videoad.IIvbAdBase;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.AdBreakTimeInfo;
import com.tencent.qqlive.mediaplayer.videoad.IIvbAdBase.VideoIvbAdListener;

import java.util.Iterator;

/**
 * Listener for the ivb ad. Each callback reads and writes fields of the owning manager directly.
 */
class IvbAdListener implements IIvbAdBase.VideoIvbAdListener {
    final MediaPlayerManager manager;
    /**
     * Holds whether the player was already paused when the landing view opened. It is read again
     * when the view closes.
     */
    private boolean mInnerIsPause = false;

    IvbAdListener(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    /**
     * Marks the ivb ad as playing. The loop only logs the current break when the list holds an
     * entry with the same adBreakTime. It changes no state and stops at the first match.
     */
    public void onReceivedAd() {
        this.manager.mIvbAdState = MediaPlayerManager.AD_STATE_PLAYING;
        if (this.manager.mIvbAdBreakTimeList != null) {
            Iterator iterator = this.manager.mIvbAdBreakTimeList.iterator();
            while (iterator.hasNext()) {
                AdBreakTimeInfo adBreakTimeInfo = (AdBreakTimeInfo) iterator.next();
                if (this.manager.mCurIvbAdBreakTime != null && adBreakTimeInfo.adBreakTime == this.manager.mCurIvbAdBreakTime.adBreakTime) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "onReceivedAd , index: " + this.manager.mCurIvbAdBreakTime.index + ", value: " + this.manager.mCurIvbAdBreakTime.adBreakTime);
                    return;
                }
            }
        }
    }

    /**
     * The state is set to DONE before the ad object is released. Clearing the reference after
     * release() keeps the null check in later callbacks from releasing it a second time.
     */
    public void onGetAdError(int errorCode, boolean isTimeout) {
        this.manager.mIvbAdState = MediaPlayerManager.AD_STATE_DONE;
        if (this.manager.mIvbAdBase != null) {
            this.manager.mIvbAdBase.release();
            this.manager.mIvbAdBase = null;
        }
        if (this.manager.mIvbAdBreakTimeList != null) {
            Iterator iterator = this.manager.mIvbAdBreakTimeList.iterator();
            while (iterator.hasNext()) {
                AdBreakTimeInfo adBreakTimeInfo = (AdBreakTimeInfo) iterator.next();
                if (this.manager.mCurIvbAdBreakTime != null && adBreakTimeInfo.adBreakTime == this.manager.mCurIvbAdBreakTime.adBreakTime) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "onGetAdError , index: " + this.manager.mCurIvbAdBreakTime.index + ", value: " + this.manager.mCurIvbAdBreakTime.adBreakTime);
                    return;
                }
            }
        }
    }

    /**
     * Returns 0 when there is no player or getCurrentPostion throws, so the ad side never receives
     * an exception.
     */
    public long onReportPlayPosition() {
        if (this.manager.mMediaPlayer == null) {
            return 0;
        }
        try {
            return this.manager.mMediaPlayer.getCurrentPostion();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same release-then-clear order as onGetAdError, so the ad object is released at most once.
     */
    public void onAdCompletion() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "ivb onAdCompletion ");
        this.manager.mIvbAdState = MediaPlayerManager.AD_STATE_DONE;
        if (this.manager.mIvbAdBase != null) {
            this.manager.mIvbAdBase.release();
            this.manager.mIvbAdBase = null;
        }
    }

    /**
     * Restarts the player when the landing view closes, only if playback was running before the
     * view opened and no mid ad is playing. Any exception is swallowed without logging.
     */
    public void onLandingViewClosed() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "ivb onLandingViewClosed ");
        if (this.manager.mMediaPlayer != null) {
            try {
                if (!this.mInnerIsPause && this.manager.mMidAdState != MediaPlayerManager.AD_STATE_PLAYING) {
                    this.manager.mMediaPlayer.start();
                    this.manager.pushEvent(5402, 0, 0, "", null);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onLandingViewWillPresent() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "ivb onLandingViewWillPresent ");
        if (this.manager.mMediaPlayer != null) {
            try {
                this.mInnerIsPause = this.manager.mMediaPlayer.isPauseing();
                this.manager.mMediaPlayer.pause();
                this.manager.pushEvent(5401, 0, 0, "", null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unlike the landing-view callbacks, failures here are logged.
     */
    public void onPauseAdApplied() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "ivb onPauseAdApplied ");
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
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "ivb onResumeAdApplied ");
        if (this.manager.mMediaPlayer != null) {
            try {
                this.manager.mMediaPlayer.start();
                this.manager.pushEvent(5402, 0, 0, "", null);
            } catch (Exception e) {
                QLogUtil.e(this.manager.TAG, e);
            }
        }
    }

    /**
     * Returns null when no listener manager is set.
     */
    public Object onCustomCommand(String key, Object value) {
        if (this.manager.mLisMgr != null) {
            return this.manager.mLisMgr.onAdCustonCommand(this.manager, key, value);
        }
        return null;
    }
}
