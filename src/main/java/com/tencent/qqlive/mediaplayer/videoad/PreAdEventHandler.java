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
  final VideoPreAdImpl this$0;

  public PreAdEventHandler(VideoPreAdImpl impl, Looper looper)
  {
    super(looper);
    this.this$0 = impl;
  }

  // Dispatches player events by msg.what: 0-4 are lifecycle events, 20-26 are info, and the 1000
  // and 2000 ranges are errors.
  public void handleMessage(Message msg)
  {
    int playedDuration = 0;
    switch (msg.what)
    {
    case 0:
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad PLAYER_COMPLETE arrives: " + msg.what);
      // With joint play, one completion ends the ad. Otherwise completion steps through
      // mPlayUrlList.
      if (this.this$0.USE_JOINT_PLAY)
      {
        this.this$0.mAdState = PreAdState.AD_STATE_DONE;
        try
        {
          if (this.this$0.mAdView != null)
          {
            playedDuration = this.this$0.mAdView.getAdPlayedDuration();
            this.this$0.mAdView.informAdFinished();
          }
        }
        catch (Exception e)
        {
          // completion is reported even if the ad view fails
        }
        // Reset runs before onAdCompletion is called.
        this.this$0.Reset();
        if (this.this$0.mVideoAdListener != null)
          this.this$0.mVideoAdListener.onAdCompletion(playedDuration);
        break;
      }
      // Example: with 3 URLs, completions bring the index to 1, 2, then 3, and only the third ends
      // the ad.
      this.this$0.mCurPlayIndex = (1 + this.this$0.mCurPlayIndex);
      if (this.this$0.mCurPlayIndex == this.this$0.mPlayUrlList.size())
      {
        this.this$0.mAdState = PreAdState.AD_STATE_DONE;
        // Unlike the joint-play branch, exceptions from the ad view are not caught here.
        if (this.this$0.mAdView != null)
        {
          playedDuration = this.this$0.mAdView.getAdPlayedDuration();
          this.this$0.mAdView.informAdFinished();
        }
        this.this$0.Reset();
        if (this.this$0.mVideoAdListener != null)
          this.this$0.mVideoAdListener.onAdCompletion(playedDuration);
        break;
      }
      // The next URL's PLAYER_PREPARED arrives with a nonzero index.
      this.this$0.doPlayForSinglePlay();
      break;
    case 1:
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad PLAYER_SEEK_COMPLETED arrives: " + msg.what);
      break;
    case 2:
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad PLAYER_PREPARED arrives: " + msg.what);
      if (this.this$0.mAdView == null)
      {
        QLogUtil.printTag("VideoPreAdImpl.java", 0, 10, "MediaPlayerMgr", "Ad PLAYER_PREPARED  adView is NULL");
        break;
      }
      try
      {
        if (this.this$0.USE_JOINT_PLAY)
        {
          this.this$0.mAdView.informAdPrepared();
          this.this$0.mAdState = PreAdState.AD_STATE_PREPARED;
          if (this.this$0.mVideoAdListener != null)
          {
            // If the surface is not ready, onAdPrepared is deferred by setting
            // mIsNeedCallPreparedOnCreated instead of notifying now.
            if ((this.this$0.mDispView != null) && (!this.this$0.mDispView.isSurfaceReady()))
            {
              QLogUtil.printTag("VideoPreAdImpl.java", 0, 20, "MediaPlayerMgr", "Ad PLAYER_PREPARED, surface not ready: ");
              this.this$0.mIsNeedCallPreparedOnCreated = true;
              break;
            }
            this.this$0.mIsContinuePlaying = false;
            this.this$0.mVideoAdListener.onAdPrepared(this.this$0.mAllDuration);
          }
          break;
        }
        // A later URL in the sequence starts at once instead of announcing prepared again.
        if ((this.this$0.mCurPlayIndex != 0) && (!this.this$0.mIsContinuePlaying))
        {
          // While paused or without a player, nothing starts, and the prepared notification is
          // still skipped.
          if ((this.this$0.mMediaPlayer != null) && (!this.this$0.mIsPauseForSinglePlay))
          {
            try
            {
              // An open landing view holds playback, and the state is left unchanged.
              if (this.this$0.mAdView.hasLandingView())
              {
                QLogUtil.printTag("VideoPreAdImpl.java", 0, 20, "MediaPlayerMgr", "startAd, have midPage, return");
                break;
              }
              this.this$0.mMediaPlayer.start();
              this.this$0.mAdState = PreAdState.AD_STATE_PLAYING;
            }
            catch (Exception e)
            {
              // A start failure skips the ad as PLAY_FAILED and reports error 2012 with the
              // duration played so far.
              QLogUtil.printTag("VideoPreAdImpl.java", 0, 10, "MediaPlayerMgr", "Ad start exception!");
              QLogUtil.e("MediaPlayerMgr", e);
              if (this.this$0.mAdView != null)
              {
                playedDuration = this.this$0.mAdView.getAdPlayedDuration();
                this.this$0.mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
              }
              this.this$0.Reset();
              if (this.this$0.mVideoAdListener != null)
                this.this$0.mVideoAdListener.onPlayAdError(2012, playedDuration);
            }
          }
          break;
        }
        // For the first URL or a continuation, prepared is announced to both the ad view and the
        // listener.
        this.this$0.mAdView.informAdPrepared();
        this.this$0.mAdState = PreAdState.AD_STATE_PREPARED;
        if (this.this$0.mVideoAdListener != null)
        {
          if ((this.this$0.mDispView != null) && (!this.this$0.mDispView.isSurfaceReady()))
          {
            QLogUtil.printTag("VideoPreAdImpl.java", 0, 20, "MediaPlayerMgr", "Ad PLAYER_PREPARED, surface not ready: ");
            this.this$0.mIsNeedCallPreparedOnCreated = true;
            break;
          }
          this.this$0.mIsContinuePlaying = false;
          this.this$0.mVideoAdListener.onAdPrepared(this.this$0.mAllDuration);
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
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad PLAYER_INFO_NOMORE_DATA arrive, haveNotify: " + this.this$0.mHaveNotifyDownloadDone);
      // Deduplicated with the download listener and the runnable through the same flag.
      if ((this.this$0.mVideoAdListener != null) && (!this.this$0.mHaveNotifyDownloadDone))
      {
        this.this$0.mVideoAdListener.onAdDownloadDone();
        this.this$0.mHaveNotifyDownloadDone = true;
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
      try
      {
        QLogUtil.printTag("VideoPreAdImpl.java", 0, 10, "MediaPlayerMgr", "Ad Err arrives: " + msg.what);
        int errNo;
        if (this.this$0.mAdView == null)
        {
          QLogUtil.printTag("VideoPreAdImpl.java", 0, 10, "MediaPlayerMgr", "Ad Err arrives: " + msg.what + ", adView is null");
          this.this$0.Reset();
          if (this.this$0.mVideoAdListener != null)
          {
            // playedDuration is always 0 in error cases, so 0 is reported when there is no player.
            errNo = playedDuration;
            if (this.this$0.mMediaPlayer != null)
              errNo = this.this$0.mMediaPlayer.getLastErrNO();
            this.this$0.mVideoAdListener.onPlayAdError(errNo, 0);
          }
          break;
        }
        // The duration is read before informAdSkipped and Reset run.
        int adPlayedDuration = 0;
        try
        {
          adPlayedDuration = this.this$0.mAdView.getAdPlayedDuration();
          // stalls are reported as PLAY_STUCK, everything else as PLAY_FAILED
          if ((2042 == msg.what) || (2041 == msg.what) || (1011 == msg.what) || (1010 == msg.what) || (1009 == msg.what) || (1016 == msg.what))
            this.this$0.mAdView.informAdSkipped(AdView.SkipCause.PLAY_STUCK);
          else
            this.this$0.mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
        }
        catch (Exception e)
        {
          // the error is reported even if the ad view fails
          QLogUtil.e("MediaPlayerMgr", e);
        }
        this.this$0.Reset();
        if (this.this$0.mVideoAdListener != null)
        {
          errNo = playedDuration;
          if (this.this$0.mMediaPlayer != null)
            errNo = this.this$0.mMediaPlayer.getLastErrNO();
          this.this$0.mVideoAdListener.onPlayAdError(errNo, adPlayedDuration);
        }
      }
      catch (Exception e)
      {
        // An exception here is only logged, and the listener may never learn of the error.
        QLogUtil.e("MediaPlayerMgr", e);
      }
      break;
    default:
      // Unlisted codes are only logged and change no state.
      QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "Ad other msg arrives: " + msg.what);
      break;
    }
  }
}
