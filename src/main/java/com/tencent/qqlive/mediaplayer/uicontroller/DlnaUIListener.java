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
 * Listener used while casting. Transport controls go to mDlnaManager, duration still comes from
 * mMediaPlayer, and the scaling, capture and loading hooks do nothing.
 */
class DlnaUIListener
  implements UIControllerListener
{
  final UIController this$0;

  DlnaUIListener(UIController controller)
  {
    this.this$0 = controller;
  }

  public void CaptureImage(String path, String name) {}

  public void UIClickResponse(UIconfig.RESPANSESTATE state)
  {
  }

  public void changeDlnaDeviceOnClick()
  {
    this.this$0.startDlna();
  }

  public void exitFullScreen()
  {
    UIClickResponse(UIconfig.RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN);
  }

  public void fullScreenOnClick() {}

  public String getDlnaDeviceName()
  {
    if (this.this$0.mDlnaDevice != null) {
      return this.this$0.mDlnaDevice.mainName;
    }
    return null;
  }

  public int getDlnaVolume()
  {
    if (this.this$0.mDlnaManager != null) {
      return this.this$0.mDlnaManager.getVolume();
    }
    return 0;
  }

  public EpisodeInfo getEpisodeInfo()
  {
    return this.this$0.getmEpisodeInfo();
  }

  /**
   * Position comes from the cast session, and is 0 when there is no DLNA manager.
   */
  public long getPlayPostion()
  {
    if (this.this$0.mDlnaManager != null) {
      return this.this$0.mDlnaManager.getCurrentPostion();
    }
    return 0L;
  }

  public RecommendInfo getRecommendInfo()
  {
    return this.this$0.getmRecommendInfo();
  }

  public UIControllerListener.RECOMMANDSTATE getRecommandState()
  {
    return this.this$0.getmRecommadState();
  }

  /**
   * Requires mMediaPlayer even while casting.
   */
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

  public void hideLoading() {}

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
    if ((this.this$0.mVideoInfoUI != null) && ((UIconfig.mScheme != UIconfig.SCHEME.LIMIT_STYPE) || (this.this$0.mVideoInfoUI.getmExem() == 0))) {
      this.this$0.getRecommand();
    }
  }

  public void prepareDlnaOnClick() {}

  public void reOpen(int startPosition, String vid, String definition, TVK_NetVideoInfo.RecommadInfo recommadInfo)
  {
    if ((this.this$0.mMediaPlayer == null) || (this.this$0.mUiManager == null)) {
      return;
    }
    // A paid trial that has been unlocked just resumes casting
    if ((this.this$0.mIsTryPlay) && (this.this$0.mVideoInfoUI != null) && (this.this$0.mVideoInfoUI.getmPlayType() == 2))
    {
      this.this$0.mUiManager.startPlay();
      if (this.this$0.mDlnaManager != null) {
        this.this$0.mDlnaManager.start();
      }
      this.this$0.mIsTryPlay = false;
      return;
    }
    this.this$0.mIsOpen = true;
    this.this$0.mRecommendInfo = null;
    this.this$0.mRecommadState = UIControllerListener.RECOMMANDSTATE.NO_REQUEST;
    if (definition != null) {
      // With a new definition, UI playback is stopped before the recast.
      this.this$0.mUiManager.stopPlay(true, false);
    }
    if ((definition == null) && (this.this$0.mVideoInfoUI != null) && (this.this$0.mVideoInfoUI.getmCurDefn() != null)) {
      definition = this.this$0.mVideoInfoUI.getmCurDefn().getmDefn();
    }
    // Only the vid is updated here; the cid stays as it was.
    if ((vid != null) && (this.this$0.mVideoInfoUI != null)) {
      this.this$0.mVideoInfoUI.getmVideoInfo().setVid(vid);
    }
    // The recast resumes from the cast's current position, not from startPosition. It passes
    // definition, or the current definition when none was given.
    if ((this.this$0.mDlnaManager != null) && (this.this$0.mVideoInfoUI != null)) {
      this.this$0.mDlnaManager.cast(this.this$0.mDlnaDevice, this.this$0.mVideoInfoUI.getmUserInfo(), this.this$0.mVideoInfoUI.getmVideoInfo(), definition, this.this$0.mDlnaManager.getCurrentPostion(), 0L);
    }
  }

  public void seekPlayOnClick(int position)
  {
    if (this.this$0.mDlnaManager != null) {
      this.this$0.mDlnaManager.seekTo(position);
    }
  }

  public void setNeedShow(UIControllerListener.RECOMMANDSTATE state)
  {
    this.this$0.setmRecommadState(state);
  }

  public void setVideoScaleParam(int x, int y, float scale) {}

  public void setXYaxis(int axis) {}

  public void setDlnaVolume(int volume)
  {
    if (this.this$0.mDlnaManager != null) {
      this.this$0.mDlnaManager.setVolume(volume);
    }
  }

  public void startDanmu() {}

  public void startDanmuOnClick(boolean start) {}

  public void startPlayOnClick(boolean play)
  {
    // The local player must exist even though commands go to mDlnaManager. Without a DLNA manager
    // the click is ignored.
    if (this.this$0.mMediaPlayer == null)
    {
      QLogUtil.printTag("UIController", 0, 10, "MediaPlayerMgr", "mDlnaManager is null");
    }
    else if (this.this$0.mDlnaManager != null)
    {
      if (play) {
        this.this$0.mDlnaManager.start();
      } else {
        this.this$0.mDlnaManager.pause();
      }
    }
  }

  public void stopDanmu() {}

  public void stopDlnaByCancel()
  {
    // The position is read before stop() and deallocDlna(), so local playback can resume where the
    // cast was. A position of 0 means no seek.
    int position = 0;
    if (this.this$0.mDlnaManager != null) {
      position = (int)this.this$0.mDlnaManager.getCurrentPostion();
    }
    // Continue local playback where the cast stopped
    if (position != 0) {
      this.this$0.mMediaPlayer.seekTo(position);
    }
    // Restoring mPlayerLis hands UI events back to the local player before it starts again.
    // Requires mUiManager and mMediaPlayer to be set.
    this.this$0.mUiManager.setListener(this.this$0.mPlayerLis);
    if (this.this$0.mDlnaManager != null) {
      this.this$0.mDlnaManager.stop();
    }
    this.this$0.deallocDlna();
    this.this$0.mUiManager.setDlnaState(1);
    this.this$0.mUiManager.removeDlnaFlag();
    this.this$0.mMediaPlayer.start();
  }
}
