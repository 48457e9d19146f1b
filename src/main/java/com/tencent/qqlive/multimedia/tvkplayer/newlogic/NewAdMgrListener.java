package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKAdBreakTimeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新广告监听回调
 */

class NewAdMgrListener
        implements ITVKAdMgr.AdMgrListener {
    final TVKMediaPlayerManagerNew this$0;

    NewAdMgrListener(TVKMediaPlayerManagerNew manager) {
        this$0 = manager;
    }

    /**
     * Every event, whatever the ad type, is passed to handleOnReceiveNewMidAd.
     */
    public void onEvent(ITVKAdMgr.AdEvent event, ITVKAdMgr.AdType adType, int arg1, int arg2, Object extra) {
        if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_PRE) {

        }
        this$0.handleOnReceiveNewMidAd(event, adType, extra);
    }

    public void onAdPrepared(ITVKAdMgr.AdType adType) {
    }

    public void onClickSkip(ITVKAdMgr.AdType adType, int skipType, boolean isSkipDirect, boolean isWarnerVideo) {
    }

    public void onReturnClick(ITVKAdMgr.AdType adType, int type) {
    }

    public void onFullScreenClick(ITVKAdMgr.AdType adType) {
    }

    public void onExitFullScreenClick(ITVKAdMgr.AdType adType) {
    }

    public void onWarnerTipClick(ITVKAdMgr.AdType adType) {
        if (this$0.mLisMgr != null) {
            this$0.mLisMgr.onAdWarnerTipClick(this$0);
        }
    }

    /**
     * Opening the landing view pauses the main player and pushes 5401. Closing it resumes the
     * player and pushes 5402. The pause-ad and resume-ad callbacks use the same pair.
     */
    public void onLandingViewWillPresent(ITVKAdMgr.AdType adType) {
        try {
            this$0.mMediaPlayer.pause();
            this$0.pushEvent(5401, 0, 0, "", null);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG, e);
        }
    }

    public void onLandingViewClosed(ITVKAdMgr.AdType adType) {
        try {
            this$0.mMediaPlayer.start();
            this$0.pushEvent(5402, 0, 0, "", null);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG, e);
        }
    }

    public void onPauseAdApplied(ITVKAdMgr.AdType adType) {
        try {
            this$0.mMediaPlayer.pause();
            this$0.pushEvent(5401, 0, 0, "", null);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG, e);
        }
    }

    public void onResumeAdApplied(ITVKAdMgr.AdType adType) {
        try {
            this$0.mMediaPlayer.start();
            this$0.pushEvent(5402, 0, 0, "", null);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(this$0.TAG, e);
        }
    }

    /**
     * Any exception yields position 0, so callers cannot tell a failure from the start of
     * playback.
     */
    public long onGetPlayerPosition(ITVKAdMgr.AdType adType) {
        try {
            return this$0.mMediaPlayer.getCurrentPositionMs();
        } catch (Exception e) {
        }
        return 0L;
    }

    public void onMidAdCountDownStart(ITVKAdMgr.AdType adType, long time) {
    }

    public void onMidAdCountDown(ITVKAdMgr.AdType adType, long time) {
    }

    public void onMidAdCountDownCompletion(ITVKAdMgr.AdType adType) {
    }

    public void onFinishScrollAd(ITVKAdMgr.AdType adType, int type) {
    }

    public void onSwitchScrollAd(ITVKAdMgr.AdType adType, int type, Object oldAd, Object newAd) {
    }

    public TVKUserInfo onGetUserInfo() {
        return this$0.mUserInfo;
    }

    public Object onCustomCommand(ITVKAdMgr.AdType adType, String command, Object param)
    {
        if (this$0.mLisMgr != null) {
            return this$0.mLisMgr.onAdCustonCommand(this$0, command, param);
        }
        return null;
    }
    /*
     * 成功或失败获取到广告 时刻回调
     * @param breakTimeList 列表
     */
    public void onReceivedMidAdBreakTime(List<TVKAdBreakTimeInfo> breakTimeList) {
        if (breakTimeList != null) {
            this$0.mMidAdBreakTimeList = new ArrayList();
            // Copy into the player's own break time type
            for (TVKAdBreakTimeInfo breakTimeInfo : breakTimeList) {
                com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo copy = new com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo();
                copy.adBreakKey = breakTimeInfo.adBreakKey;
                copy.adBreakTime = breakTimeInfo.adBreakTime;
                copy.index = breakTimeInfo.index;
                copy.mPlayMode = breakTimeInfo.mPlayMode;
                copy.requestAdType = breakTimeInfo.requestAdType;
                this$0.mMidAdBreakTimeList.add(copy);
            }
            // mMidAdPlayerType becomes 2 only if at least one break time was received.
            for (com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo breakTimeInfo : this$0.mMidAdBreakTimeList) {
                this$0.mMidAdPlayerType = 2;
                TVKLogUtil.i(this$0.TAG, "OnReceivedMidAdBreakTime, breakTime: " + breakTimeInfo.adBreakTime);
            }
        }
    }
}
