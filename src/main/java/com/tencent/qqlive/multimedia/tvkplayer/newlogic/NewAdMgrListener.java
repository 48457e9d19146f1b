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
    final TVKMediaPlayerManagerNew manager;

    NewAdMgrListener(TVKMediaPlayerManagerNew manager) {
        this.manager = manager;
    }

    /**
     * Every event, whatever the ad type, is passed to handleOnReceiveNewMidAd.
     */
    public void onEvent(ITVKAdMgr.AdEvent event, ITVKAdMgr.AdType adType, int arg1, int arg2, Object extra) {
        if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_PRE) {

        }
        manager.handleOnReceiveNewMidAd(event, adType, extra);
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
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onAdWarnerTipClick(manager);
        }
    }

    /**
     * Opening the landing view pauses the main player and pushes 5401. Closing it resumes the
     * player and pushes 5402. The pause-ad and resume-ad callbacks use the same pair.
     */
    public void onLandingViewWillPresent(ITVKAdMgr.AdType adType) {
        try {
            manager.mMediaPlayer.pause();
            manager.pushEvent(5401, 0, 0, "", null);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }

    public void onLandingViewClosed(ITVKAdMgr.AdType adType) {
        try {
            manager.mMediaPlayer.start();
            manager.pushEvent(5402, 0, 0, "", null);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }

    public void onPauseAdApplied(ITVKAdMgr.AdType adType) {
        try {
            manager.mMediaPlayer.pause();
            manager.pushEvent(5401, 0, 0, "", null);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }

    public void onResumeAdApplied(ITVKAdMgr.AdType adType) {
        try {
            manager.mMediaPlayer.start();
            manager.pushEvent(5402, 0, 0, "", null);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }

    /**
     * Any exception yields position 0, so callers cannot tell a failure from the start of
     * playback.
     */
    public long onGetPlayerPosition(ITVKAdMgr.AdType adType) {
        try {
            return manager.mMediaPlayer.getCurrentPositionMs();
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
        return manager.mUserInfo;
    }

    public Object onCustomCommand(ITVKAdMgr.AdType adType, String command, Object param)
    {
        if (manager.mLisMgr != null) {
            return manager.mLisMgr.onAdCustonCommand(manager, command, param);
        }
        return null;
    }
    /*
     * 成功或失败获取到广告 时刻回调
     * @param breakTimeList 列表
     */
    public void onReceivedMidAdBreakTime(List<TVKAdBreakTimeInfo> breakTimeList) {
        if (breakTimeList != null) {
            manager.mMidAdBreakTimeList = new ArrayList();
            // Copy into the player's own break time type
            for (TVKAdBreakTimeInfo breakTimeInfo : breakTimeList) {
                com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo copy = new com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo();
                copy.adBreakKey = breakTimeInfo.adBreakKey;
                copy.adBreakTime = breakTimeInfo.adBreakTime;
                copy.index = breakTimeInfo.index;
                copy.mPlayMode = breakTimeInfo.mPlayMode;
                copy.requestAdType = breakTimeInfo.requestAdType;
                manager.mMidAdBreakTimeList.add(copy);
            }
            // mMidAdPlayerType becomes 2 only if at least one break time was received.
            for (com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo breakTimeInfo : manager.mMidAdBreakTimeList) {
                manager.mMidAdPlayerType = 2;
                TVKLogUtil.i(manager.TAG, "OnReceivedMidAdBreakTime, breakTime: " + breakTimeInfo.adBreakTime);
            }
        }
    }
}
