/*
 * Receives the player's completion callback and posts a CompletionRunnable through ThreadUtil so
 * the view work runs on the main thread.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnCompletionListener;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

class UIControllerCompletionListener
  implements TVK_IMediaPlayer.OnCompletionListener
{
  final UIController controller;
  
  UIControllerCompletionListener(UIController controller)
  {
    this.controller = controller;
  }
  
  public void onCompletion(TVK_IMediaPlayer player)
  {
    // Nothing is posted unless both the UI manager and the video info are set, and
    // CompletionRunnable relies on the video info being set.
    if ((this.controller.mUiManager != null) && (this.controller.mVideoInfoUI != null)) {
      ThreadUtil.postRunnableOnMainThread(new CompletionRunnable(this));
    }
  }
}
