/*
 * Main-thread task that stops play through the UI manager with both flags false. It acts only when
 * a UI manager exists and the recommend switch in the player config is on.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;

class RecommendStopPlayRunnable
  implements Runnable
{
  final UIController controller;
  
  RecommendStopPlayRunnable(UIController controller)
  {
    this.controller = controller;
  }
  
  public void run()
  {
    if ((this.controller.mUiManager != null) && (MediaPlayerConfig.PlayerConfig.is_recommend_on)) {
      this.controller.mUiManager.stopPlay(false, false);
    }
  }
}
