/*
 * Receives ad click callbacks for the controller. Of these, only the full-screen click has a body,
 * which reads the group view's layout parameters; the other callbacks do nothing.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdClickedListener;

class UIControllerAdClickedListener
  implements TVK_IMediaPlayer.OnAdClickedListener
{
  final UIController controller;
  
  UIControllerAdClickedListener(UIController controller)
  {
    this.controller = controller;
  }
  
  public void onAdExitFullScreenClick(TVK_IMediaPlayer player) {}
  
  public void onAdFullScreenClick(TVK_IMediaPlayer player)
  {
    // mGroupView is dereferenced without a null check, so it must be set before an ad full-screen
    // click arrives.
    this.controller.mGroupView.getLayoutParams();
  }
  
  public void onAdReturnClick(TVK_IMediaPlayer player) {}
  
  public void onAdSkipClick(TVK_IMediaPlayer player, boolean skipped) {}
  
  public void onAdWarnerTipClick(TVK_IMediaPlayer player) {}
  
  public void onLandingViewClosed(TVK_IMediaPlayer player) {}
}
