package com.tencent.qqlive.multimedia.tvkplayer.videoad;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;

import java.util.ArrayList;
import java.util.List;

class MidAdListener
    implements AdListener
{
    MidAdListener(TVKVideoMidAdImpl midAdImpl)
    {
        outer = midAdImpl;
    }

    public Object onCustomCommand(String command, Object param)
    {
        // Returns null when no outer listener is set.
        return outer.mVideoAdListener == null ? null : outer.mVideoAdListener.onCustomCommand(command, param);
    }

    public int getDevice()
    {
        return TVKVcSystemInfo.getPlayerLevel();
    }

    public void onFailed(ErrorCode errorcode)
    {
        TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", (new StringBuilder()).append("onFailed, errcode: ").append(errorcode.getCode()).append(" msg: ").append(errorcode.getMsg()).toString());
        // Only codes 101 and 200 mark that an ad report is still needed; code 200 also sets the
        // flag passed to onGetAdError.
        if(errorcode.getCode() == 101 || errorcode.getCode() == 200)
            outer.mIsNeedCallAdReport = true;
        // State is reset before onGetAdError, so anything the listener starts is not cleared by
        // this reset.
        outer.Reset();
        if(outer.mVideoAdListener != null)
        {
            boolean flag = false;
            if(errorcode.getCode() == 200)
                flag = true;
            outer.mVideoAdListener.onGetAdError(errorcode.getCode(), flag);
        }
    }

    /**
     * With skipAll true the whole ad break ends. Otherwise only the current clip is skipped: joint
     * play seeks inside one stream, and single play moves to the next URL or finishes after the
     * last one.
     */
    public void onForceSkipAd(boolean skipAll)
    {
        TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", (new StringBuilder()).append("onForceSkipAd: skipAll: ").append(skipAll).toString());
        if(skipAll)
        {
            try
            {
                // With no player this throws; the exception is logged and the skip still
                // completes.
                outer.mMediaPlayer.stopAsync();
                outer.mMediaPlayer = null;
            }
            catch(Exception exception1)
            {
                TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", exception1);
            }
            if(outer.mAdView != null)
            {
                outer.mAdView.close();
                outer.mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
            }
            outer.Reset();
            if(outer.mVideoAdListener != null)
                outer.mVideoAdListener.onAdCompletion(0);
        } else
        if(outer.USE_JOINT_PLAY)
        {
            if(outer.mMediaPlayer != null)
                try
                {
                    outer.mMediaPlayer.seekToNextClip();
                }
                catch(Exception exception)
                {
                    TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", exception);
                }
        } else
        {
            // Example: with 3 URLs, skipping at index 2 makes it 3, which equals the size, so the
            // break completes; otherwise the next clip plays.
            outer.mCurPlayIndex = outer.mCurPlayIndex + 1;
            if(outer.mCurPlayIndex == outer.mPlayUrlList.size())
            {
                int i = 0;
                if(outer.mAdView != null)
                {
                    // Played duration is read before informAdFinished and Reset.
                    i = outer.mAdView.getAdPlayedDuration();
                    outer.mAdView.informAdFinished();
                }
                outer.Reset();
                if(outer.mVideoAdListener != null)
                    outer.mVideoAdListener.onAdCompletion(i);
            } else
            {
                outer.doPlayForSinglePlay();
            }
        }
    }

    public void onFullScreenClicked()
    {
        TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onFullScreenClicked");
        if(outer.mVideoAdListener != null)
            outer.mVideoAdListener.onFullScreenClick();
    }

    public void onGetTickerInfoList(List<AdTickerInfo> list)
    {
    }

    public void onIvbDestoryed()
    {
    }

    public void onLandingViewClosed()
    {
        if(outer.mMediaPlayer == null)
        {
            TVKLogUtil.w("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onLandingViewClosed, mediaPlayer is null");
        } else
        {
            TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", (new StringBuilder()).append("onLandingViewClosed, mIsRequestPause: ").append(outer.mIsRequestPause).toString());
            try
            {
                // Restarts only when no pause was requested through onPauseApplied; otherwise the
                // player waits for onResumeApplied.
                if(!outer.mIsRequestPause)
                {
                    outer.mMediaPlayer.updateRenderSurface(outer.mDispView);
                    outer.mMediaPlayer.start();
                }
            }
            catch(Exception exception)
            {
                TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", exception);
            }
            // The listener hears of the close only when a player exists.
            if(outer.mVideoAdListener != null)
                outer.mVideoAdListener.onLandingViewClosed();
        }
    }

    public void onLandingViewPresented()
    {
    }

    public void onLandingViewWillPresent()
    {
        // onClickDetail fires even when there is no player to pause.
        if(outer.mVideoAdListener != null)
            outer.mVideoAdListener.onClickDetail();
        if(outer.mMediaPlayer == null)
        {
            TVKLogUtil.w("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onLandingViewWillPresent, mediaPlayer is null");
        } else
        {
            TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onLandingViewWillPresent,");
            try
            {
                outer.mMediaPlayer.pause();
            }
            catch(Exception exception)
            {
                TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", exception);
            }
        }
    }

    public void onPauseApplied()
    {
        TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onPauseAdApplied ");
        // Set even without a player, so a later landing view close does not restart playback.
        outer.mIsRequestPause = true;
        if(outer.mMediaPlayer != null)
            try
            {
                outer.mMediaPlayer.pause();
            }
            catch(Exception exception)
            {
                TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", exception);
            }
    }

    public void onReceiveAd(AdVideoItem[] adVideoItems, int i)
    {
        // Runs under the outer object's lock.
        synchronized(outer)
        {
            // Ads arriving with no ad view, or in the NONE or DONE state, are ignored.
            if(outer.mAdView == null || outer.mAdState == TVKVideoMidAdImpl.AdState.AD_STATE_DONE || outer.mAdState == TVKVideoMidAdImpl.AdState.AD_STATE_NONE)
            {
                TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", (new StringBuilder()).append("onReceiveAd state error, state: ").append(outer.mAdState).toString());
            } else
            if(adVideoItems == null)
            {
                TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onReceiveAd, array is null");
                // A null array ends the break as skipped, reporting 0 played.
                if(outer.mAdView != null)
                {
                    outer.mAdView.close();
                    outer.mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
                }
                outer.Reset();
                if(outer.mVideoAdListener != null)
                    outer.mVideoAdListener.onAdCompletion(0);
            } else
            {
                TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", (new StringBuilder()).append("onReceiveAd, type: ").append(i).append(", itmes: ").append(adVideoItems.length).append(", isWarner: ").append(outer.mAdView.isWarnerVideo()).toString());
                outer.mIsGetUrlOk = true;
                outer.mAllDuration = 0L;
                ArrayList firstUrls = new ArrayList();
                // stays true only if every ad item is already cached
                boolean allCached = true;
                for(int j = 0; j < adVideoItems.length; j++)
                {
                    // Total duration is the sum of the item durations, e.g. 15000 + 30000 = 45000,
                    // and is passed to onReceivedAd.
                    outer.mAllDuration = outer.mAllDuration + adVideoItems[j].getDuration();
                    // Only the first URL of each item is reported; an item with an empty URL list
                    // throws here, outside the try below.
                    firstUrls.add(adVideoItems[j].getUrlList().get(0));
                    if(!adVideoItems[j].isCache())
                        allCached = false;
                }

                // HLS is assumed only for a single streaming item.
                if(adVideoItems.length == 1 && adVideoItems[0].isStreaming())
                    outer.mIsHls = true;
                com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig.AdConfig adconfig = TVKConfigProcess.getAdConfig(outer.mVideoInfo.getCid());
                // Joint play stays on only if mid_ad_player is "self", the self player is
                // available, use_joint_play is set and the ad is not HLS. This method never
                // switches it back on.
                if(!com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig.AdPlayerConfig.globalConfig.mid_ad_player.equalsIgnoreCase("self") || !TVKPlayerStrategy.isSelfPlayerAvailable(outer.mContext) || !com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig.AdPlayerConfig.globalConfig.use_joint_play || outer.mIsHls)
                    outer.USE_JOINT_PLAY = false;
                if(outer.mVideoAdListener != null)
                    outer.mVideoAdListener.onReceivedAd(firstUrls, outer.mAllDuration, 0L);
                outer.mAdState = TVKVideoMidAdImpl.AdState.AD_STATE_CGIED;
                try
                {
                    // The download proxy is used only when some item is not cached, the config for
                    // this cid enables download, proxy use is on and P2P exists.
                    if(!allCached && adconfig.is_use_download && com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue() && TVKFactoryManager.getPlayManager() != null && TVKFactoryManager.getPlayManager().isExistP2P())
                    {
                        TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "use download local proxy ");
                        if(TVKFactoryManager.getPlayManager() != null)
                        {
                            TVKFactoryManager.getPlayManager().setCookie(outer.mUserInfo.getLoginCookie());
                            TVKFactoryManager.getPlayManager().pushEvent(6);
                            String packedUrl = TVKVideoAdUtils.PackOnlineUrlForDW(adVideoItems);
                            String advPlayResult = TVKFactoryManager.getPlayManager().startAdvPlay(packedUrl);
                            // An empty reply from startAdvPlay falls back to the plain item URLs;
                            // otherwise the URLs parsed from the returned XML are packed in as
                            // well.
                            if(outer.USE_JOINT_PLAY)
                            {
                                if(android.text.TextUtils.isEmpty(advPlayResult))
                                {
                                    outer.mPlayUrl = TVKVideoAdUtils.PackUrlForJointPlay(adVideoItems);
                                    outer.doPlayForJointPlay();
                                } else
                                {
                                    outer.mDwUrlList = TVKVideoAdUtils.parseDwXml(advPlayResult);
                                    outer.mPlayUrl = TVKVideoAdUtils.PackUrlForJointPlay(adVideoItems, outer.mDwUrlList);
                                    outer.doPlayForJointPlay();
                                }
                            } else
                            if(android.text.TextUtils.isEmpty(advPlayResult))
                            {
                                outer.mPlayUrlList = TVKVideoAdUtils.PackUrlForSinglePlay(adVideoItems);
                                outer.doPlayForSinglePlay();
                            } else
                            {
                                outer.mDwUrlList = TVKVideoAdUtils.parseDwXml(advPlayResult);
                                outer.mPlayUrlList = TVKVideoAdUtils.PackUrlForSinglePlay(adVideoItems, outer.mDwUrlList);
                                outer.doPlayForSinglePlay();
                            }
                        }
                    } else
                    if(outer.USE_JOINT_PLAY)
                    {
                        outer.mPlayUrl = TVKVideoAdUtils.PackUrlForJointPlay(adVideoItems);
                        outer.doPlayForJointPlay();
                    } else
                    {
                        outer.mPlayUrlList = TVKVideoAdUtils.PackUrlForSinglePlay(adVideoItems);
                        outer.doPlayForSinglePlay();
                    }
                }
                catch(Exception exception)
                {
                    // Any failure while packing or starting playback skips the ad as PLAY_FAILED,
                    // reports error 999 and resets.
                    TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onReceiveAd, pack Exception");
                    if(outer.mAdView != null)
                        outer.mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    if(outer.mVideoAdListener != null)
                        outer.mVideoAdListener.onPlayAdError(999, 0);
                    outer.Reset();
                }
            }
        }
    }

    public void onReceiveAdSelector(int i)
    {
    }

    public void onResumeApplied()
    {
        TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onResumeAdApplied ");
        // The pause request is cleared even when there is no player.
        outer.mIsRequestPause = false;
        if(outer.mMediaPlayer != null)
        {
            try
            {
                outer.mMediaPlayer.updateRenderSurface(outer.mDispView);
                outer.mMediaPlayer.start();
            }
            catch(Exception exception)
            {
                TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", exception);
            }
        }
    }

    public void onReturnClicked()
    {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape the return button
        // only leaves full screen.
        if(outer.mContext != null && outer.mContext.getResources() != null && outer.mContext.getResources().getConfiguration().orientation == 2)
        {
            TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
            if(outer.mVideoAdListener != null)
                outer.mVideoAdListener.onExitFullScreenClick();
        } else
        {
            TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onReturnClicked, return");
            // onReturnClick is always sent, with 0 when the played duration cannot be read.
            int i = 0;
            try
            {
                int j = outer.mAdView.getAdPlayedDuration();
                i = j;
            }
            catch(Exception exception)
            {
                TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", exception);
            }
            finally
            {
                if(outer.mVideoAdListener != null)
                    outer.mVideoAdListener.onReturnClick(i);
            }
        }
    }

    public void onSeekAd(int i)
    {
    }

    /**
     * Ads at least min_videosize_for_can_skip_video long, and warner videos when
     * isSpecielDealForSkipWarner is set, are left to the listener with flag false. Shorter ads are
     * stopped here and reported with flag true.
     */
    public void onSkipAdClicked()
    {
        if(outer.mAdView == null)
        {
            TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onSkipAdClicked adview is null");
        } else
        {
            com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig.AdConfig adconfig = TVKConfigProcess.getAdConfig(outer.mVideoInfo.getCid());
            if(adconfig == null)
            {
                TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onSkipAdClicked, config is null ");
            } else
            {
                int i = outer.mAdView.getVideoDuration();
                TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", (new StringBuilder()).append("onSkipAdClicked, videoDuration: ").append(i).append(" isWarnerVideo: ").append(outer.mAdView.isWarnerVideo()).append("minvideosize_skip: ").append(adconfig.min_videosize_for_can_skip_video).toString());
                int j = outer.mAdView.getAdPlayedDuration();
                if(i >= adconfig.min_videosize_for_can_skip_video)
                {
                    if(outer.mVideoAdListener != null)
                        outer.mVideoAdListener.onClickSkip(j, false, outer.mAdView.isWarnerVideo());
                } else
                if(outer.mAdView != null && outer.mAdView.isWarnerVideo() && adconfig.isSpecielDealForSkipWarner)
                {
                    if(outer.mVideoAdListener != null)
                        outer.mVideoAdListener.onClickSkip(j, false, outer.mAdView.isWarnerVideo());
                } else
                {
                    outer.mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
                    try
                    {
                        // A failed pause is ignored so the stop below still runs.
                        outer.mMediaPlayer.pause();
                    }
                    catch(Exception exception1) { }
                    try
                    {
                        outer.mMediaPlayer.stopAsync();
                        outer.mMediaPlayer = null;
                    }
                    catch(Exception exception)
                    {
                        TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", exception);
                    }
                    finally
                    {
                        // Reset and the listener call run even if stopping fails; the listener is
                        // told only if mAdView is still non-null after Reset.
                        outer.Reset();
                        if(outer.mVideoAdListener != null && outer.mAdView != null)
                            outer.mVideoAdListener.onClickSkip(j, true, outer.mAdView.isWarnerVideo());
                    }
                }
            }
        }
    }

    public void onVolumnChange(float f)
    {
        outer.setAudioGainRatio(f);
    }

    public void onWarnerTipClick()
    {
        TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "onWarnerTipClick ");
        if(outer.mVideoAdListener != null)
            outer.mVideoAdListener.onWarnerTipClick();
    }

    public int reportPlayPosition()
    {
        int i = 0;
        // Reports 0 once the break is done, or while playback is flagged to continue after a
        // surface loss.
        if(outer.mAdState != TVKVideoMidAdImpl.AdState.AD_STATE_DONE && !outer.mIsNeedContinuePlay)
        {
            if(outer.USE_JOINT_PLAY)
            {
                if(outer.mMediaPlayer != null)
                    i = (int)outer.mMediaPlayer.getCurrentPositionMs();
            } else
            {
                // sum of the clips already played plus the position in the current one
                for(int j = 0; j < outer.mCurPlayIndex; j++)
                    i = (int)((long)i + ((TVKAdPlayUrlInfo)outer.mPlayUrlList.get(j)).getDuration());

                // The current clip adds its position only while playing. Example: finished clips
                // of 15000 and 10000 plus 4000 into the third give 29000.
                if(outer.mMediaPlayer != null && outer.mAdState == TVKVideoMidAdImpl.AdState.AD_STATE_PLAYING)
                    i += (int)outer.mMediaPlayer.getCurrentPositionMs();
            }
        }
        return i;
    }

    final TVKVideoMidAdImpl outer;
}
