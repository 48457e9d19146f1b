package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IVideoViewCallBack;

/**
 * Surface callbacks from the video view; each records an event and hands the heavier work to
 * mWorkThreadHandler.
 */
class VideoViewCallback
  implements IVideoViewBase.IVideoViewCallBack
{
  final MediaPlayerManager manager;
  
  VideoViewCallback(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
  
  public void onSurfaceCreated(Object display)
  {
    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, new StringBuilder().append("onSurfaceCreated, mMgrState:").append(this.manager.mMgrState).append(", mAdState:").append(this.manager.mPreAdState).append(", MidAdState: ").append(this.manager.mMidAdState).append(", mPostrollAdState:").append(this.manager.mPostrollAdState).toString());
    // ptime is in seconds, e.g. a position of 83500 ms is reported as 83.
    this.manager.pushEvent(901, 0, 0, "", new HashMapBuilder().put("ptime", Long.valueOf(this.manager.getCurrentPostion() / 1000L)).put("optime", Long.valueOf(System.currentTimeMillis())).readOnly());
    // With this flag set, the new surface goes to every player that exists. If one setDisplay
    // throws, the players after it are skipped and the error is only logged.
    if (MediaPlayerConfig.PlayerConfig.set_display_mul_times_surfaceCreate) {
      try
      {
        if (this.manager.mVideoPreAdBase != null) {
          this.manager.mVideoPreAdBase.setDisplay(display);
        }
        if (this.manager.mMediaPlayer != null) {
          this.manager.mMediaPlayer.setDisplay(display);
        }
        if (this.manager.mMidAdBase != null) {
          this.manager.mMidAdBase.setDisplay(display);
        }
        if (this.manager.mPostrollAdBase != null) {
          this.manager.mPostrollAdBase.setDisplay(display);
        }
      }
      catch (Throwable throwable)
      {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 20, this.manager.TAG, new StringBuilder().append("onSurfaceCreated : ").append(throwable.toString()).toString());
      }
    }
    // Without a work thread handler, handleSurfaceCreated never runs.
    if (this.manager.mWorkThreadHandler != null) {
      this.manager.mWorkThreadHandler.post(new SurfaceCreatedRunnable(this));
    }
  }
  
  public void onSurfaceDestory(Object display)
  {
    // The event is pushed before the state check, so it is recorded even in STATE_IDLE or
    // STATE_STOPPED_CAN_CONTINUE.
    this.manager.pushEvent(900, 0, 0, "", new HashMapBuilder().put("ptime", Long.valueOf(this.manager.getCurrentPostion() / 1000L)).put("optime", Long.valueOf(System.currentTimeMillis())).readOnly());
    // In these two states the destroy is logged and not handed to the work thread.
    if ((this.manager.mMgrState == MediaPlayerManager.STATE_IDLE) || (this.manager.mMgrState == MediaPlayerManager.STATE_STOPPED_CAN_CONTINUE))
    {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, new StringBuilder().append("OnSurfaceDestory, return,state error: ").append(this.manager.mMgrState).toString());
      return;
    }
    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, new StringBuilder().append("OnSurfaceDestory, State: ").append(this.manager.mMgrState).append(", mAdState: ").append(this.manager.mPreAdState).append(", midAdState: ").append(this.manager.mMidAdState).append(", postrollAdState: ").append(this.manager.mPostrollAdState).toString());
    if (this.manager.mWorkThreadHandler != null) {
      this.manager.mWorkThreadHandler.post(new SurfaceDestroyedRunnable(this));
    }
  }
  
  public void onVideoViewSize(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {}
  
  public void onSurfaceChanged(Object display)
  {
    // Same state guard as onSurfaceDestory; no display is set in these states.
    if ((this.manager.mMgrState == MediaPlayerManager.STATE_IDLE) || (this.manager.mMgrState == MediaPlayerManager.STATE_STOPPED_CAN_CONTINUE))
    {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, new StringBuilder().append("onSurfaceChanged, return,state error: ").append(this.manager.mMgrState).toString());
      return;
    }
    if (MediaPlayerConfig.PlayerConfig.set_display_mul_times_surfacechange) {
      try
      {
        if (this.manager.mVideoPreAdBase != null) {
          this.manager.mVideoPreAdBase.setDisplay(display);
        }
        if (this.manager.mMediaPlayer != null) {
          this.manager.mMediaPlayer.setDisplay(display);
        }
        if (this.manager.mMidAdBase != null) {
          this.manager.mMidAdBase.setDisplay(display);
        }
        if (this.manager.mPostrollAdBase != null) {
          this.manager.mPostrollAdBase.setDisplay(display);
        }
      }
      catch (Throwable throwable)
      {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 20, this.manager.TAG, new StringBuilder().append("onSurfaceChanged : ").append(throwable.toString()).toString());
      }
    }
    try
    {
      // Event 3000 is sent only when no ad is active: pre-roll, mid-roll and post-roll states must
      // each be AD_STATE_DONE or AD_STATE_NONE.
      if ((this.manager.mVideoView != null) && (this.manager.mMediaPlayer != null) && ((this.manager.mPreAdState == MediaPlayerManager.AD_STATE_DONE) || (this.manager.mPreAdState == MediaPlayerManager.AD_STATE_NONE)) && ((this.manager.mMidAdState == MediaPlayerManager.AD_STATE_DONE) || (this.manager.mMidAdState == MediaPlayerManager.AD_STATE_NONE)) && ((this.manager.mPostrollAdState == MediaPlayerManager.AD_STATE_DONE) || (this.manager.mPostrollAdState == MediaPlayerManager.AD_STATE_NONE))) {
        // If mVideoView is not a ViewGroup, the cast fails and the exception is caught and logged
        // below.
        this.manager.pushEvent(3000, this.manager.mVideoWidth, this.manager.mVideoHeight, "", (ViewGroup) this.manager.mVideoView);
      }
    }
    catch (Exception exception)
    {
      QLogUtil.e(this.manager.TAG, exception);
    }
  }
}
