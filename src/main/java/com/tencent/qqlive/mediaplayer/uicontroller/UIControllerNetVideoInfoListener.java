/*
 * On a net video info callback, hands the info to the controller through SetNetVideoInfo on the
 * calling thread, then posts a NetVideoInfoRunnable that updates the play state on the main
 * thread.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnNetVideoInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

class UIControllerNetVideoInfoListener
  implements TVK_IMediaPlayer.OnNetVideoInfoListener
{
  final UIController controller;
  
  UIControllerNetVideoInfoListener(UIController controller)
  {
    this.controller = controller;
  }
  
  public void onNetVideoInfo(TVK_IMediaPlayer player, TVK_NetVideoInfo videoInfo)
  {
    // Set before posting, so the info is stored by the time the posted task runs.
    this.controller.SetNetVideoInfo(videoInfo);
    ThreadUtil.postRunnableOnMainThread(new NetVideoInfoRunnable(this));
  }
}
