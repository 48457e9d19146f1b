package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;

class UIController$22
  implements Runnable
{
  final UIController controller;
  
  UIController$22(UIController controller)
  {
    this.controller = controller;
  }
  
  /**
   * Stops playback only while the recommend feature is on; otherwise this does nothing.
   */
  public void run()
  {
    if ((this.controller.mUiManager != null) && (MediaPlayerConfig.PlayerConfig.is_recommend_on)) {
      this.controller.mUiManager.stopPlay(false, false);
    }
  }
}
