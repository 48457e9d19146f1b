/*
 * Implements the player UI callbacks for local playback. Controls, seeks, scaling and snapshots go
 * straight to the controller's media player, while episode, recommendation and video-info queries
 * read the shared UIController. It keeps the play state on the controller and moves prepared
 * states to playing on start. reOpen either switches definition in place or reopens the video, and
 * sets the controller's isCGI flag that getPlayPostion reads. prepareDlnaOnClick hands the UI over
 * to the DLNA listener; the DLNA-only callbacks are empty or return defaults.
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

class LocalPlayerUIListener
  implements UIControllerListener
{
  final UIController controller;

  LocalPlayerUIListener(UIController controller)
  {
    this.controller = controller;
  }

  public void CaptureImage(String path, String name)
  {
    // The listener carrying path and name is set first, then the capture is requested; each of the
    // three exception kinds is logged, and the method returns.
    this.controller.mMediaPlayer.setOnCaptureImageListener(new UIController$12$1(this, path, name));
    try
    {
      this.controller.mMediaPlayer.captureImageInTime(0, 0);
      return;
    }
    catch (IllegalStateException e)
    {
      QLogUtil.printTag("UIController", 0, 20, "MediaPlayerMgr", "captureImageInTime:播放器未初始化");
      e.printStackTrace();
      return;
    }
    catch (IllegalArgumentException e)
    {
      QLogUtil.printTag("UIController", 0, 20, "MediaPlayerMgr", "captureImageInTime:参数错误");
      e.printStackTrace();
      return;
    }
    catch (IllegalAccessException e)
    {
      QLogUtil.printTag("UIController", 0, 20, "MediaPlayerMgr", "captureImageInTime:截图异常");
      e.printStackTrace();
    }
  }

  public void UIClickResponse(UIconfig.RESPANSESTATE state)
  {
  }

  public void changeDlnaDeviceOnClick() {}

  public void exitFullScreen()
  {
    // UIClickResponse is empty, so this has no effect here.
    UIClickResponse(UIconfig.RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN);
  }

  public void fullScreenOnClick() {}

  public String getDlnaDeviceName()
  {
    return null;
  }

  public int getDlnaVolume()
  {
    return 0;
  }

  public EpisodeInfo getEpisodeInfo()
  {
    return this.controller.getmEpisodeInfo();
  }

  public long getPlayPostion()
  {
    long position;
    // While a CGI request is in flight the last known position is reported
    if (this.controller.isCGI)
    {
      position = this.controller.mPlaytime;
    }
    else
    {
      // When isCGI is false, each call refreshes the shared mPlaytime with the player's position
      // narrowed to int, so a current value is stored before reOpen sets isCGI.
      this.controller.mPlaytime = (int)this.controller.mMediaPlayer.getCurrentPostion();
      position = this.controller.mPlaytime;
    }
    return position;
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

  public void hideLoading()
  {
    if (this.controller.mUiManager != null) {
      this.controller.mUiManager.HideLoading();
    }
  }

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
    // Fetches recommendations unless the scheme is LIMIT_STYPE and getmExem() is nonzero.
    if ((this.controller.mVideoInfoUI != null) && ((UIconfig.mScheme != UIconfig.SCHEME.LIMIT_STYPE) || (this.controller.mVideoInfoUI.getmExem() == 0))) {
      this.controller.getRecommand();
    }
  }

  public void prepareDlnaOnClick()
  {
    // Handover order: local playback pauses and the UI listener becomes mDlnaLis before DLNA
    // starts, then the UI timer runs.
    this.controller.mUiManager.showDlnaView(this.controller.mGroupView);
    this.controller.mMediaPlayer.pause();
    this.controller.mUiManager.setListener(this.controller.mDlnaLis);
    this.controller.startDlna();
    this.controller.mUiManager.playTimer();
  }

  public void reOpen(int startPosition, String vid, String definition, TVK_NetVideoInfo.RecommadInfo recommadInfo)
  {
    if ((this.controller.mMediaPlayer == null) || (this.controller.mUiManager == null)) {
      return;
    }
    // A paid trial that has been unlocked just resumes playback
    if ((this.controller.mIsTryPlay) && (this.controller.mVideoInfoUI != null) && (this.controller.mVideoInfoUI.getmPlayType() == 2))
    {
      this.controller.mUiManager.startPlay();
      this.controller.mMediaPlayer.start();
      this.controller.mIsTryPlay = false;
      return;
    }
    this.controller.mIsOpen = true;
    this.controller.mRecommendInfo = null;
    this.controller.mRecommadState = UIControllerListener.RECOMMANDSTATE.NO_REQUEST;
    // targetDefinition falls back to the current definition, but definition itself stays null, so
    // the branch below still knows none was requested.
    String targetDefinition = definition;
    if ((definition == null) && (this.controller.mVideoInfoUI != null) && (this.controller.mVideoInfoUI.getmCurDefn() != null)) {
      targetDefinition = this.controller.mVideoInfoUI.getmCurDefn().getmDefn();
    }
    if ((vid != null) && (this.controller.mVideoInfoUI != null))
    {
      this.controller.mVideoInfoUI.getmVideoInfo().setVid(vid);
      this.controller.mVideoInfoUI.getmVideoInfo().setCid(vid);
    }
    if (definition != null)
    {
      try
      {
        // A requested definition switches in place on the running player; if it throws, the
        // exception is logged and isCGI is left unchanged.
        this.controller.mMediaPlayer.switchDefinition(targetDefinition);
        this.controller.isCGI = true;
      }
      catch (Exception e)
      {
        QLogUtil.e("MediaPlayerMgr", e);
      }
    }
    else
    {
      // With no definition, the player is stopped and reopened at startPosition with the current
      // definition; mVideoInfoUI must be set here, since it is read without a check.
      this.controller.mMediaPlayer.stop();
      this.controller.mMediaPlayer.openMediaPlayer(this.controller.mContext, this.controller.mVideoInfoUI.getmUserInfo(), this.controller.mVideoInfoUI.getmVideoInfo(), targetDefinition, startPosition, 0L);
      // From here on, getPlayPostion returns the stored mPlaytime instead of asking the player.
      this.controller.isCGI = true;
    }
    if (UIconfig.mScheme == UIconfig.SCHEME.LIMIT_STYPE) {
      // The limit view is removed in both branches, even when switchDefinition threw.
      this.controller.mUiManager.reMoveLimitView();
    }
  }

  public void seekPlayOnClick(int position)
  {
    this.controller.mMediaPlayer.seekTo(position);
  }

  public void setNeedShow(UIControllerListener.RECOMMANDSTATE state)
  {
    this.controller.setmRecommadState(state);
  }

  public void setVideoScaleParam(int x, int y, float scale)
  {
    this.controller.mMediaPlayer.setVideoScaleParam(x, y, scale);
  }

  public void setXYaxis(int axis)
  {
    this.controller.mMediaPlayer.setXYaxis(axis);
  }

  public void setDlnaVolume(int volume)
  {
  }

  public void startDanmu() {}

  public void startDanmuOnClick(boolean start) {}

  public void startPlayOnClick(boolean play)
  {
    if (this.controller.mMediaPlayer == null)
    {
      QLogUtil.printTag("UIController", 0, 10, "MediaPlayerMgr", "mMediaPlayer is null");
    }
    else if ((this.controller.mPlay_State != UIController.PLAY_STATE.VIDEO_PREPARED) && (this.controller.mPlay_State != UIController.PLAY_STATE.VIDEO_PLAYING) && (this.controller.mPlay_State != UIController.PLAY_STATE.PREAD_PREPARED))
    {
      this.controller.mPlay_State = UIController.PLAY_STATE.VIDEO_START;
    }
    else if (play)
    {
      // Prepared states move to their playing state before start; VIDEO_PLAYING is left as it is,
      // so a play click while playing just calls start again.
      if (this.controller.mPlay_State == UIController.PLAY_STATE.PREAD_PREPARED) {
        this.controller.mPlay_State = UIController.PLAY_STATE.PREAD_PLAYING;
      } else if (this.controller.mPlay_State == UIController.PLAY_STATE.VIDEO_PREPARED) {
        this.controller.mPlay_State = UIController.PLAY_STATE.VIDEO_PLAYING;
      }
      this.controller.mMediaPlayer.start();
    }
    else
    {
      // Pausing leaves mPlay_State unchanged.
      this.controller.mMediaPlayer.pause();
    }
  }

  public void stopDanmu() {}

  public void stopDlnaByCancel() {}
}
