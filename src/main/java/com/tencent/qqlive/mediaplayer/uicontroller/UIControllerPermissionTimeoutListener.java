/*
 * Forwards the player's permission timeout to the main thread by posting a
 * PermissionTimeoutRunnable, which finishes playback through the UI manager. The listener itself
 * changes no controller state.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPermissionTimeoutListener;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

class UIControllerPermissionTimeoutListener
  implements TVK_IMediaPlayer.OnPermissionTimeoutListener
{
  final UIController controller;
  
  UIControllerPermissionTimeoutListener(UIController controller)
  {
    this.controller = controller;
  }
  
  public void onPermissionTimeout(TVK_IMediaPlayer player)
  {
    ThreadUtil.postRunnableOnMainThread(new PermissionTimeoutRunnable(this));
  }
}
