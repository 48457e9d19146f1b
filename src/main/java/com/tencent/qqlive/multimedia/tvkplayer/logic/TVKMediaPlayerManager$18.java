package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;

/**
 * Listener the manager hands to its post-roll ad. Every callback reads and writes the manager's
 * fields directly, so the ad and the manager share one set of state.
 */
class TVKMediaPlayerManager$18 implements ITVKVideoPostRollAdBase.VideoPostRollAdListener {
    final TVKMediaPlayerManager this$0;

    TVKMediaPlayerManager$18(TVKMediaPlayerManager manager) {
        this.this$0 = manager;
    }

    public void onClickDetail() {
    }

    public void onReceivedAd(int type) {
        try {
            TVKLogUtil.i(this.this$0.TAG, "OnReceivedAd, ");
            this.this$0.mPostRollAdState = 200003;
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    public void onGetAdError(int errorCode) {
        try {
            TVKLogUtil.e(this.this$0.TAG, "OnGetAdError post ad: , error: " + errorCode);
            this.this$0.mPostRollAdState = 200006;
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * A play failure sets the same post-roll state as a fetch error, releases the ad and restores
     * the view's post-processing model. Completion is reported only when mMgrState is not 100006.
     * In that state the manager is left running and nothing is reset.
     */
    public void onPlayAdError(int errorCode, int extra) {
        try {
            TVKLogUtil.e(this.this$0.TAG, "OnPlayAdError error: " + errorCode);
            this.this$0.mPostRollAdState = 200006;
            // Release comes before nulling, and the null is what later callbacks such as
            // onAdPrepared check before touching the ad.
            if(this.this$0.mPostRollAdBase != null) {
                this.this$0.mPostRollAdBase.release();
                this.this$0.mPostRollAdBase = null;
            }

            if(this.this$0.mVideoView != null) {
                this.this$0.mVideoView.setPostProcessingModel(this.this$0.mViewVRModel);
            }

            if(this.this$0.mMgrState == 100006) {
                TVKLogUtil.e(this.this$0.TAG, "OnPlayAdError, player is running, so wait: mMgrState:" + this.this$0.mMgrState);
            }
            else {
                this.this$0.reset();
                if(this.this$0.mLisMgr != null) {
                    this.this$0.mLisMgr.onCompletion(this.this$0);
                }
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * If the ad was already released, this only logs and pushes no event. When mMgrState is
     * 100007, the ad either waits for a listener that handles onPostrollAdPrepared or starts at
     * once. In any other manager state it stays at 200004 without starting. Event 5308 is pushed
     * whenever the ad object exists.
     */
    public void onAdPrepared(long duration) {
        try {
            TVKLogUtil.i(this.this$0.TAG, "PostrollAd OnAdPrepared, mgrState: " + this.this$0.mMgrState + ", duration: " + duration);
            if(this.this$0.mPostRollAdBase == null) {
                TVKLogUtil.i(this.this$0.TAG, "PostrollAd OnAdPrepared, mPostRollAdBase is null , state: " + this.this$0.mMgrState);
            }
            else {
                this.this$0.mPostRollAdState = 200004;
                if(this.this$0.mMgrState == 100007) {
                    if(this.this$0.mLisMgr != null && this.this$0.mLisMgr.hasOnPostrollAdPrepared()) {
                        this.this$0.mLisMgr.onPostrollAdPrepared(this.this$0, duration);
                        this.this$0.pushEvent(510, 0, 0, "", null);
                    }
                    else {
                        this.this$0.mPostRollAdBase.startAd();
                        this.this$0.mPostRollAdState = 200005;
                    }
                }

                this.this$0.pushEvent(5308, 0, 0, "", null);
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * The manager is reset before the listener is notified, so onCompletion always sees the reset
     * manager.
     */
    public void onAdCompletion(int type) {
        try {
            TVKLogUtil.i(this.this$0.TAG, "OnAdCompletion post");
            if(this.this$0.mVideoView != null) {
                this.this$0.mVideoView.setPostProcessingModel(this.this$0.mViewVRModel);
            }

            this.this$0.reset();
            if(this.this$0.mLisMgr != null) {
                this.this$0.mLisMgr.onCompletion(this.this$0);
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    public void onCaptureSucceed(int id, long captureTime, int width, int height, Bitmap bitmap, int times) {
        TVKLogUtil.i(this.this$0.TAG, "ad onCaptureSucceed , id:" + id + ", width: " + width + " height: " + height + ", times: " + times);
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onCaptureImageSucceed(this.this$0, id, width, height, bitmap);
        }
    }

    public void onCaptureFailed(int id, int errCode) {
        TVKLogUtil.e(this.this$0.TAG, "onCaptureFailed , id: " + id + ", errCode: " + errCode);
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onCaptureImageFailed(this.this$0, id, errCode);
        }
    }

    /**
     * A direct skip tears down the same way as a play error but always resets and reports
     * completion. Otherwise the listener decides what a skip means, and without one the click is
     * only logged.
     */
    public void onClickSkip(int type, boolean isSkipDirect, boolean isWarnerVideo) {
        try {
            TVKLogUtil.i(this.this$0.TAG, "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
            if(isSkipDirect) {
                if(this.this$0.mPostRollAdBase != null) {
                    this.this$0.mPostRollAdBase.release();
                    this.this$0.mPostRollAdBase = null;
                }

                this.this$0.mPostRollAdState = 200006;
                if(this.this$0.mVideoView != null) {
                    this.this$0.mVideoView.setPostProcessingModel(this.this$0.mViewVRModel);
                }

                this.this$0.reset();
                if(this.this$0.mLisMgr != null) {
                    this.this$0.mLisMgr.onCompletion(this.this$0);
                }
            }
            else if(this.this$0.mLisMgr != null) {
                this.this$0.mLisMgr.onAdSkipClick(this.this$0, isWarnerVideo);
            }
            else {
                TVKLogUtil.e(this.this$0.TAG, "OnClickSkip, lis is null, SkipAD");
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    public void onWarnerTipClick() {
        TVKLogUtil.i(this.this$0.TAG, "OnWarnerTipClick");
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onAdWarnerTipClick(this.this$0);
        }
        else {
            TVKLogUtil.i(this.this$0.TAG, "OnWarnerTipClick, listener is null");
        }
    }

    /**
     * The work is posted to the work thread instead of running on the callback's thread. Nothing
     * happens when no handler exists.
     */
    public void onContinuePrepareing() {
        if(this.this$0.mWorkThreadHandler != null) {
            this.this$0.mWorkThreadHandler.post(new PostrollAdPreparingRunnable(this));
        }
    }

    public void onExitFullScreenClick() {
        TVKLogUtil.i(this.this$0.TAG, "OnExitFullScreenClick ");
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onAdExitFullScreenClick(this.this$0);
        }
    }

    public void onFullScreenClick() {
        TVKLogUtil.i(this.this$0.TAG, "OnFullScreenClick ");
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onAdFullScreenClick(this.this$0);
        }
    }

    public void onLandingViewClosed() {
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onLandingViewClosed(this.this$0);
        }
    }

    public void onReturnClick(int type) {
        try {
            TVKLogUtil.i(this.this$0.TAG, "OnReturnClick post");
            if(this.this$0.mVideoView != null) {
                this.this$0.mVideoView.setPostProcessingModel(this.this$0.mViewVRModel);
            }

            if(this.this$0.mLisMgr != null) {
                this.this$0.mLisMgr.onAdReturnClick(this.this$0);
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * Returns null when no listener is set.
     */
    public Object onCustomCommand(String command, Object param) {
        Object result = this.this$0.mLisMgr != null ? this.this$0.mLisMgr.onAdCustonCommand(this.this$0, command, param) : null;
        return result;
    }
}
