/*
 * Runs on the main thread after playback completes and does something only when the recommend
 * switch in the player config is on. It re-adds the UI manager view to the group view so it is
 * drawn on top, then calls stopPlay. The second flag passed to stopPlay depends on the video
 * info's getmExem value.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;

class CompletionRunnable
  implements Runnable
{
  /**
   * Listener that posted this task; its controller holds the views and state read here.
   */
  final UIControllerCompletionListener parent;
  
  CompletionRunnable(UIControllerCompletionListener parent)
  {
    this.parent = parent;
  }
  
  public void run()
  {
    // With the recommend switch off, completion causes no UI change here.
    if (MediaPlayerConfig.PlayerConfig.is_recommend_on)
    {
      // A non-zero getmExem passes true as stopPlay's second argument and zero passes false. The
      // listener checked mVideoInfoUI for null before posting, and it is not checked again here.
      if (this.parent.controller.mVideoInfoUI.getmExem() != 0)
      {
        if ((this.parent.controller.mGroupView != null) && (this.parent.controller.mUiManager != null))
        {
          this.parent.controller.mGroupView.removeView(this.parent.controller.mUiManager);
          this.parent.controller.mGroupView.addView(this.parent.controller.mUiManager);
          this.parent.controller.mUiManager.stopPlay(false, true);
        }
        return;
      }
      if ((this.parent.controller.mGroupView != null) && (this.parent.controller.mUiManager != null))
      {
        this.parent.controller.mGroupView.removeView(this.parent.controller.mUiManager);
        this.parent.controller.mGroupView.addView(this.parent.controller.mUiManager);
        this.parent.controller.mUiManager.stopPlay(false, false);
      }
    }
  }
}
