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

/**
 * Routes UI controls to the local media player. DLNA queries answer null, 0 or nothing here,
 * except the device check and prepareDlnaOnClick.
 */
class LocalPlayerUIListener
  implements UIControllerListener
{
  final UIController this$0;

  LocalPlayerUIListener(UIController controller)
  {
    this.this$0 = controller;
  }

  /**
   * The capture listener is set before the capture starts, so it is in place when the result
   * arrives. Every failure is logged and swallowed, and the caller gets no signal.
   */
  public void CaptureImage(String path, String name)
  {
    this.this$0.mMediaPlayer.setOnCaptureImageListener(new UIController$12$1(this, path, name));
    try
    {
      this.this$0.mMediaPlayer.captureImageInTime(0, 0);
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

  /**
   * UIClickResponse is empty in this listener, so leaving full screen triggers nothing here.
   */
  public void exitFullScreen()
  {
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
    return this.this$0.getmEpisodeInfo();
  }

  public long getPlayPostion()
  {
    long position;
    // While a CGI request is in flight the last known position is reported
    if (this.this$0.isCGI)
    {
      position = this.this$0.mPlaytime;
    }
    else
    {
      // Outside a CGI request the player position is cached in mPlaytime, so it can still be
      // reported while a request is in flight. The int cast keeps only the low 32 bits.
      this.this$0.mPlaytime = (int)this.this$0.mMediaPlayer.getCurrentPostion();
      position = this.this$0.mPlaytime;
    }
    return position;
  }

  public RecommendInfo getRecommendInfo()
  {
    return this.this$0.getmRecommendInfo();
  }

  public UIControllerListener.RECOMMANDSTATE getRecommandState()
  {
    return this.this$0.getmRecommadState();
  }

  public long getTotlePlayTime()
  {
    return this.this$0.mMediaPlayer.getDuration();
  }

  public int getTryTime()
  {
    if (this.this$0.mVideoInfoUI != null) {
      return this.this$0.mVideoInfoUI.getmPlayTime();
    }
    return 0;
  }

  public VideoInfoUI getVideoInfoUI()
  {
    return this.this$0.mVideoInfoUI;
  }

  public void hideLoading()
  {
    if (this.this$0.mUiManager != null) {
      this.this$0.mUiManager.HideLoading();
    }
  }

  public boolean isHaveDlnaDecive()
  {
    if (this.this$0.mDlnaManager != null) {
      return this.this$0.mDlnaManager.isHasDevice();
    }
    return false;
  }

  public boolean onTouch(MotionEvent event)
  {
    if (this.this$0.mMediaPlayer != null) {
      return this.this$0.mMediaPlayer.onTouchEvent(null, event);
    }
    return false;
  }

  public void preLoading()
  {
    // Recommendations are requested unless the LIMIT_STYPE scheme is on and getmExem() is nonzero.
    // Without video info nothing is requested.
    if ((this.this$0.mVideoInfoUI != null) && ((UIconfig.mScheme != UIconfig.SCHEME.LIMIT_STYPE) || (this.this$0.mVideoInfoUI.getmExem() == 0))) {
      this.this$0.getRecommand();
    }
  }

  /**
   * Local playback is paused before mDlnaLis takes over UI events, so casting starts with the
   * local player idle. Requires mUiManager and mMediaPlayer to be set.
   */
  public void prepareDlnaOnClick()
  {
    this.this$0.mUiManager.showDlnaView(this.this$0.mGroupView);
    this.this$0.mMediaPlayer.pause();
    this.this$0.mUiManager.setListener(this.this$0.mDlnaLis);
    this.this$0.startDlna();
    this.this$0.mUiManager.playTimer();
  }

  public void reOpen(int startPosition, String vid, String definition, TVK_NetVideoInfo.RecommadInfo recommadInfo)
  {
    if ((this.this$0.mMediaPlayer == null) || (this.this$0.mUiManager == null)) {
      return;
    }
    // A paid trial that has been unlocked just resumes playback
    if ((this.this$0.mIsTryPlay) && (this.this$0.mVideoInfoUI != null) && (this.this$0.mVideoInfoUI.getmPlayType() == 2))
    {
      this.this$0.mUiManager.startPlay();
      this.this$0.mMediaPlayer.start();
      this.this$0.mIsTryPlay = false;
      return;
    }
    // Recommendation state is reset so the reopened video gets its own request.
    this.this$0.mIsOpen = true;
    this.this$0.mRecommendInfo = null;
    this.this$0.mRecommadState = UIControllerListener.RECOMMANDSTATE.NO_REQUEST;
    // The current definition only serves as a fallback for the reopen path. When definition is
    // given, both values are equal.
    String targetDefinition = definition;
    if ((definition == null) && (this.this$0.mVideoInfoUI != null) && (this.this$0.mVideoInfoUI.getmCurDefn() != null)) {
      targetDefinition = this.this$0.mVideoInfoUI.getmCurDefn().getmDefn();
    }
    if ((vid != null) && (this.this$0.mVideoInfoUI != null))
    {
      this.this$0.mVideoInfoUI.getmVideoInfo().setVid(vid);
      this.this$0.mVideoInfoUI.getmVideoInfo().setCid(vid);
    }
    if (definition != null)
    {
      try
      {
        // If switching throws, the error is logged and isCGI is left as it was.
        this.this$0.mMediaPlayer.switchDefinition(targetDefinition);
        this.this$0.isCGI = true;
      }
      catch (Exception e)
      {
        QLogUtil.e("MediaPlayerMgr", e);
      }
    }
    else
    {
      // This branch reads mVideoInfoUI without a check, so it requires video info. Both branches
      // set isCGI, so getPlayPostion reports mPlaytime afterwards.
      this.this$0.mMediaPlayer.stop();
      this.this$0.mMediaPlayer.openMediaPlayer(this.this$0.mContext, this.this$0.mVideoInfoUI.getmUserInfo(), this.this$0.mVideoInfoUI.getmVideoInfo(), targetDefinition, startPosition, 0L);
      this.this$0.isCGI = true;
    }
    if (UIconfig.mScheme == UIconfig.SCHEME.LIMIT_STYPE) {
      this.this$0.mUiManager.reMoveLimitView();
    }
  }

  public void seekPlayOnClick(int position)
  {
    this.this$0.mMediaPlayer.seekTo(position);
  }

  public void setNeedShow(UIControllerListener.RECOMMANDSTATE state)
  {
    this.this$0.setmRecommadState(state);
  }

  public void setVideoScaleParam(int x, int y, float scale)
  {
    this.this$0.mMediaPlayer.setVideoScaleParam(x, y, scale);
  }

  public void setXYaxis(int axis)
  {
    this.this$0.mMediaPlayer.setXYaxis(axis);
  }

  public void setDlnaVolume(int volume)
  {
  }

  public void startDanmu() {}

  public void startDanmuOnClick(boolean start) {}

  public void startPlayOnClick(boolean play)
  {
    if (this.this$0.mMediaPlayer == null)
    {
      QLogUtil.printTag("UIController", 0, 10, "MediaPlayerMgr", "mMediaPlayer is null");
    }
    else if ((this.this$0.mPlay_State != UIController.PLAY_STATE.VIDEO_PREPARED) && (this.this$0.mPlay_State != UIController.PLAY_STATE.VIDEO_PLAYING) && (this.this$0.mPlay_State != UIController.PLAY_STATE.PREAD_PREPARED))
    {
      // Any state other than these three records VIDEO_START and neither starts nor pauses the
      // player, whatever play says.
      this.this$0.mPlay_State = UIController.PLAY_STATE.VIDEO_START;
    }
    else if (play)
    {
      // Prepared states advance to their playing state, and VIDEO_PLAYING stays as it is. Pausing
      // leaves the state unchanged.
      if (this.this$0.mPlay_State == UIController.PLAY_STATE.PREAD_PREPARED) {
        this.this$0.mPlay_State = UIController.PLAY_STATE.PREAD_PLAYING;
      } else if (this.this$0.mPlay_State == UIController.PLAY_STATE.VIDEO_PREPARED) {
        this.this$0.mPlay_State = UIController.PLAY_STATE.VIDEO_PLAYING;
      }
      this.this$0.mMediaPlayer.start();
    }
    else
    {
      this.this$0.mMediaPlayer.pause();
    }
  }

  public void stopDanmu() {}

  public void stopDlnaByCancel() {}
}
