/*
 * Main-thread step after the main video is prepared. It raises the UI manager view unless the
 * player is minimized, and asks the controller to preload when the play type is 2. With auto play
 * on, or if play was already started or playing, it starts play and moves to VIDEO_PLAYING with
 * showController(false). Otherwise it moves to VIDEO_PREPARED with showController(true). Loading
 * is hidden on both paths.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.config.UIconfig;

class VideoPreparedRunnable
  implements Runnable
{
  final UIControllerVideoPreparedListener parent;
  
  VideoPreparedRunnable(UIControllerVideoPreparedListener parent)
  {
    this.parent = parent;
  }
  
  public void run()
  {
    if ((this.parent.controller.mUiManager != null) && (this.parent.controller.mGroupView != null) && (this.parent.controller.mUiManager != null) && (!this.parent.controller.mIsMin))
    {
      this.parent.controller.mGroupView.removeView(this.parent.controller.mUiManager);
      this.parent.controller.mGroupView.addView(this.parent.controller.mUiManager);
    }
    // Preload runs only when the play type equals 2; a null video info skips it.
    if ((this.parent.controller.mVideoInfoUI != null) && (this.parent.controller.mVideoInfoUI.getmPlayType() == 2)) {
      this.parent.controller.informPreLoad();
    }
    // Start right away on auto play or when playback was already requested
    if ((UIconfig.mIsAutoPlay) || ((this.parent.controller.mPlay_State == UIController.PLAY_STATE.VIDEO_START) || (this.parent.controller.mPlay_State == UIController.PLAY_STATE.PREAD_PLAYING) || (this.parent.controller.mPlay_State == UIController.PLAY_STATE.VIDEO_PLAYING)))
    {
      // InformStartPlay is called before the state becomes VIDEO_PLAYING.
      this.parent.controller.InformStartPlay(true, false);
      this.parent.controller.mPlay_State = UIController.PLAY_STATE.VIDEO_PLAYING;
      if (this.parent.controller.mUiManager != null)
      {
        this.parent.controller.mUiManager.HideLoading();
        this.parent.controller.mUiManager.showController(false);
      }
      return;
    }
    // For example, with auto play off and the state left at VIDEO_NETINFO by NetVideoInfoRunnable,
    // execution lands here and playback waits in VIDEO_PREPARED.
    this.parent.controller.mPlay_State = UIController.PLAY_STATE.VIDEO_PREPARED;
    if (this.parent.controller.mUiManager != null)
    {
      this.parent.controller.mUiManager.HideLoading();
      this.parent.controller.mUiManager.showController(true);
    }
  }
}
