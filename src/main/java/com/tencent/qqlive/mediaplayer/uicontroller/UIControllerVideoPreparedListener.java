/*
 * When the main video is prepared, clears the controller's ad flag at once on the callback thread.
 * It then posts a VideoPreparedRunnable that updates the views and the play state on the main
 * thread.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparedListener;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

class UIControllerVideoPreparedListener
  implements TVK_IMediaPlayer.OnVideoPreparedListener
{
  final UIController controller;
  
  UIControllerVideoPreparedListener(UIController controller)
  {
    this.controller = controller;
  }
  
  public void onVideoPrepared(TVK_IMediaPlayer player)
  {
    // Cleared before posting, so pause and resume tasks that run after this no longer take their
    // ad branch.
    this.controller.mIsad = false;
    ThreadUtil.postRunnableOnMainThread(new VideoPreparedRunnable(this));
  }
}
