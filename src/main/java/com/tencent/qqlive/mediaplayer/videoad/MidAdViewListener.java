/*
 * Receives the ad SDK's AdListener callbacks for a mid-roll ad and maps them onto VideoMidAdImpl's
 * shared state and player. onReceiveAd is the main path. It checks the state, totals the ad
 * durations and chooses between joint play, which uses one combined URL in mPlayUrl, and single
 * play, which uses a per-clip list stepped through by mCurPlayIndex. It can route the URLs through
 * the download proxy, then starts playback. The other callbacks turn SDK and user actions such as
 * pause, resume, skip, return and the landing page into player calls and mVideoAdListener
 * notifications. The ending paths call impl.Reset() before telling the listener how the ad ended.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.ads.view.AdView;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdView.SkipCause;
import com.tencent.ads.view.ErrorCode;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.AdConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.ArrayList;
import java.util.List;

class MidAdViewListener implements AdListener {
   final VideoMidAdImpl impl;

   MidAdViewListener(VideoMidAdImpl impl) {
      this.impl = impl;
   }

   /**
    * Answers the SDK's device query with VcSystemInfo's player level.
    */
   public int getDevice() {
      return VcSystemInfo.getPlayerLevel();
   }

   public void onFailed(ErrorCode errorCode) {
      QLogUtil.printTag("VideoMidAdImpl.java", 0, 10, "MediaPlayerMgr", "onFailed, errcode: " + errorCode.getCode() + " msg: " + errorCode.getMsg());
      // Only codes 101 and 200 set the report flag. Every error resets and notifies the listener,
      // whose second argument is true only for code 200.
      if(errorCode.getCode() == 101 || errorCode.getCode() == 200) {
         this.impl.mIsNeedCallAdReport = true;
      }

      this.impl.Reset();
      if(this.impl.mVideoAdListener != null) {
         this.impl.mVideoAdListener.onGetAdError(errorCode.getCode(), errorCode.getCode() == 200);
      }

   }

   public void onReceiveAd(AdVideoItem[] items, int type) {
      // Holds the impl's lock so the state checks and the move to AD_STATE_CGIED cannot interleave
      // with other code synchronized on the same object.
      synchronized(this.impl) {
         // Ads that arrive with no view, or while the state is DONE or NONE, are only logged and
         // ignored.
         if(this.impl.mAdView == null || this.impl.mAdState == VideoMidAdImpl.AdState.AD_STATE_DONE || this.impl.mAdState == VideoMidAdImpl.AdState.AD_STATE_NONE) {
            QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onReceiveAd state error, state: " + String.valueOf(this.impl.mAdState));
         } else if(items == null) {
            QLogUtil.printTag("VideoMidAdImpl.java", 0, 10, "MediaPlayerMgr", "onReceiveAd, array is null");
            // A null array is treated as an empty ad: the view is closed, an OTHER_REASON skip is
            // reported, the state is reset and the listener gets completion with 0 played.
            if(this.impl.mAdView != null) {
               this.impl.mAdView.close();
               this.impl.mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
            }

            this.impl.Reset();
            if(this.impl.mVideoAdListener != null) {
               this.impl.mVideoAdListener.onAdCompletion(0);
            }
         } else {
            QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onReceiveAd, type: " + type + ", itmes: " + items.length + ", isWarner: " + this.impl.mAdView.isWarnerVideo());
            this.impl.mIsGetUrlOk = true;
            this.impl.mAllDuration = 0L;
            List urlList = new ArrayList();
            boolean isAllCached = true;
            // Totals the durations of all items and collects only the first URL of each; for
            // example, items of 15 and 30 give mAllDuration 45. isAllCached stays true only if
            // every item is cached.
            for(int index = 0; index < items.length; ++index) {
               this.impl.mAllDuration = this.impl.mAllDuration + items[index].getDuration();
               urlList.add(items[index].getUrlList().get(0));
               if(!items[index].isCache()) {
                  isAllCached = false;
               }
            }

            // HLS mode is set only for a single streaming item; several items never set it.
            if(items.length == 1 && items[0].isStreaming()) {
               this.impl.mIsHls = true;
            }

            MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(this.impl.mVideoInfo.getCid());
            // joint play needs the self player and is not used for HLS ads
            if(!MediaPlayerConfig.AdConfig.mid_ad_player.equalsIgnoreCase("self") || !PlayerStrategy.isSelfPlayerAvailable(this.impl.mContext) || !MediaPlayerConfig.AdConfig.use_joint_play || this.impl.mIsHls) {
               // The player setting is compared with "self" case-insensitively, and use_joint_play
               // must also be on. This method only ever clears USE_JOINT_PLAY and never sets it to
               // true.
               this.impl.USE_JOINT_PLAY = false;
            }

            if(this.impl.mVideoAdListener != null) {
               this.impl.mVideoAdListener.onReceivedAd(urlList, this.impl.mAllDuration);
            }

            // The listener receives the URLs and the total duration before the state moves to
            // AD_STATE_CGIED and playback starts.
            this.impl.mAdState = VideoMidAdImpl.AdState.AD_STATE_CGIED;

            try {
               // The proxy path needs all of these: at least one uncached item, download enabled
               // in the ad config, the proxy enabled, a play manager that reports P2P, and a
               // non-TV device. Otherwise the URLs are packed straight from the items.
               if(!isAllCached && adConfig.is_use_download && MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null && FactoryManager.getPlayManager().isExistP2P() && !PlayerStrategy.IS_TV) {
                  QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "use download local proxy ");
                  if(PlayerStrategy.IS_TV && this.impl.mIsHls && FactoryManager.getPlayManager() != null) {
                     QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "TV & HLS");
                     FactoryManager.getPlayManager().setCookie(this.impl.mUserInfo.getLoginCookie());
                     FactoryManager.getPlayManager().pushEvent(6);
                     this.impl.mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
                     this.impl.mDWPlayID = FactoryManager.getPlayManager().StartPlayByUrl(0, 3, 2, "", "", 0, false, TencentVideo.getStaGuid(), 0, 0, ((AdPlayUrlInfo)this.impl.mPlayUrlList.get(0)).getPlayUrl());
                     String proxyUrl = FactoryManager.getPlayManager().buildPlayURLMP4(this.impl.mDWPlayID, false);
                     if(!TextUtils.isEmpty(proxyUrl)) {
                        ((AdPlayUrlInfo)this.impl.mPlayUrlList.get(0)).setPlayUrl(proxyUrl);
                     }

                     this.impl.doPlayForSinglePlay();
                  } else if(FactoryManager.getPlayManager() != null) {
                     FactoryManager.getPlayManager().setCookie(this.impl.mUserInfo.getLoginCookie());
                     FactoryManager.getPlayManager().pushEvent(6);
                     String onlineUrls = VideoAdUtils.PackOnlineUrlForDW(items);
                     // The online URLs are handed to the play manager. An empty reply means the
                     // clips are packed from the items alone; otherwise the parsed list is stored
                     // in mDwUrlList and merged in.
                     String dwXml = FactoryManager.getPlayManager().startAdvPlay(onlineUrls);
                     // Joint play fills the single mPlayUrl, while single play fills mPlayUrlList,
                     // which is played one clip at a time.
                     if(this.impl.USE_JOINT_PLAY) {
                        if(TextUtils.isEmpty(dwXml)) {
                           this.impl.mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items);
                           this.impl.doPlayForJointPlay();
                        } else {
                           this.impl.mDwUrlList = VideoAdUtils.parseDwXml(dwXml);
                           this.impl.mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items, this.impl.mDwUrlList);
                           this.impl.doPlayForJointPlay();
                        }
                     } else if(TextUtils.isEmpty(dwXml)) {
                        this.impl.mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
                        this.impl.doPlayForSinglePlay();
                     } else {
                        this.impl.mDwUrlList = VideoAdUtils.parseDwXml(dwXml);
                        this.impl.mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items, this.impl.mDwUrlList);
                        this.impl.doPlayForSinglePlay();
                     }
                  }
               } else if(this.impl.USE_JOINT_PLAY) {
                  this.impl.mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items);
                  this.impl.doPlayForJointPlay();
               } else {
                  this.impl.mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
                  this.impl.doPlayForSinglePlay();
               }
            } catch (Exception e) {
               // Any exception while packing or starting playback counts as a play failure: the
               // view is told PLAY_FAILED, the listener gets error 999, and then the state is
               // reset.
               QLogUtil.printTag("VideoMidAdImpl.java", 0, 10, "MediaPlayerMgr", "onReceiveAd, pack Exception");
               if(this.impl.mAdView != null) {
                  this.impl.mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
               }

               if(this.impl.mVideoAdListener != null) {
                  this.impl.mVideoAdListener.onPlayAdError(999, 0);
               }

               this.impl.Reset();
            }
         }
      }
   }

   public void onReceiveAdSelector(int selector) {
   }

   public void onVolumnChange(float ratio) {
      // Forwards the SDK's volume ratio to the impl's audio gain.
      this.impl.setAudioGainRatio(ratio);
   }

   public Object onCustomCommand(String command, Object param) {
      // Returns null when no listener is set.
      return this.impl.mVideoAdListener != null?this.impl.mVideoAdListener.onCustomCommand(command, param):null;
   }

   public void onPauseApplied() {
      QLogUtil.printTag("VideoMidAdImpl.java", 0, 10, "MediaPlayerMgr", "onPauseAdApplied ");
      // The flag is set even when no player exists, and it stops onLandingViewClosed from
      // restarting the paused ad.
      this.impl.mIsRequestPause = true;
      if(this.impl.mMediaPlayer != null) {
         try {
            this.impl.mMediaPlayer.pause();
         } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
         }
      }

   }

   public void onResumeApplied() {
      QLogUtil.printTag("VideoMidAdImpl.java", 0, 10, "MediaPlayerMgr", "onResumeAdApplied ");
      // Clearing the flag lets a later landing-page close start playback again.
      this.impl.mIsRequestPause = false;
      if(this.impl.mMediaPlayer != null) {
         try {
            this.impl.mMediaPlayer.start();
         } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
         }
      }

   }

   public void onSkipAdClicked() {
      if(this.impl.mAdView == null) {
         QLogUtil.printTag("VideoMidAdImpl.java", 0, 10, "MediaPlayerMgr", "onSkipAdClicked adview is null");
      } else {
         MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(this.impl.mVideoInfo.getCid());
         if(adConfig == null) {
            QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onSkipAdClicked, config is null ");
         } else {
            int videoDuration = this.impl.mAdView.getVideoDuration();
            QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onSkipAdClicked, videoDuration: " + videoDuration + " isWarnerVideo: " + this.impl.mAdView.isWarnerVideo() + "minvideosize_skip: " + adConfig.min_videosize_for_can_skip_video);
            int playedDuration = this.impl.mAdView.getAdPlayedDuration();
            // Skipping is acted on only when the duration is below
            // min_videosize_for_can_skip_video. For example, with a threshold of 30, a duration of
            // 15 takes the skip path, while a duration of 30 or more only notifies the listener,
            // with false as the second argument.
            if(videoDuration < adConfig.min_videosize_for_can_skip_video) {
               // Below the threshold, a warner video under isSpecielDealForSkipWarner is not
               // stopped; the listener is only notified, with false.
               if(this.impl.mAdView != null && this.impl.mAdView.isWarnerVideo() && adConfig.isSpecielDealForSkipWarner) {
                  if(this.impl.mVideoAdListener != null) {
                     this.impl.mVideoAdListener.onClickSkip(playedDuration, false, this.impl.mAdView.isWarnerVideo());
                  }
               } else {
                  this.impl.mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);

                  try {
                     // If the player is already null, pause and stopAsync both throw; the first
                     // exception is swallowed and the second is logged.
                     this.impl.mMediaPlayer.pause();
                  } catch (Exception e) {
                  }

                  try {
                     this.impl.mMediaPlayer.stopAsync();
                     this.impl.mMediaPlayer = null;
                  } catch (Exception e) {
                     QLogUtil.e("MediaPlayerMgr", e);
                  } finally {
                     // Reset and onClickSkip with true run in finally, so they happen even when
                     // stopping the player fails.
                     this.impl.Reset();
                     if(this.impl.mVideoAdListener != null) {
                        this.impl.mVideoAdListener.onClickSkip(playedDuration, true, this.impl.mAdView.isWarnerVideo());
                     }

                  }

               }
            } else if(this.impl.mVideoAdListener != null) {
               this.impl.mVideoAdListener.onClickSkip(playedDuration, false, this.impl.mAdView.isWarnerVideo());
            }
         }
      }

   }

   public void onFullScreenClicked() {
      QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onFullScreenClicked");
      if(this.impl.mVideoAdListener != null) {
         this.impl.mVideoAdListener.onFullScreenClick();
      }

   }

   public void onReturnClicked() {
      // Outside landscape, or when the context or its resources are missing, the tap counts as a
      // return and reports the played duration. In landscape it only asks the listener to leave
      // full screen.
      if(this.impl.mContext == null || this.impl.mContext.getResources() == null || this.impl.mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
         QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onReturnClicked, return");

         int playedDuration = 0;
         // The played duration stays 0 if the view call throws, and the listener is notified from
         // finally either way.
         try {
            playedDuration = this.impl.mAdView.getAdPlayedDuration();
         } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
         } finally {
            if(this.impl.mVideoAdListener != null) {
               this.impl.mVideoAdListener.onReturnClick(playedDuration);
            }
         }
      } else {
         QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
         if(this.impl.mVideoAdListener != null) {
            this.impl.mVideoAdListener.onExitFullScreenClick();
         }
      }
   }

   public void onLandingViewWillPresent() {
      if(this.impl.mVideoAdListener != null) {
         // The listener is told about the detail click before the player is paused, even when
         // there is no player.
         this.impl.mVideoAdListener.onClickDetail();
      }

      if(this.impl.mMediaPlayer == null) {
         QLogUtil.printTag("VideoMidAdImpl.java", 0, 20, "MediaPlayerMgr", "onLandingViewWillPresent, mediaPlayer is null");
      } else {
         QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onLandingViewWillPresent,");

         try {
            this.impl.mMediaPlayer.pause();
         } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
         }

      }
   }

   public void onLandingViewPresented() {
   }

   public void onLandingViewClosed() {
      if(this.impl.mMediaPlayer == null) {
         QLogUtil.printTag("VideoMidAdImpl.java", 0, 20, "MediaPlayerMgr", "onLandingViewClosed, mediaPlayer is null");
      } else {
         QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onLandingViewClosed, mIsRequestPause: " + this.impl.mIsRequestPause);

         try {
            // Playback restarts only if the SDK has not requested a pause. The listener's
            // onLandingViewClosed is called only when a player exists.
            if(!this.impl.mIsRequestPause) {
               this.impl.mMediaPlayer.start();
            }
         } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
         }

         if(this.impl.mVideoAdListener != null) {
            this.impl.mVideoAdListener.onLandingViewClosed();
         }

      }
   }

   public int reportPlayPosition() {
      int position = 0;
      // Reports 0 once the ad is done, or after a surface loss has set mIsNeedContinuePlay.
      if(this.impl.mAdState != VideoMidAdImpl.AdState.AD_STATE_DONE && !this.impl.mIsNeedContinuePlay) {
         // Joint play takes the player's position directly, since all clips play from one combined
         // URL.
         if(this.impl.USE_JOINT_PLAY) {
            if(this.impl.mMediaPlayer != null) {
               position = (int)this.impl.mMediaPlayer.getCurrentPostion();
            }
         } else {
            // sum of the durations of the clips already played
            for(int index = 0; index < this.impl.mCurPlayIndex; ++index) {
               position += (int)((AdPlayUrlInfo)this.impl.mPlayUrlList.get(index)).getDuration();
            }

            // The current clip's position is added only while playing. For example, finished clips
            // of 15000 and 20000 (mCurPlayIndex 2) plus a current position of 3000 give 38000.
            if(this.impl.mMediaPlayer != null && this.impl.mAdState == VideoMidAdImpl.AdState.AD_STATE_PLAYING) {
               position += (int)this.impl.mMediaPlayer.getCurrentPostion();
            }
         }
      }

      return position;
   }

   public void onForceSkipAd(boolean skipAll) {
      QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onForceSkipAd: skipAll: " + skipAll);
      int playedDuration;
      // Skipping everything stops the player, closes the view with FORCE_SKIP, resets and reports
      // completion with 0 played; with a null player the exception is only logged.
      if(skipAll) {
         try {
            this.impl.mMediaPlayer.stopAsync();
            this.impl.mMediaPlayer = null;
         } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
         }

         if(this.impl.mAdView != null) {
            this.impl.mAdView.close();
            this.impl.mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
         }

         this.impl.Reset();
         if(this.impl.mVideoAdListener != null) {
            this.impl.mVideoAdListener.onAdCompletion(0);
         }
      } else if(this.impl.USE_JOINT_PLAY) {
         if(this.impl.mMediaPlayer != null) {
            try {
               // Joint play skips a clip by seeking to the next clip within the combined URL.
               this.impl.mMediaPlayer.seekToNextClip();
            } catch (Exception e) {
               QLogUtil.e("MediaPlayerMgr", e);
            }
         }
      } else {
         // Single play advances mCurPlayIndex, and reaching the list size ends the ad. For
         // example, with 3 clips, skipping at index 2 makes it 3 and finishes, while skipping at
         // index 0 starts clip 1.
         this.impl.mCurPlayIndex = this.impl.mCurPlayIndex + 1;
         if(this.impl.mCurPlayIndex == this.impl.mPlayUrlList.size()) {
            playedDuration = 0;
            if(this.impl.mAdView != null) {
               // The played duration is read before informAdFinished and Reset; without a view,
               // completion is reported as 0.
               playedDuration = this.impl.mAdView.getAdPlayedDuration();
               this.impl.mAdView.informAdFinished();
            }

            this.impl.Reset();
            if(this.impl.mVideoAdListener != null) {
               this.impl.mVideoAdListener.onAdCompletion(playedDuration);
            }
         } else {
            this.impl.doPlayForSinglePlay();
         }
      }

   }

   /**
    * Seek requests from the SDK have no effect.
    */
   public void onSeekAd(int position) {
   }

   public void onWarnerTipClick() {
      QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onWarnerTipClick ");
      if(this.impl.mVideoAdListener != null) {
         this.impl.mVideoAdListener.onWarnerTipClick();
      }

   }

   /**
    * Ticker info lists are accepted and dropped.
    */
   public void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList) {
   }

   public void onIvbDestoryed() {
   }
}
