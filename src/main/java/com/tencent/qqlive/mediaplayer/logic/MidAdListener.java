package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase.VideoMidAdListener;

import java.util.List;

/**
 * Listener for the mid-roll ad. The countdown end pauses main playback, and completion, play error
 * or direct skip resume it and release the ad.
 */
class MidAdListener implements IVideoMidAdBase.VideoMidAdListener {

    final MediaPlayerManager manager;

    MidAdListener(MediaPlayerManager mediaPlayerManager) {
        super();
        this.manager = mediaPlayerManager;
    }

    @Override
    public void onReceivedAd(List<String> list, long duration) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, "OnReceivedMidAd, ");
        manager.mMidAdState = MediaPlayerManager.AD_STATE_PREPARING;
    }

    @Override
    public void onGetAdError(int errorCode, boolean mode) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, manager.TAG, (new StringBuilder(
                "OnGetMidAdError post ad: , error: ")).append(errorCode).toString());
        // Unlike a play error, this neither touches the main player nor notifies the listener. It
        // only clears mid-ad state and releases the ad.
        try {
            manager.mMidAdState = MediaPlayerManager.AD_STATE_DONE;
            manager.mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.AD_STATE_NONE;
            manager.mIsPauseBeforeMidAdPlay = false;
            if (manager.mMidAdBase != null) {
                manager.mMidAdBase.release();
                manager.mMidAdBase = null;
            }
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onPlayAdError(int errorCode, int currentPosition) {
        try {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, manager.TAG, (new StringBuilder(
                    "OnPlayMidAdError error: ")).append(errorCode).toString());
            manager.mMidAdState = MediaPlayerManager.AD_STATE_DONE;
            manager.mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.AD_STATE_NONE;
            // Playback is resumed only from PREPARED or RUNNING. PREPARED is promoted to RUNNING.
            // Any other state is left alone and only logged.
            try {
                if (manager.mMgrState != MediaPlayerManager.STATE_PREPARED
                        && manager.mMgrState != MediaPlayerManager.STATE_RUNNING) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG,
                            (new StringBuilder("OnPlayMidAdError, mgr state error, so wait!, state: ")).append(
                                    manager.mMgrState).toString());
                } else {
                    manager.mMgrState = MediaPlayerManager.STATE_RUNNING;
                    manager.mIsContinuePlay = false;
                    // Starts main content only if it was not already paused before the ad.
                    if (!manager.mIsPauseBeforeMidAdPlay) {
                        manager.mMediaPlayer.start();
                    }
                }
            } catch (Exception e) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG,
                        (new StringBuilder("OnPlayMidAdError, Resume exception: ")).append(e.toString())
                                .toString());
            }
            // Cleared only after the resume decision has read it, so the next mid ad starts from
            // false.
            manager.mIsPauseBeforeMidAdPlay = false;
            if (manager.mMidAdBase != null) {
                manager.mMidAdBase.release();
                manager.mMidAdBase = null;
            }
            if (manager.mLisMgr != null) {
                manager.mLisMgr.onMidAdPlayCompleted(manager);
            }
            manager.pushEvent(5304, 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onAdPrepared(long adCountdown, long adPlayDuration) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, (new StringBuilder(
                "OnMidAdPrepared, mgrState: ")).append(manager.mMgrState).append(", countdown: ")
                .append(adCountdown).append(", duraton: ").append(adPlayDuration).toString());
        try {
            // The pause ad is closed and its state set to NONE so it is not left up alongside the
            // mid ad.
            manager.mMidAdState = MediaPlayerManager.AD_STATE_PREPARED;
            if (manager.mPauseAdBase != null) {
                manager.mPauseAdState = MediaPlayerManager.AD_STATE_NONE;
                manager.mPauseAdBase.closeAd();
            }
            // Only a positive countdown is forwarded. With zero the listener gets no start notice.
            if (manager.mLisMgr != null && adCountdown > 0L) {
                manager.mLisMgr.onMidAdStartCountdown(manager, adCountdown, adPlayDuration);
            }
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onAdCountDown(long lastTime) {
        // mMidCount is stored for every tick. Only the listener call is filtered to positive
        // values.
        manager.mMidCount = lastTime;
        if (manager.mLisMgr != null && lastTime > 0L) {
            manager.mLisMgr.onMidAdCountDown(manager, lastTime);
        }
    }

    @Override
    public void onAdCountDownCompletion() {
        try {
            if (manager.mMidAdBase != null) {
                // In continue-playing mode the main player is not paused and no 5303 event is
                // pushed. Only the pause ad is closed and the UI is told.
                if (manager.mMidAdBase.isContinuePlaying()) {
                    QLogUtil
                            .printTag("MediaPlayerManager.java", 0, 40, manager.TAG,
                                    "OnAdCountDownCompletion, IsContinuePlaying, notify UI");
                    if (manager.mPauseAdBase != null) {
                        manager.mPauseAdState = MediaPlayerManager.AD_STATE_NONE;
                        manager.mPauseAdBase.closeAd();
                    }
                    if (manager.mLisMgr != null) {
                        manager.mLisMgr.onMidAdEndCountdown(manager, manager.mMidAdBase.getDuration());
                    }
                } else {
                    if (manager.mMediaPlayer != null) {
                        long position = manager.mMediaPlayer.getCurrentPostion();
                        // If the player was already paused when the countdown ended, that is
                        // recorded in mIsPauseBeforeMidAdPlay. The later resume then leaves it
                        // paused instead of starting it.
                        if (manager.mMediaPlayer.isPauseing()) {
                            QLogUtil
                                    .printTag(
                                            "MediaPlayerManager.java",
                                            0,
                                            40,
                                            manager.TAG,
                                            (new StringBuilder(
                                                    "OnAdCountDownCompletion, pause state, position: "))
                                                    .append(position).append(", breakPosition: ")
                                                    .append(manager.mCurMidAdBreakTime.adBreakTime)
                                                    .toString());
                            manager.mIsPauseBeforeMidAdPlay = true;
                        } else {
                            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG,
                                    (new StringBuilder(
                                            "OnAdCountDownCompletion, start mid ad, position: "))
                                            .append(position).append(", breakPosition: ")
                                            .append(manager.mCurMidAdBreakTime.adBreakTime).toString());
                            try {
                                // A pause failure is only logged. The pause ad is still closed,
                                // the listener is told and the event is pushed.
                                manager.mMediaPlayer.pause();
                            } catch (Exception e) {
                                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG,
                                        (new StringBuilder("OnAdCountDownCompletion, pause exception: "))
                                                .append(e.toString()).toString());
                            }
                        }
                    } else {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG,
                                "OnAdCountDownCompletion, start mid ad, mediaplayer is null");
                    }
                    if (manager.mPauseAdBase != null) {
                        manager.mPauseAdState = MediaPlayerManager.AD_STATE_NONE;
                        manager.mPauseAdBase.closeAd();
                    }
                    if (manager.mLisMgr != null) {
                        // mMidAdBase is non-null here because of the outer check.
                        manager.mLisMgr.onMidAdEndCountdown(manager, manager.mMidAdBase.getDuration());
                    }
                    manager.pushEvent(5303, 0, 0, "", null);
                }
            }
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onAdCompletion(int currentPosition) {
        try {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, (new StringBuilder(
                    "OnMidAdCompletion, mgrState: ")).append(manager.mMgrState).toString());
            // Same sequence as onPlayAdError: mark DONE, resume if the manager allows, then
            // release, notify and push 5304.
            manager.mMidAdState = MediaPlayerManager.AD_STATE_DONE;
            manager.mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.AD_STATE_NONE;
            try {
                if (manager.mMgrState != MediaPlayerManager.STATE_PREPARED
                        && manager.mMgrState != MediaPlayerManager.STATE_RUNNING) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG,
                            (new StringBuilder("OnMidAdCompletion, mgr state error, so wait!, state: ")).append(
                                    manager.mMgrState).toString());
                } else {
                    manager.mMgrState = MediaPlayerManager.STATE_RUNNING;
                    manager.mIsContinuePlay = false;
                    if (!manager.mIsPauseBeforeMidAdPlay) {
                        manager.mMediaPlayer.start();
                    }
                }
            } catch (Exception e) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG,
                        (new StringBuilder("OnMidAdCompletion, Resume exception: ")).append(e.toString())
                                .toString());
            }
            manager.mIsPauseBeforeMidAdPlay = false;
            if (manager.mMidAdBase != null) {
                manager.mMidAdBase.release();
                manager.mMidAdBase = null;
            }
            if (manager.mLisMgr != null) {
                manager.mLisMgr.onMidAdPlayCompleted(manager);
            }
            manager.pushEvent(5304, 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onClickSkip(int currentPosition, boolean isSkipDirect, boolean isWarnerVideo) {
        try {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, (new StringBuilder(
                    "OnClickSkip, isskipDirect: ")).append(isSkipDirect).append(" isWarnerVideo: ")
                    .append(isWarnerVideo).toString());
            // A direct skip releases the ad first and then resumes without checking mMgrState,
            // unlike the completion path. It always sets STATE_RUNNING.
            if (isSkipDirect) {
                if (manager.mMidAdBase != null) {
                    manager.mMidAdBase.release();
                    manager.mMidAdBase = null;
                }
                manager.mMidAdState = MediaPlayerManager.AD_STATE_DONE;
                manager.mMidAdLastStateBeforeInterrunpt = MediaPlayerManager.AD_STATE_NONE;
                try {
                    // A missing mMediaPlayer ends up in this catch. The steps after it still run.
                    manager.mMgrState = MediaPlayerManager.STATE_RUNNING;
                    manager.mIsContinuePlay = false;
                    if (!manager.mIsPauseBeforeMidAdPlay) {
                        manager.mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG,
                            (new StringBuilder("OnMidAdCompletion, Resume exception: ")).append(e.toString())
                                    .toString());
                }
                manager.mIsPauseBeforeMidAdPlay = false;
                if (manager.mLisMgr != null) {
                    manager.mLisMgr.onMidAdPlayCompleted(manager);
                }
                manager.pushEvent(5304, 0, 0, "", null);
            } else if (manager.mLisMgr != null) {
                manager.mLisMgr.onAdSkipClick(manager, isWarnerVideo);
            } else {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, manager.TAG,
                        "OnClickSkip, lis is null, SkipAD");
            }
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    /**
     * Detail clicks on the mid ad are neither reported nor forwarded.
     */
    @Override
    public void onClickDetail() {

    }

    @Override
    public void onReturnClick(int currentPosition) {
        try {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, "OnReturnClick post");
            if (manager.mLisMgr != null) {
                manager.mLisMgr.onAdReturnClick(manager);
            }
        } catch (Exception e) {
            QLogUtil.e(manager.TAG, e);
        }
        return;
    }

    @Override
    public void onFullScreenClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, "OnFullScreenClick ");
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onAdFullScreenClick(manager);
        }
    }

    @Override
    public void onExitFullScreenClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, "OnExitFullScreenClick ");
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onAdExitFullScreenClick(manager);
        }
    }

    @Override
    public void onWarnerTipClick() {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG, "OnWarnerTipClick");
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onAdWarnerTipClick(manager);
        } else {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.TAG,
                    "OnWarnerTipClick, listener is null");
        }
    }

    @Override
    public void onCaptureSucceed(int id, long requestPosition, int width, int height, Bitmap bitMap,
            int mediaDataType) {
        QLogUtil.printTag(
                "MediaPlayerManager.java",
                0,
                40,
                manager.TAG,
                (new StringBuilder("ad onCaptureSucceed , id: ")).append(id).append(" , width: ")
                        .append(width).append(" height: ").append(height).append(", times: ")
                        .append(mediaDataType).toString());
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onCaptureImageSucceed(manager, id, width, height, bitMap);
        }
    }

    @Override
    public void onCaptureFailed(int id, int errCode) {
        QLogUtil.printTag(
                "MediaPlayerManager.java",
                0,
                10,
                manager.TAG,
                (new StringBuilder("onCaptureFailed , id: ")).append(id).append(", errCode: ")
                        .append(errCode).toString());
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onCaptureImageFailed(manager, id, errCode);
        }
    }

    @Override
    public void onLandingViewClosed() {
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onLandingViewClosed(manager);
        }
    }

    @Override
    public Object onCustomCommand(String cmd, Object param) {
        if (manager.mLisMgr != null) {
            // Returns null when no listener is set.
            return manager.mLisMgr.onAdCustonCommand(manager, cmd, param);
        }
        return null;
    }
}
