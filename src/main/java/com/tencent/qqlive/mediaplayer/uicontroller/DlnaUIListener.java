/*
 * Implements the player UI callbacks used while playback is cast to a DLNA device. Play, pause,
 * position, volume and seeks go to the controller's DLNA manager, while episode, recommendation
 * and video-info queries read the shared UIController. Every member reads or writes fields of the
 * one controller passed in, so state is shared with the other listeners and runnables built on it.
 * Callbacks that mean nothing during casting are empty. stopDlnaByCancel hands playback back to
 * the local player and switches the UI to the controller's local listener.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

import android.view.MotionEvent;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.RecommadInfo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig.RESPANSESTATE;
import com.tencent.qqlive.mediaplayer.config.UIconfig.SCHEME;
import com.tencent.qqlive.mediaplayer.info.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class DlnaUIListener
  implements UIControllerListener
{
  final UIController controller;

  DlnaUIListener(UIController controller)
  {
    this.controller = controller;
  }

  public void CaptureImage(String path, String name) {}

  public void UIClickResponse(UIconfig.RESPANSESTATE state)
  {
  }

  public void changeDlnaDeviceOnClick()
  {
    this.controller.startDlna();
  }

  public void exitFullScreen()
  {
    // UIClickResponse is empty here, so leaving full screen has no effect in this listener.
    UIClickResponse(UIconfig.RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN);
  }

  public void fullScreenOnClick() {}

  public String getDlnaDeviceName()
  {
    // Returns null until a device has been chosen.
    if (this.controller.mDlnaDevice != null) {
      return this.controller.mDlnaDevice.mainName;
    }
    return null;
  }

  public int getDlnaVolume()
  {
    // With no DLNA manager, the volume reads as 0; getPlayPostion likewise reports 0.
    if (this.controller.mDlnaManager != null) {
      return this.controller.mDlnaManager.getVolume();
    }
    return 0;
  }

  public EpisodeInfo getEpisodeInfo()
  {
    return this.controller.getmEpisodeInfo();
  }

  public long getPlayPostion()
  {
    if (this.controller.mDlnaManager != null) {
      return this.controller.mDlnaManager.getCurrentPostion();
    }
    return 0L;
  }

  public RecommendInfo getRecommendInfo()
  {
    return this.controller.getmRecommendInfo();
  }

  public UIControllerListener.RECOMMANDSTATE getRecommandState()
  {
    return this.controller.getmRecommadState();
  }

  public long getTotlePlayTime()
  {
    // Total time comes from the local media player, not from the DLNA device.
    return this.controller.mMediaPlayer.getDuration();
  }

  public int getTryTime()
  {
    if (this.controller.mVideoInfoUI != null) {
      return this.controller.mVideoInfoUI.getmPlayTime();
    }
    return 0;
  }

  public VideoInfoUI getVideoInfoUI()
  {
    return this.controller.mVideoInfoUI;
  }

  public void hideLoading() {}

  public boolean isHaveDlnaDecive()
  {
    if (this.controller.mDlnaManager != null) {
      return this.controller.mDlnaManager.isHasDevice();
    }
    return false;
  }

  public boolean onTouch(MotionEvent event)
  {
    if (this.controller.mMediaPlayer != null) {
      return this.controller.mMediaPlayer.onTouchEvent(null, event);
    }
    return false;
  }

  public void preLoading()
  {
    // Recommendations are fetched when video info exists and either the scheme is not LIMIT_STYPE
    // or getmExem() returns 0; under LIMIT_STYPE with a nonzero value, nothing is requested.
    if ((this.controller.mVideoInfoUI != null) && ((UIconfig.mScheme != UIconfig.SCHEME.LIMIT_STYPE) || (this.controller.mVideoInfoUI.getmExem() == 0))) {
      this.controller.getRecommand();
    }
  }

  public void prepareDlnaOnClick() {}

  public void reOpen(int startPosition, String vid, String definition, TVK_NetVideoInfo.RecommadInfo recommadInfo)
  {
    if ((this.controller.mMediaPlayer == null) || (this.controller.mUiManager == null)) {
      return;
    }
    // A paid trial that has been unlocked just resumes casting
    if ((this.controller.mIsTryPlay) && (this.controller.mVideoInfoUI != null) && (this.controller.mVideoInfoUI.getmPlayType() == 2))
    {
      this.controller.mUiManager.startPlay();
      if (this.controller.mDlnaManager != null) {
        this.controller.mDlnaManager.start();
      }
      this.controller.mIsTryPlay = false;
      return;
    }
    // From here it is a full recast: the controller is marked open, fetched recommendations are
    // dropped and the recommendation state goes back to NO_REQUEST.
    this.controller.mIsOpen = true;
    this.controller.mRecommendInfo = null;
    this.controller.mRecommadState = UIControllerListener.RECOMMANDSTATE.NO_REQUEST;
    if (definition != null) {
      // Only an explicit definition stops the UI's playback display before recasting.
      this.controller.mUiManager.stopPlay(true, false);
    }
    // If there is no current definition either, definition stays null when it is cast.
    if ((definition == null) && (this.controller.mVideoInfoUI != null) && (this.controller.mVideoInfoUI.getmCurDefn() != null)) {
      definition = this.controller.mVideoInfoUI.getmCurDefn().getmDefn();
    }
    if ((vid != null) && (this.controller.mVideoInfoUI != null)) {
      // A new vid is written into the shared video info, so both the cast below and later readers
      // of mVideoInfoUI see it.
      this.controller.mVideoInfoUI.getmVideoInfo().setVid(vid);
    }
    // The recast resumes from the cast's current position, not from startPosition. It passes
    // definition, or the current definition when none was given.
    if ((this.controller.mDlnaManager != null) && (this.controller.mVideoInfoUI != null)) {
      this.controller.mDlnaManager.cast(this.controller.mDlnaDevice, this.controller.mVideoInfoUI.getmUserInfo(), this.controller.mVideoInfoUI.getmVideoInfo(), definition, this.controller.mDlnaManager.getCurrentPostion(), 0L);
    }
  }

  public void seekPlayOnClick(int position)
  {
    if (this.controller.mDlnaManager != null) {
      // Seeks are ignored when no DLNA manager exists.
      this.controller.mDlnaManager.seekTo(position);
    }
  }

  public void setNeedShow(UIControllerListener.RECOMMANDSTATE state)
  {
    this.controller.setmRecommadState(state);
  }

  public void setVideoScaleParam(int x, int y, float scale) {}

  public void setXYaxis(int axis) {}

  public void setDlnaVolume(int volume)
  {
    if (this.controller.mDlnaManager != null) {
      this.controller.mDlnaManager.setVolume(volume);
    }
  }

  public void startDanmu() {}

  public void startDanmuOnClick(boolean start) {}

  public void startPlayOnClick(boolean play)
  {
    if (this.controller.mMediaPlayer == null)
    {
      // The local player is what is checked here, so both it and the DLNA manager must exist for
      // play or pause to reach the device.
      QLogUtil.printTag("UIController", 0, 10, "MediaPlayerMgr", "mDlnaManager is null");
    }
    else if (this.controller.mDlnaManager != null)
    {
      if (play) {
        this.controller.mDlnaManager.start();
      } else {
        this.controller.mDlnaManager.pause();
      }
    }
  }

  public void stopDanmu() {}

  public void stopDlnaByCancel()
  {
    // The cast position is narrowed from long to int; 0, whether from no manager or a cast at its
    // start, skips the seek.
    int position = 0;
    if (this.controller.mDlnaManager != null) {
      position = (int)this.controller.mDlnaManager.getCurrentPostion();
    }
    // Continue local playback where the cast stopped
    if (position != 0) {
      this.controller.mMediaPlayer.seekTo(position);
    }
    // The local listener is restored first, so UI callbacks after this point reach local playback
    // rather than this listener.
    this.controller.mUiManager.setListener(this.controller.mPlayerLis);
    if (this.controller.mDlnaManager != null) {
      this.controller.mDlnaManager.stop();
    }
    // Order: stop the cast, release DLNA, reset the UI's DLNA state and flag, then resume local
    // playback.
    this.controller.deallocDlna();
    this.controller.mUiManager.setDlnaState(1);
    this.controller.mUiManager.removeDlnaFlag();
    this.controller.mMediaPlayer.start();
  }
}
