/*
 * Implements the video preparing callback with an empty body, so the preparing event causes no
 * change to the controller or its views.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparingListener;

class UIControllerVideoPreparingListener
  implements TVK_IMediaPlayer.OnVideoPreparingListener
{
  final UIController controller;
  
  UIControllerVideoPreparingListener(UIController controller)
  {
    this.controller = controller;
  }
  
  public void onVideoPreparing(TVK_IMediaPlayer player) {}
}
