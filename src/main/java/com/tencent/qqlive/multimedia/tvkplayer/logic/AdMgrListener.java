/*
 * Turns callbacks from the newer ad manager into actions on a shared TVKMediaPlayerManager,
 * reading and writing its fields directly. Ad events go to the manager's mid-ad handler. Mid-ad
 * break times are copied into the manager's own list of break records. Landing-page and pause-ad
 * callbacks pause or restart the manager's media player and push a matching event code. Queries
 * from the ad manager for playback position, user info and custom commands are answered from the
 * manager's player, user info and listener manager, falling back to 0 or null when those are
 * absent.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKAdBreakTimeInfo;

import java.util.ArrayList;
import java.util.List;

class AdMgrListener implements ITVKAdMgr.AdMgrListener {
    /**
     * Shared manager set once in the constructor; the callbacks change its fields directly, so
     * their effect depends on its current state.
     */
    final TVKMediaPlayerManager playerManager;

    AdMgrListener(TVKMediaPlayerManager manager) {
        this.playerManager = manager;
    }

    @Override
    public void onEvent(ITVKAdMgr.AdEvent adEvent, ITVKAdMgr.AdType adType, int adIndex, int tag, Object extraInfo) {
        if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_PRE) {
        }
        // Every event, whatever its ad type, is forwarded to the manager's mid-ad handler together
        // with the extra info.
        this.playerManager.handleOnReceiveNewMidAd(adEvent, adType, extraInfo);
    }

    @Override
    public void onReceivedMidAdBreakTime(List<TVKAdBreakTimeInfo> breakTimeList) {
        // A null list leaves the previous break list in place; a non-null list, even an empty one,
        // replaces it with a fresh list.
        if (breakTimeList != null) {
            this.playerManager.mMidAdBreakTimeList = new ArrayList();
            for (TVKAdBreakTimeInfo info : breakTimeList) {
                // Each incoming newvideoad-package item is copied field by field into the
                // videoad-package record type that the manager's list holds.
                com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo breakTimeInfo = new com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo();
                breakTimeInfo.adBreakKey = info.adBreakKey;
                breakTimeInfo.adBreakTime = info.adBreakTime;
                breakTimeInfo.index = info.index;
                breakTimeInfo.mPlayMode = info.mPlayMode;
                breakTimeInfo.requestAdType = info.requestAdType;
                this.playerManager.mMidAdBreakTimeList.add(breakTimeInfo);
            }
            // The player type becomes 2 only when at least one break time was copied, so an empty
            // list leaves mMidAdPlayerType unchanged.
            for (com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo breakTimeInfo2 : this.playerManager.mMidAdBreakTimeList) {
                this.playerManager.mMidAdPlayerType = 2;
                TVKLogUtil.i(this.playerManager.TAG, "OnReceivedMidAdBreakTime, breakTime: " + breakTimeInfo2.adBreakTime);
            }
        }
    }

    @Override
    public void onAdPrepared(ITVKAdMgr.AdType adType) {
    }

    @Override
    public void onClickSkip(ITVKAdMgr.AdType adType, int index, boolean willPlayAd, boolean playAdLater) {
    }

    @Override
    public void onReturnClick(ITVKAdMgr.AdType adType, int index) {
    }

    @Override
    public void onFullScreenClick(ITVKAdMgr.AdType adType) {
    }

    @Override
    public void onExitFullScreenClick(ITVKAdMgr.AdType adType) {
    }

    @Override
    public void onWarnerTipClick(ITVKAdMgr.AdType adType) {
        if (this.playerManager.mLisMgr != null) {
            this.playerManager.mLisMgr.onAdWarnerTipClick(this.playerManager);
        }
    }

    @Override
    public void onLandingViewWillPresent(ITVKAdMgr.AdType adType) {
        if (this.playerManager.mMediaPlayer != null) {
            try {
                // Failures while pausing are swallowed without logging, and the event below is
                // pushed only if pause returns normally.
                this.playerManager.mMediaPlayer.pause();
                this.playerManager.pushEvent(5401, 0, 0, "", null);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onLandingViewClosed(ITVKAdMgr.AdType adType) {
        if (this.playerManager.mMediaPlayer != null) {
            try {
                // The render surface is rebound to the manager's current video view before start,
                // so playback draws to that view.
                this.playerManager.mMediaPlayer.updateRenderSurface(this.playerManager.mVideoView);
                this.playerManager.mMediaPlayer.start();
                this.playerManager.pushEvent(5402, 0, 0, "", null);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPauseAdApplied(ITVKAdMgr.AdType adType) {
        if (this.playerManager.mMediaPlayer != null) {
            try {
                // Same pause-and-push sequence as the landing-page case, except that failures are
                // logged here.
                this.playerManager.mMediaPlayer.pause();
                this.playerManager.pushEvent(5401, 0, 0, "", null);
            } catch (Exception e) {
                TVKLogUtil.e(this.playerManager.TAG, e);
            }
        }
    }

    @Override
    public void onResumeAdApplied(ITVKAdMgr.AdType adType) {
        if (this.playerManager.mMediaPlayer != null) {
            try {
                this.playerManager.mMediaPlayer.updateRenderSurface(this.playerManager.mVideoView);
                this.playerManager.mMediaPlayer.start();
                this.playerManager.pushEvent(5402, 0, 0, "", null);
            } catch (Exception e) {
                TVKLogUtil.e(this.playerManager.TAG, e);
            }
        }
    }

    @Override
    public long onGetPlayerPosition(ITVKAdMgr.AdType adType) {
        // Stays 0 when there is no player or the position query throws, so the ad manager gets a
        // value in every case.
        long positoin = 0;
        if (this.playerManager.mMediaPlayer != null) {
            try {
                positoin = this.playerManager.mMediaPlayer.getCurrentPositionMs();
            } catch (Exception e) {
            }
        }
        return positoin;
    }

    @Override
    public void onMidAdCountDownStart(ITVKAdMgr.AdType adType, long countDown) {
    }

    @Override
    public void onMidAdCountDown(ITVKAdMgr.AdType adType, long countDown) {
    }

    @Override
    public void onMidAdCountDownCompletion(ITVKAdMgr.AdType adType) {
    }

    @Override
    public void onFinishScrollAd(ITVKAdMgr.AdType adType, int count) {
    }

    @Override
    public void onSwitchScrollAd(ITVKAdMgr.AdType adType, int adIndex, Object oldPlayInfo, Object newPlayInfo) {
    }

    @Override
    public TVKUserInfo onGetUserInfo() {
        return this.playerManager.mUserInfo;
    }

    @Override
    public Object onCustomCommand(ITVKAdMgr.AdType adType, String command, Object extraParam) {
        if (this.playerManager.mLisMgr != null) {
            // Returns whatever the listener manager produces, or null when no listener manager is
            // set.
            return this.playerManager.mLisMgr.onAdCustonCommand(this.playerManager, command, extraParam);
        }
        return null;
    }
}
