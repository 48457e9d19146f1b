/*
 * Runs on the given Looper and turns player events, which PreAdPlayerCallBack forwards, into
 * pre-ad state changes and ad listener callbacks. On completion the ad either ends (joint play, or
 * the last entry of mPlayUrlList) or advances mCurPlayIndex and plays the next URL. On prepare,
 * onAdPrepared is reported, or marked as owed through mIsNeedCallPreparedOnCreated while the
 * display surface is not ready. The listed error codes inform the ad view of a skip, then reset
 * the impl and report onPlayAdError. Each path that ends the ad calls Reset before notifying the
 * listener.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.ads.view.AdView;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ads.view.AdView.SkipCause;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

@SuppressLint({"HandlerLeak"})
class PreAdEventHandler extends Handler
{
  final VideoPreAdImpl impl;

  public PreAdEventHandler(VideoPreAdImpl impl, Looper looper)
  {
    super(looper);
    this.impl = impl;
  }

  public void handleMessage(Message msg)
  {
    int playedDuration = 0;
    switch (msg.what)
    {
    // Completion of the current ad media.
    case 0:
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad PLAYER_COMPLETE arrives: " + msg.what);
      if (this.impl.USE_JOINT_PLAY)
      {
        this.impl.mAdState = PreAdState.AD_STATE_DONE;
        try
        {
          if (this.impl.mAdView != null)
          {
            playedDuration = this.impl.mAdView.getAdPlayedDuration();
            this.impl.mAdView.informAdFinished();
          }
        }
        catch (Exception e)
        {
          // completion is reported even if the ad view fails
        }
        this.impl.Reset();
        if (this.impl.mVideoAdListener != null)
          this.impl.mVideoAdListener.onAdCompletion(playedDuration);
        break;
      }
      // Single play advances through mPlayUrlList. For example, with 3 URLs, finishing index 2
      // makes the index 3, which equals the size, so the ad ends.
      this.impl.mCurPlayIndex = (1 + this.impl.mCurPlayIndex);
      if (this.impl.mCurPlayIndex == this.impl.mPlayUrlList.size())
      {
        this.impl.mAdState = PreAdState.AD_STATE_DONE;
        if (this.impl.mAdView != null)
        {
          playedDuration = this.impl.mAdView.getAdPlayedDuration();
          // Unlike the joint-play branch, this call is not guarded, so an exception from the ad
          // view here propagates out of handleMessage.
          this.impl.mAdView.informAdFinished();
        }
        this.impl.Reset();
        if (this.impl.mVideoAdListener != null)
          this.impl.mVideoAdListener.onAdCompletion(playedDuration);
        break;
      }
      // There are more URLs, so the next one is played at the new index.
      this.impl.doPlayForSinglePlay();
      break;
    // Seek completion, size change, permission timeout and info codes 20 to 23 are only logged.
    case 1:
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad PLAYER_SEEK_COMPLETED arrives: " + msg.what);
      break;
    case 2:
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad PLAYER_PREPARED arrives: " + msg.what);
      if (this.impl.mAdView == null)
      {
        QLogUtil.printTag("VideoPreAdImpl.java", 0, 10, "MediaPlayerMgr", "Ad PLAYER_PREPARED  adView is NULL");
        break;
      }
      try
      {
        if (this.impl.USE_JOINT_PLAY)
        {
          this.impl.mAdView.informAdPrepared();
          this.impl.mAdState = PreAdState.AD_STATE_PREPARED;
          if (this.impl.mVideoAdListener != null)
          {
            // The callback is withheld while the display surface is not ready. The flag records
            // that it is still owed, and mIsContinuePlaying is left unchanged.
            if ((this.impl.mDispView != null) && (!this.impl.mDispView.isSurfaceReady()))
            {
              QLogUtil.printTag("VideoPreAdImpl.java", 0, 20, "MediaPlayerMgr", "Ad PLAYER_PREPARED, surface not ready: ");
              this.impl.mIsNeedCallPreparedOnCreated = true;
              break;
            }
            this.impl.mIsContinuePlaying = false;
            this.impl.mVideoAdListener.onAdPrepared(this.impl.mAllDuration);
          }
          break;
        }
        // For a later segment of a single-play sequence that is not a continued play, prepare
        // means playback starts directly instead of reporting onAdPrepared again.
        if ((this.impl.mCurPlayIndex != 0) && (!this.impl.mIsContinuePlaying))
        {
          // Playback does not start if the single play is paused, or, below, while the ad view
          // shows a landing view.
          if ((this.impl.mMediaPlayer != null) && (!this.impl.mIsPauseForSinglePlay))
          {
            try
            {
              if (this.impl.mAdView.hasLandingView())
              {
                QLogUtil.printTag("VideoPreAdImpl.java", 0, 20, "MediaPlayerMgr", "startAd, have midPage, return");
                break;
              }
              this.impl.mMediaPlayer.start();
              this.impl.mAdState = PreAdState.AD_STATE_PLAYING;
            }
            catch (Exception e)
            {
              QLogUtil.printTag("VideoPreAdImpl.java", 0, 10, "MediaPlayerMgr", "Ad start exception!");
              QLogUtil.e("MediaPlayerMgr", e);
              if (this.impl.mAdView != null)
              {
                playedDuration = this.impl.mAdView.getAdPlayedDuration();
                this.impl.mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
              }
              this.impl.Reset();
              // A failed start is reported with error code 2012 and the duration already played.
              if (this.impl.mVideoAdListener != null)
                this.impl.mVideoAdListener.onPlayAdError(2012, playedDuration);
            }
          }
          break;
        }
        // This is reached for the first segment, or when continuing play, and it reports prepared
        // the same way as joint play.
        this.impl.mAdView.informAdPrepared();
        this.impl.mAdState = PreAdState.AD_STATE_PREPARED;
        if (this.impl.mVideoAdListener != null)
        {
          if ((this.impl.mDispView != null) && (!this.impl.mDispView.isSurfaceReady()))
          {
            QLogUtil.printTag("VideoPreAdImpl.java", 0, 20, "MediaPlayerMgr", "Ad PLAYER_PREPARED, surface not ready: ");
            this.impl.mIsNeedCallPreparedOnCreated = true;
            break;
          }
          this.impl.mIsContinuePlaying = false;
          this.impl.mVideoAdListener.onAdPrepared(this.impl.mAllDuration);
        }
      }
      catch (Exception e)
      {
        QLogUtil.e("MediaPlayerMgr", e);
      }
      break;
    case 3:
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad PLAYER_SIZE_CHANGE arrives: " + msg.what);
      break;
    case 4:
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: " + msg.what);
      break;
    case 20:
    case 21:
    case 22:
    case 23:
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad Info arrives: " + msg.what);
      break;
    case 26:
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad PLAYER_INFO_NOMORE_DATA arrive, haveNotify: " + this.impl.mHaveNotifyDownloadDone);
      // Same once-only download-done notification as the download listener, triggered when the
      // player reports no more data.
      if ((this.impl.mVideoAdListener != null) && (!this.impl.mHaveNotifyDownloadDone))
      {
        this.impl.mVideoAdListener.onAdDownloadDone();
        this.impl.mHaveNotifyDownloadDone = true;
      }
      break;
    case 1000:
    case 1001:
    case 1002:
    case 1003:
    case 1004:
    case 1005:
    case 1006:
    case 1007:
    case 1008:
    case 1009:
    case 1010:
    case 1011:
    case 1012:
    case 1013:
    case 1014:
    case 1016:
    case 2000:
    case 2001:
    case 2005:
    case 2006:
    case 2007:
    case 2011:
    case 2012:
    case 2013:
    case 2041:
    case 2042:
      // Player error codes: each one ends the ad.
      try
      {
        QLogUtil.printTag("VideoPreAdImpl.java", 0, 10, "MediaPlayerMgr", "Ad Err arrives: " + msg.what);
        int errNo;
        if (this.impl.mAdView == null)
        {
          QLogUtil.printTag("VideoPreAdImpl.java", 0, 10, "MediaPlayerMgr", "Ad Err arrives: " + msg.what + ", adView is null");
          this.impl.Reset();
          if (this.impl.mVideoAdListener != null)
          {
            // playedDuration is still 0 here, so the error code is 0 when there is no media
            // player.
            errNo = playedDuration;
            if (this.impl.mMediaPlayer != null)
              errNo = this.impl.mMediaPlayer.getLastErrNO();
            this.impl.mVideoAdListener.onPlayAdError(errNo, 0);
          }
          break;
        }
        // Stays 0 if reading the played duration throws.
        int adPlayedDuration = 0;
        try
        {
          adPlayedDuration = this.impl.mAdView.getAdPlayedDuration();
          // stalls are reported as PLAY_STUCK, everything else as PLAY_FAILED
          if ((2042 == msg.what) || (2041 == msg.what) || (1011 == msg.what) || (1010 == msg.what) || (1009 == msg.what) || (1016 == msg.what))
            this.impl.mAdView.informAdSkipped(AdView.SkipCause.PLAY_STUCK);
          else
            this.impl.mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
        }
        catch (Exception e)
        {
          // the error is reported even if the ad view fails
          QLogUtil.e("MediaPlayerMgr", e);
        }
        // The reset happens even when informing the ad view failed, before the listener is told.
        this.impl.Reset();
        if (this.impl.mVideoAdListener != null)
        {
          errNo = playedDuration;
          if (this.impl.mMediaPlayer != null)
            errNo = this.impl.mMediaPlayer.getLastErrNO();
          this.impl.mVideoAdListener.onPlayAdError(errNo, adPlayedDuration);
        }
      }
      catch (Exception e)
      {
        QLogUtil.e("MediaPlayerMgr", e);
      }
      break;
    // Unlisted codes are only logged and leave the state unchanged.
    default:
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad other msg arrives: " + msg.what);
      break;
    }
  }
}
