package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparedListener;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

class UIController$6
  implements TVK_IMediaPlayer.OnVideoPreparedListener
{
  final UIController controller;
  
  UIController$6(UIController controller)
  {
    this.controller = controller;
  }
  
  public void onVideoPrepared(TVK_IMediaPlayer player)
  {
    // Clear the ad flag before posting, so runnables that check mIsad take their non-ad branch.
    this.controller.mIsad = false;
    ThreadUtil.postRunnableOnMainThread(new UIController$6$1(this));
  }
}
