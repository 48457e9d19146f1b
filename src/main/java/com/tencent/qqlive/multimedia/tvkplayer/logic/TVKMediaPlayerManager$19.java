package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;

import java.util.List;

/**
 * Listener for the mid-roll ad. Every end path (completion, play error, direct skip) branches on
 * mMidAdPlayerType the same way. With 0 it sends message 900009 to the work thread, because
 * countdown completion stopped and dropped the main player. With any other value it restarts the
 * paused main player in place.
 */
class TVKMediaPlayerManager$19 implements ITVKVideoMidAdBase.VideoMidAdListener {
    final TVKMediaPlayerManager this$0;

    TVKMediaPlayerManager$19(TVKMediaPlayerManager manager) {
        this.this$0 = manager;
    }

    public void onClickDetail() {
    }

    public void onReceivedAd(List<String> adList, long duration, long countdown) {
        TVKLogUtil.i(this.this$0.TAG, "OnReceivedMidAd, ");
        this.this$0.mMidAdState = 200003;
        if(this.this$0.mLisMgr != null && this.this$0.mMidAdPlayerType == 0) {
            this.this$0.mLisMgr.onMidAdStartCountdown(this.this$0, countdown, duration);
        }
    }

    /**
     * A fetch failure only clears the mid-ad fields and releases the ad. Unlike a play error, it
     * neither restarts the main player nor notifies onMidAdPlayCompleted or pushes an event.
     */
    public void onGetAdError(int errorCode, boolean extraFlag) {
        TVKLogUtil.e(this.this$0.TAG, "OnGetMidAdError post ad: , error: " + errorCode);
        try {
            this.this$0.mMidAdState = 200006;
            this.this$0.mMidAdLastStateBeforeInterrupt = 200001;
            this.this$0.mIsPauseBeforeMidAdPlay = false;
            if(this.this$0.mMidAdBase != null) {
                this.this$0.mMidAdBase.release();
                this.this$0.mMidAdBase = null;
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * A restart is tried only for a nonzero player type, and only when mMgrState is 100005 or
     * 100006. Any other manager state is logged and left alone. The inner try keeps a restart
     * failure from skipping the release, the listener notice and event 5304 that follow.
     */
    public void onPlayAdError(int errorCode, int extra) {
        try {
            TVKLogUtil.e(this.this$0.TAG, "OnPlayMidAdError error: " + errorCode);
            this.this$0.mMidAdState = 200006;
            this.this$0.mMidAdLastStateBeforeInterrupt = 200001;
            try {
                if(this.this$0.mMidAdPlayerType != 0) {
                    if(this.this$0.mMgrState != 100005 && this.this$0.mMgrState != 100006) {
                        TVKLogUtil.i(this.this$0.TAG, "OnPlayMidAdError, mgr state error, so wait!, state: " + this.this$0.mMgrState);
                    }
                    else {
                        this.this$0.mMgrState = 100006;
                        this.this$0.mIsContinuePlay = false;
                        // Playback restarts only if the main player was not already paused when
                        // the countdown ended. The render surface is rebound to mVideoView before
                        // start.
                        if(!this.this$0.mIsPauseBeforeMidAdPlay) {
                            this.this$0.mMediaPlayer.updateRenderSurface(this.this$0.mVideoView);
                            this.this$0.mMediaPlayer.start();
                        }
                    }
                }
            }
            catch(Exception e) {
                TVKLogUtil.i(this.this$0.TAG, "OnPlayMidAdError, Resume exception: " + e.toString());
            }

            // Cleared on every exit so the next mid ad begins with the pause flag false.
            this.this$0.mIsPauseBeforeMidAdPlay = false;
            if(this.this$0.mMidAdBase != null) {
                this.this$0.mMidAdBase.release();
                this.this$0.mMidAdBase = null;
            }

            if(this.this$0.mLisMgr != null) {
                this.this$0.mLisMgr.onMidAdPlayCompleted(this.this$0);
            }

            if(this.this$0.mMidAdPlayerType == 0) {
                TVKThreadUtil.sendMessage(this.this$0.mWorkThreadHandler, 900009, 0, 0, null);
            }

            this.this$0.pushEvent(5304, 0, 0, "", null);
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    public void onAdPrepared(long countdown, long duration) {
        TVKLogUtil.i(this.this$0.TAG, "OnMidAdPrepared, mgrState: " + this.this$0.mMgrState + ", countdown: " + countdown + ", duraton: " + duration);
        try {
            this.this$0.mMidAdState = 200004;
            this.this$0.pushEvent(5305, 0, 0, "", null);
            // A countdown of zero or less never starts the listener's countdown.
            if(this.this$0.mLisMgr != null && countdown > 0) {
                if(this.this$0.mMidAdPlayerType == 0) {
                }

                this.this$0.mLisMgr.onMidAdStartCountdown(this.this$0, countdown, duration);
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * The latest value is stored even when it is zero, but the listener only hears positive
     * values.
     */
    public void onAdCountDown(long countdown) {
        this.this$0.mMidCount = countdown;
        if(this.this$0.mLisMgr != null && countdown > 0) {
            this.this$0.mLisMgr.onMidAdCountdown(this.this$0, countdown);
        }
    }

    /**
     * Runs when the countdown ends. If the ad reports isContinuePlaying, the main player is left
     * untouched and only the UI is told. Otherwise the break position is saved first. With type 0
     * the player is then stopped, set to null and mMgrState becomes 100003. With any other type it
     * is paused, or, if it was already paused, mIsPauseBeforeMidAdPlay is set so the later restart
     * leaves it paused.
     */
    public void onAdCountDownCompletion() {
        int noBreakTime = 0;
        try {
            if(this.this$0.mMidAdBase != null) {
                this.this$0.pushEvent(5306, 0, 0, "", null);
                if(this.this$0.mMidAdBase.isContinuePlaying()) {
                    TVKLogUtil.i(this.this$0.TAG, "OnAdCountDownCompletion, IsContinuePlaying, notify UI");
                    if(this.this$0.mLisMgr != null) {
                        this.this$0.mLisMgr.onMidAdEndCountdown(this.this$0, this.this$0.mMidAdBase.getDuration());
                    }
                }
                else {
                    if(this.this$0.mMediaPlayer != null) {
                        if(this.this$0.mMidAdPlayerType == 0) {
                            // The position must be read before stop and the null assignment, after
                            // which it cannot be recovered.
                            this.this$0.mMidAdBreakPosition = this.this$0.mMediaPlayer.getCurrentPositionMs();
                            this.this$0.mMediaPlayer.stop();
                            this.this$0.mMediaPlayer = null;
                            this.this$0.mMgrState = 100003;
                            TVKLogUtil.i(this.this$0.TAG, "MidAd OnAdCountDownCompletion, close current player.");
                        }
                        else {
                            long position = this.this$0.mMediaPlayer.getCurrentPositionMs();
                            this.this$0.mMidAdBreakPosition = position;
                            if(this.this$0.mMediaPlayer.isPausing()) {
                                TVKLogUtil.i(this.this$0.TAG, "OnAdCountDownCompletion, pause state, position: " + position + ", breakPosition: " + (this.this$0.mCurMidAdBreakTime != null ? this.this$0.mCurMidAdBreakTime.adBreakTime : noBreakTime));
                                this.this$0.mIsPauseBeforeMidAdPlay = true;
                            }
                            else {
                                TVKLogUtil.i(this.this$0.TAG, "OnAdCountDownCompletion, start mid ad, position: " + position + ", breakPosition: " + (this.this$0.mCurMidAdBreakTime != null ? this.this$0.mCurMidAdBreakTime.adBreakTime : 0));
                                // Kept in its own try so a failing pause still lets the listener
                                // notice and event 5303 go out.
                                try {
                                    this.this$0.mMediaPlayer.pause();
                                }
                                catch(Exception e) {
                                    TVKLogUtil.i(this.this$0.TAG, "OnAdCountDownCompletion, pause exception: " + e.toString());
                                }
                            }
                        }
                    }
                    else {
                        TVKLogUtil.i(this.this$0.TAG, "OnAdCountDownCompletion, start mid ad, mediaplayer is null");
                    }

                    // Reached even when mMediaPlayer was null, so the UI still learns the
                    // countdown ended.
                    if(this.this$0.mLisMgr != null) {
                        this.this$0.mLisMgr.onMidAdEndCountdown(this.this$0, this.this$0.mMidAdBase.getDuration());
                    }

                    this.this$0.pushEvent(5303, 0, 0, "", null);
                }
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * Same teardown as onPlayAdError: state 200006, a guarded restart for a nonzero type, release,
     * listener notice, message 900009 for type 0, then event 5304.
     */
    public void onAdCompletion(int type) {
        try {
            TVKLogUtil.i(this.this$0.TAG, "OnMidAdCompletion, mgrState: " + this.this$0.mMgrState);
            this.this$0.mMidAdState = 200006;
            this.this$0.mMidAdLastStateBeforeInterrupt = 200001;
            if(this.this$0.mMidAdPlayerType != 0) {
                try {
                    if(this.this$0.mMgrState != 100005 && this.this$0.mMgrState != 100006) {
                        TVKLogUtil.i(this.this$0.TAG, "OnMidAdCompletion, mgr state error, so wait!, state: " + this.this$0.mMgrState);
                    }
                    else {
                        this.this$0.mMgrState = 100006;
                        this.this$0.mIsContinuePlay = false;
                        if(!this.this$0.mIsPauseBeforeMidAdPlay) {
                            this.this$0.mMediaPlayer.updateRenderSurface(this.this$0.mVideoView);
                            this.this$0.mMediaPlayer.start();
                        }
                    }
                }
                catch(Exception e) {
                    TVKLogUtil.i(this.this$0.TAG, "OnMidAdCompletion, Resume exception: " + e.toString());
                }
            }

            this.this$0.mIsPauseBeforeMidAdPlay = false;
            if(this.this$0.mMidAdBase != null) {
                this.this$0.mMidAdBase.release();
                this.this$0.mMidAdBase = null;
            }

            if(this.this$0.mLisMgr != null) {
                this.this$0.mLisMgr.onMidAdPlayCompleted(this.this$0);
            }

            if(this.this$0.mMidAdPlayerType == 0) {
                TVKThreadUtil.sendMessage(this.this$0.mWorkThreadHandler, 900009, 0, 0, null);
            }

            this.this$0.pushEvent(5304, 0, 0, "", null);
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    public void onCaptureSucceed(int id, long captureTime, int width, int height, Bitmap bitmap, int times) {
        TVKLogUtil.i(this.this$0.TAG, "ad onCaptureSucceed , id: " + id + " , width: " + width + " height: " + height + ", times: " + times);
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

    public void onReturnClick(int type) {
        try {
            TVKLogUtil.i(this.this$0.TAG, "OnReturnClick post");
            if(this.this$0.mLisMgr != null) {
                this.this$0.mLisMgr.onAdReturnClick(this.this$0);
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
    }

    /**
     * On a direct skip with a nonzero type, the main player restarts without the mMgrState
     * 100005/100006 check that completion and play error apply.
     */
    public void onClickSkip(int type, boolean isSkipDirect, boolean isWarnerVideo) {
        try {
            TVKLogUtil.i(this.this$0.TAG, "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
            if(isSkipDirect) {
                if(this.this$0.mMidAdBase != null) {
                    this.this$0.mMidAdBase.release();
                    this.this$0.mMidAdBase = null;
                }

                this.this$0.mMidAdState = 200006;
                this.this$0.mMidAdLastStateBeforeInterrupt = 200001;
                if(this.this$0.mMidAdPlayerType == 0) {
                    TVKThreadUtil.sendMessage(this.this$0.mWorkThreadHandler, 900009, 0, 0, null);
                }
                else {
                    try {
                        this.this$0.mMgrState = 100006;
                        this.this$0.mIsContinuePlay = false;
                        if(!this.this$0.mIsPauseBeforeMidAdPlay) {
                            this.this$0.mMediaPlayer.updateRenderSurface(this.this$0.mVideoView);
                            this.this$0.mMediaPlayer.start();
                        }
                    }
                    catch(Exception e) {
                        TVKLogUtil.i(this.this$0.TAG, "OnMidAdCompletion, Resume exception: " + e.toString());
                    }
                }

                this.this$0.mIsPauseBeforeMidAdPlay = false;
                if(this.this$0.mLisMgr != null) {
                    this.this$0.mLisMgr.onMidAdPlayCompleted(this.this$0);
                }

                this.this$0.pushEvent(5304, 0, 0, "", null);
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

    public void onFullScreenClick() {
        TVKLogUtil.i(this.this$0.TAG, "OnFullScreenClick ");
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onAdFullScreenClick(this.this$0);
        }
    }

    public void onExitFullScreenClick() {
        TVKLogUtil.i(this.this$0.TAG, "OnExitFullScreenClick ");
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onAdExitFullScreenClick(this.this$0);
        }
    }

    public void onLandingViewClosed() {
        if(this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onLandingViewClosed(this.this$0);
        }
    }

    public Object onCustomCommand(String command, Object param) {
        Object result = this.this$0.mLisMgr != null ? this.this$0.mLisMgr.onAdCustonCommand(this.this$0, command, param) : null;
        return result;
    }

    /**
     * The state moves to 200005 only from 200004. A start reported in any other state, such as
     * after an error, changes nothing.
     */
    public void onAdStartPlay() {
        if(this.this$0.mMidAdState == 200004) {
            TVKLogUtil.i(this.this$0.TAG, "mid ad start play.");
            this.this$0.mMidAdState = 200005;
        }
    }
}
