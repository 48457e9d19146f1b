/*
 * Turns post-roll ad callbacks into updates of the manager's mPostRollAdState and into listener
 * notifications, and finishes playback once the ad is over. The state goes to 200003 when the ad
 * is received, 200004 when prepared, 200005 once started here, and 200006 on a fetch error, play
 * error or direct skip. Completion, play error and direct skip end with one sequence: restore
 * mViewVRModel on the video view, call manager.reset(), then report onCompletion to the listener.
 * Starting a prepared ad requires mMgrState 100007, and a listener may take over the start.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;

/**
 * Holds only the manager; every callback works on that manager's fields.
 */
class PostRollAdListener implements ITVKVideoPostRollAdBase.VideoPostRollAdListener {
    final TVKMediaPlayerManager manager;

    PostRollAdListener(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void onClickDetail() {
    }

    public void onReceivedAd(int type) {
        try {
            TVKLogUtil.i(this.manager.TAG, "OnReceivedAd, ");
            this.manager.mPostRollAdState = 200003;
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * A fetch error only marks the ad 200006; unlike onPlayAdError, it neither releases the ad
     * object nor resets the manager.
     */
    public void onGetAdError(int errorCode) {
        try {
            TVKLogUtil.e(this.manager.TAG, "OnGetAdError post ad: , error: " + errorCode);
            this.manager.mPostRollAdState = 200006;
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    public void onPlayAdError(int errorCode, int extra) {
        try {
            TVKLogUtil.e(this.manager.TAG, "OnPlayAdError error: " + errorCode);
            this.manager.mPostRollAdState = 200006;
            if(this.manager.mPostRollAdBase != null) {
                this.manager.mPostRollAdBase.release();
                this.manager.mPostRollAdBase = null;
            }

            if(this.manager.mVideoView != null) {
                this.manager.mVideoView.setPostProcessingModel(this.manager.mViewVRModel);
            }

            // With mMgrState at 100006 the reset and onCompletion are skipped and only logged,
            // although the ad is already released; in any other state playback is finished at
            // once.
            if(this.manager.mMgrState == 100006) {
                TVKLogUtil.e(this.manager.TAG, "OnPlayAdError, player is running, so wait: mMgrState:" + this.manager.mMgrState);
            }
            else {
                this.manager.reset();
                if(this.manager.mLisMgr != null) {
                    this.manager.mLisMgr.onCompletion(this.manager);
                }
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    public void onAdPrepared(long duration) {
        try {
            TVKLogUtil.i(this.manager.TAG, "PostrollAd OnAdPrepared, mgrState: " + this.manager.mMgrState + ", duration: " + duration);
            // A prepare callback that arrives while mPostRollAdBase is null is only logged and
            // changes no state.
            if(this.manager.mPostRollAdBase == null) {
                TVKLogUtil.i(this.manager.TAG, "PostrollAd OnAdPrepared, mPostRollAdBase is null , state: " + this.manager.mMgrState);
            }
            else {
                this.manager.mPostRollAdState = 200004;
                // The ad is started only when mMgrState is 100007. If the listener has
                // onPostrollAdPrepared, it receives the duration and event 510 is pushed, leaving
                // the start to it and the state at 200004; otherwise startAd() runs here and the
                // state becomes 200005. In other manager states the ad stays prepared.
                if(this.manager.mMgrState == 100007) {
                    if(this.manager.mLisMgr != null && this.manager.mLisMgr.hasOnPostrollAdPrepared()) {
                        this.manager.mLisMgr.onPostrollAdPrepared(this.manager, duration);
                        this.manager.pushEvent(510, 0, 0, "", null);
                    }
                    else {
                        this.manager.mPostRollAdBase.startAd();
                        this.manager.mPostRollAdState = 200005;
                    }
                }

                this.manager.pushEvent(5308, 0, 0, "", null);
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * Unlike the error and skip paths, this method does not release mPostRollAdBase or change
     * mPostRollAdState; it restores the view model, resets the manager and reports onCompletion.
     */
    public void onAdCompletion(int type) {
        try {
            TVKLogUtil.i(this.manager.TAG, "OnAdCompletion post");
            if(this.manager.mVideoView != null) {
                this.manager.mVideoView.setPostProcessingModel(this.manager.mViewVRModel);
            }

            this.manager.reset();
            if(this.manager.mLisMgr != null) {
                this.manager.mLisMgr.onCompletion(this.manager);
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * Capture results are forwarded to the listener without captureTime; times is only logged.
     */
    public void onCaptureSucceed(int id, long captureTime, int width, int height, Bitmap bitmap, int times) {
        TVKLogUtil.i(this.manager.TAG, "ad onCaptureSucceed , id:" + id + ", width: " + width + " height: " + height + ", times: " + times);
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageSucceed(this.manager, id, width, height, bitmap);
        }
    }

    public void onCaptureFailed(int id, int errCode) {
        TVKLogUtil.e(this.manager.TAG, "onCaptureFailed , id: " + id + ", errCode: " + errCode);
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageFailed(this.manager, id, errCode);
        }
    }

    /**
     * A direct skip releases the ad, marks it 200006 and finishes playback as onPlayAdError does,
     * but without holding back on mMgrState; otherwise the listener decides through onAdSkipClick,
     * and with no listener the click is only logged.
     */
    public void onClickSkip(int type, boolean isSkipDirect, boolean isWarnerVideo) {
        try {
            TVKLogUtil.i(this.manager.TAG, "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
            if(isSkipDirect) {
                if(this.manager.mPostRollAdBase != null) {
                    this.manager.mPostRollAdBase.release();
                    this.manager.mPostRollAdBase = null;
                }

                this.manager.mPostRollAdState = 200006;
                if(this.manager.mVideoView != null) {
                    this.manager.mVideoView.setPostProcessingModel(this.manager.mViewVRModel);
                }

                this.manager.reset();
                if(this.manager.mLisMgr != null) {
                    this.manager.mLisMgr.onCompletion(this.manager);
                }
            }
            else if(this.manager.mLisMgr != null) {
                this.manager.mLisMgr.onAdSkipClick(this.manager, isWarnerVideo);
            }
            else {
                TVKLogUtil.e(this.manager.TAG, "OnClickSkip, lis is null, SkipAD");
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    public void onWarnerTipClick() {
        TVKLogUtil.i(this.manager.TAG, "OnWarnerTipClick");
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onAdWarnerTipClick(this.manager);
        }
        else {
            TVKLogUtil.i(this.manager.TAG, "OnWarnerTipClick, listener is null");
        }
    }

    /**
     * Moves further preparing onto the work thread by posting a PostrollAdPreparingRunnable built
     * on this listener; with no mWorkThreadHandler the call does nothing.
     */
    public void onContinuePrepareing() {
        if(this.manager.mWorkThreadHandler != null) {
            this.manager.mWorkThreadHandler.post(new PostrollAdPreparingRunnable(this));
        }
    }

    public void onExitFullScreenClick() {
        TVKLogUtil.i(this.manager.TAG, "OnExitFullScreenClick ");
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onAdExitFullScreenClick(this.manager);
        }
    }

    public void onFullScreenClick() {
        TVKLogUtil.i(this.manager.TAG, "OnFullScreenClick ");
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onAdFullScreenClick(this.manager);
        }
    }

    public void onLandingViewClosed() {
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onLandingViewClosed(this.manager);
        }
    }

    /**
     * Restores the view model but, unlike the ending paths, does not reset the manager; only the
     * listener is told.
     */
    public void onReturnClick(int type) {
        try {
            TVKLogUtil.i(this.manager.TAG, "OnReturnClick post");
            if(this.manager.mVideoView != null) {
                this.manager.mVideoView.setPostProcessingModel(this.manager.mViewVRModel);
            }

            if(this.manager.mLisMgr != null) {
                this.manager.mLisMgr.onAdReturnClick(this.manager);
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * Returns the listener's answer to the custom command, or null when no listener is set.
     */
    public Object onCustomCommand(String command, Object param) {
        return this.manager.mLisMgr != null ? this.manager.mLisMgr.onAdCustonCommand(this.manager, command, param) : null;
    }
}
