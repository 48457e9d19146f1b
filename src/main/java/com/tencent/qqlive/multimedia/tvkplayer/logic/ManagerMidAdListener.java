/*
 * Turns mid-roll ad callbacks into changes on the shared TVKMediaPlayerManager fields and into
 * notifications to its listener manager mLisMgr. An ad moves mMidAdState to 200003 when it is
 * received, 200004 when prepared, 200005 when play starts, and 200006 after an error, completion
 * or direct skip. When the countdown ends, the main player is interrupted according to
 * mMidAdPlayerType: type 0 stops and drops the main player, and any other type pauses it in place.
 * Completion, play error and direct skip then undo that interruption in the matching way, release
 * mMidAdBase and push event 5304.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;

import java.util.List;

/**
 * Keeps no state of its own; each callback reads and writes the manager's fields directly, so all
 * mid-ad state lives in the manager.
 */
class ManagerMidAdListener implements ITVKVideoMidAdBase.VideoMidAdListener {
    final TVKMediaPlayerManager manager;

    ManagerMidAdListener(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void onClickDetail() {
    }

    /**
     * Only for mMidAdPlayerType 0 does receiving the ad already start the listener's countdown;
     * onAdPrepared announces it again for any type when the countdown is positive.
     */
    public void onReceivedAd(List<String> adList, long duration, long countdown) {
        TVKLogUtil.i(this.manager.TAG, "OnReceivedMidAd, ");
        this.manager.mMidAdState = 200003;
        if(this.manager.mLisMgr != null && this.manager.mMidAdPlayerType == 0) {
            this.manager.mLisMgr.onMidAdStartCountdown(this.manager, countdown, duration);
        }
    }

    /**
     * A failed ad fetch only resets the mid-ad fields and frees the ad object; the main player is
     * not resumed or touched, and the listener is not told.
     */
    public void onGetAdError(int errorCode, boolean extraFlag) {
        TVKLogUtil.e(this.manager.TAG, "OnGetMidAdError post ad: , error: " + errorCode);
        try {
            this.manager.mMidAdState = 200006;
            // These are the same resets that onAdCompletion makes, so both paths leave
            // mMidAdState, mMidAdLastStateBeforeInterrupt and the pause flag at the same values.
            this.manager.mMidAdLastStateBeforeInterrupt = 200001;
            this.manager.mIsPauseBeforeMidAdPlay = false;
            if(this.manager.mMidAdBase != null) {
                this.manager.mMidAdBase.release();
                this.manager.mMidAdBase = null;
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * Handles a playback failure with the same sequence as onAdCompletion, so the listener sees a
     * failed mid ad through onMidAdPlayCompleted, just like a finished one.
     */
    public void onPlayAdError(int errorCode, int extra) {
        try {
            TVKLogUtil.e(this.manager.TAG, "OnPlayMidAdError error: " + errorCode);
            this.manager.mMidAdState = 200006;
            this.manager.mMidAdLastStateBeforeInterrupt = 200001;
            try {
                // Non-zero player types kept the main player and only paused it (see
                // onAdCountDownCompletion), so it is resumed here; type 0 discarded it and gets
                // message 900009 further down instead.
                if(this.manager.mMidAdPlayerType != 0) {
                    // Resume only when the manager state is 100005 or 100006; in any other state
                    // the resume is skipped and only logged, while the cleanup below still runs.
                    if(this.manager.mMgrState != 100005 && this.manager.mMgrState != 100006) {
                        TVKLogUtil.i(this.manager.TAG, "OnPlayMidAdError, mgr state error, so wait!, state: " + this.manager.mMgrState);
                    }
                    else {
                        this.manager.mMgrState = 100006;
                        this.manager.mIsContinuePlay = false;
                        // If the main player was already paused when the ad began, it stays
                        // paused; otherwise its render surface is pointed back at mVideoView
                        // before start().
                        if(!this.manager.mIsPauseBeforeMidAdPlay) {
                            this.manager.mMediaPlayer.updateRenderSurface(this.manager.mVideoView);
                            this.manager.mMediaPlayer.start();
                        }
                    }
                }
            }
            catch(Exception e) {
                // A resume failure is only logged, so the ad release, listener notification and
                // event below still run.
                TVKLogUtil.i(this.manager.TAG, "OnPlayMidAdError, Resume exception: " + e.toString());
            }

            // Cleared on every path, so the flag affects only the one resume it was set for.
            this.manager.mIsPauseBeforeMidAdPlay = false;
            if(this.manager.mMidAdBase != null) {
                this.manager.mMidAdBase.release();
                this.manager.mMidAdBase = null;
            }

            if(this.manager.mLisMgr != null) {
                this.manager.mLisMgr.onMidAdPlayCompleted(this.manager);
            }

            // Type 0 no longer has a main player to resume, so message 900009 is sent to the work
            // thread handler in place of a direct start.
            if(this.manager.mMidAdPlayerType == 0) {
                TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, 900009, 0, 0, null);
            }

            this.manager.pushEvent(5304, 0, 0, "", null);
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * Marks the ad prepared (200004), the only state from which onAdStartPlay will move it to
     * 200005, and pushes event 5305.
     */
    public void onAdPrepared(long countdown, long duration) {
        TVKLogUtil.i(this.manager.TAG, "OnMidAdPrepared, mgrState: " + this.manager.mMgrState + ", countdown: " + countdown + ", duraton: " + duration);
        try {
            this.manager.mMidAdState = 200004;
            this.manager.pushEvent(5305, 0, 0, "", null);
            // With a zero or negative countdown the listener hears no countdown start from this
            // callback.
            if(this.manager.mLisMgr != null && countdown > 0) {
                if(this.manager.mMidAdPlayerType == 0) {
                }

                this.manager.mLisMgr.onMidAdStartCountdown(this.manager, countdown, duration);
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * Every tick is stored in mMidCount, but only positive values reach the listener.
     */
    public void onAdCountDown(long countdown) {
        this.manager.mMidCount = countdown;
        if(this.manager.mLisMgr != null && countdown > 0) {
            this.manager.mLisMgr.onMidAdCountdown(this.manager, countdown);
        }
    }

    /**
     * Runs when the pre-ad countdown ends and decides how the main content makes way for the ad.
     * If the ad reports isContinuePlaying, the content is left alone and only onMidAdEndCountdown
     * fires. Otherwise the break position is saved, the main player is stopped or paused by player
     * type, the listener is told and event 5303 is pushed.
     */
    public void onAdCountDownCompletion() {
        int noBreakTime = 0;
        try {
            // With no mMidAdBase nothing happens at all, not even event 5306.
            if(this.manager.mMidAdBase != null) {
                this.manager.pushEvent(5306, 0, 0, "", null);
                if(this.manager.mMidAdBase.isContinuePlaying()) {
                    TVKLogUtil.i(this.manager.TAG, "OnAdCountDownCompletion, IsContinuePlaying, notify UI");
                    if(this.manager.mLisMgr != null) {
                        this.manager.mLisMgr.onMidAdEndCountdown(this.manager, this.manager.mMidAdBase.getDuration());
                    }
                }
                else {
                    if(this.manager.mMediaPlayer != null) {
                        if(this.manager.mMidAdPlayerType == 0) {
                            // Type 0 records the break position, stops and discards the main
                            // player and sets mMgrState to 100003; the ending paths later send
                            // message 900009 rather than restarting this player.
                            this.manager.mMidAdBreakPosition = this.manager.mMediaPlayer.getCurrentPositionMs();
                            this.manager.mMediaPlayer.stop();
                            this.manager.mMediaPlayer = null;
                            this.manager.mMgrState = 100003;
                            TVKLogUtil.i(this.manager.TAG, "MidAd OnAdCountDownCompletion, close current player.");
                        }
                        else {
                            // Other types keep the player. If it is already pausing,
                            // mIsPauseBeforeMidAdPlay is set so the ending paths skip start(); for
                            // example, content the user paused before the ad stays paused after
                            // it.
                            long position = this.manager.mMediaPlayer.getCurrentPositionMs();
                            this.manager.mMidAdBreakPosition = position;
                            if(this.manager.mMediaPlayer.isPausing()) {
                                TVKLogUtil.i(this.manager.TAG, "OnAdCountDownCompletion, pause state, position: " + position + ", breakPosition: " + (this.manager.mCurMidAdBreakTime != null ? this.manager.mCurMidAdBreakTime.adBreakTime : noBreakTime));
                                this.manager.mIsPauseBeforeMidAdPlay = true;
                            }
                            else {
                                TVKLogUtil.i(this.manager.TAG, "OnAdCountDownCompletion, start mid ad, position: " + position + ", breakPosition: " + (this.manager.mCurMidAdBreakTime != null ? this.manager.mCurMidAdBreakTime.adBreakTime : 0));
                                try {
                                    this.manager.mMediaPlayer.pause();
                                }
                                catch(Exception e) {
                                    // A pause failure is only logged, so the listener and event
                                    // 5303 below still fire.
                                    TVKLogUtil.i(this.manager.TAG, "OnAdCountDownCompletion, pause exception: " + e.toString());
                                }
                            }
                        }
                    }
                    else {
                        // With no main player there is nothing to interrupt, but the listener is
                        // still told and 5303 is still pushed.
                        TVKLogUtil.i(this.manager.TAG, "OnAdCountDownCompletion, start mid ad, mediaplayer is null");
                    }

                    if(this.manager.mLisMgr != null) {
                        this.manager.mLisMgr.onMidAdEndCountdown(this.manager, this.manager.mMidAdBase.getDuration());
                    }

                    this.manager.pushEvent(5303, 0, 0, "", null);
                }
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * Normal end of a mid ad; it uses the same steps as onPlayAdError, differing only in the log
     * text.
     */
    public void onAdCompletion(int type) {
        try {
            TVKLogUtil.i(this.manager.TAG, "OnMidAdCompletion, mgrState: " + this.manager.mMgrState);
            this.manager.mMidAdState = 200006;
            this.manager.mMidAdLastStateBeforeInterrupt = 200001;
            if(this.manager.mMidAdPlayerType != 0) {
                try {
                    // In a manager state other than 100005 or 100006 the kept main player is not
                    // started, yet the ad is still released and completion is still reported.
                    if(this.manager.mMgrState != 100005 && this.manager.mMgrState != 100006) {
                        TVKLogUtil.i(this.manager.TAG, "OnMidAdCompletion, mgr state error, so wait!, state: " + this.manager.mMgrState);
                    }
                    else {
                        this.manager.mMgrState = 100006;
                        this.manager.mIsContinuePlay = false;
                        if(!this.manager.mIsPauseBeforeMidAdPlay) {
                            this.manager.mMediaPlayer.updateRenderSurface(this.manager.mVideoView);
                            this.manager.mMediaPlayer.start();
                        }
                    }
                }
                catch(Exception e) {
                    TVKLogUtil.i(this.manager.TAG, "OnMidAdCompletion, Resume exception: " + e.toString());
                }
            }

            this.manager.mIsPauseBeforeMidAdPlay = false;
            if(this.manager.mMidAdBase != null) {
                this.manager.mMidAdBase.release();
                this.manager.mMidAdBase = null;
            }

            if(this.manager.mLisMgr != null) {
                this.manager.mLisMgr.onMidAdPlayCompleted(this.manager);
            }

            if(this.manager.mMidAdPlayerType == 0) {
                TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, 900009, 0, 0, null);
            }

            this.manager.pushEvent(5304, 0, 0, "", null);
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * Capture results from the ad are passed to the listener under this manager; captureTime is
     * dropped and times is only logged.
     */
    public void onCaptureSucceed(int id, long captureTime, int width, int height, Bitmap bitmap, int times) {
        TVKLogUtil.i(this.manager.TAG, "ad onCaptureSucceed , id: " + id + " , width: " + width + " height: " + height + ", times: " + times);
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
     * Only forwards the return click; ad state and playback are unchanged.
     */
    public void onReturnClick(int type) {
        try {
            TVKLogUtil.i(this.manager.TAG, "OnReturnClick post");
            if(this.manager.mLisMgr != null) {
                this.manager.mLisMgr.onAdReturnClick(this.manager);
            }
        }
        catch(Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
    }

    /**
     * A direct skip ends the ad at once with the completion cleanup, but the ad is released first
     * and a kept main player is resumed without checking mMgrState. A non-direct skip only hands
     * the decision to the listener through onAdSkipClick.
     */
    public void onClickSkip(int type, boolean isSkipDirect, boolean isWarnerVideo) {
        try {
            TVKLogUtil.i(this.manager.TAG, "OnClickSkip, isskipDirect: " + isSkipDirect + " isWarnerVideo: " + isWarnerVideo);
            if(isSkipDirect) {
                if(this.manager.mMidAdBase != null) {
                    this.manager.mMidAdBase.release();
                    this.manager.mMidAdBase = null;
                }

                this.manager.mMidAdState = 200006;
                this.manager.mMidAdLastStateBeforeInterrupt = 200001;
                if(this.manager.mMidAdPlayerType == 0) {
                    TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, 900009, 0, 0, null);
                }
                else {
                    try {
                        // Here mMgrState is set to 100006 whatever its previous value, unlike
                        // completion, which requires 100005 or 100006 first.
                        this.manager.mMgrState = 100006;
                        this.manager.mIsContinuePlay = false;
                        if(!this.manager.mIsPauseBeforeMidAdPlay) {
                            this.manager.mMediaPlayer.updateRenderSurface(this.manager.mVideoView);
                            this.manager.mMediaPlayer.start();
                        }
                    }
                    catch(Exception e) {
                        TVKLogUtil.i(this.manager.TAG, "OnMidAdCompletion, Resume exception: " + e.toString());
                    }
                }

                this.manager.mIsPauseBeforeMidAdPlay = false;
                if(this.manager.mLisMgr != null) {
                    this.manager.mLisMgr.onMidAdPlayCompleted(this.manager);
                }

                this.manager.pushEvent(5304, 0, 0, "", null);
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
     * These UI actions are forwarded only when mLisMgr is set; otherwise they are dropped
     * silently.
     */
    public void onFullScreenClick() {
        TVKLogUtil.i(this.manager.TAG, "OnFullScreenClick ");
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onAdFullScreenClick(this.manager);
        }
    }

    public void onExitFullScreenClick() {
        TVKLogUtil.i(this.manager.TAG, "OnExitFullScreenClick ");
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onAdExitFullScreenClick(this.manager);
        }
    }

    public void onLandingViewClosed() {
        if(this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onLandingViewClosed(this.manager);
        }
    }

    /**
     * Returns the listener's answer to a custom ad command, or null when no listener is set.
     */
    public Object onCustomCommand(String command, Object param) {
        return this.manager.mLisMgr != null ? this.manager.mLisMgr.onAdCustonCommand(this.manager, command, param) : null;
    }

    /**
     * Moves to 200005 only from 200004, so a start-play event that arrives before onAdPrepared or
     * after the ad has ended leaves the state unchanged.
     */
    public void onAdStartPlay() {
        if(this.manager.mMidAdState == 200004) {
            TVKLogUtil.i(this.manager.TAG, "mid ad start play.");
            this.manager.mMidAdState = 200005;
        }
    }
}
