package com.tencent.qqlive.mediaplayer.uicontroller;

class StartPlayingRunnable
  implements Runnable
{
  final UIController this$0;

  StartPlayingRunnable(UIController controller)
  {
    this.this$0 = controller;
  }

  /**
   * During an ad, only the controller is hidden. Otherwise it is shown, moved to the top unless
   * minimized, and then the playback UI starts.
   */
  public void run()
  {
    if (this.this$0.mIsad)
    {
      if (this.this$0.mUiManager != null) {
        this.this$0.mUiManager.hideController();
      }
      return;
    }
    if (this.this$0.mUiManager != null) {
      this.this$0.mUiManager.showController(false);
    }
    if ((this.this$0.mGroupView != null) && (this.this$0.mUiManager != null) && (!this.this$0.mIsMin))
    {
      this.this$0.mGroupView.removeView(this.this$0.mUiManager);
      this.this$0.mGroupView.addView(this.this$0.mUiManager);
    }
    if (this.this$0.mUiManager != null) {
      this.this$0.mUiManager.startPlay();
    }
  }
}
