package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.config.UIconfig;

class BufferingRunnable
  implements Runnable
{
  final UIController this$0;

  BufferingRunnable(UIController controller)
  {
    this.this$0 = controller;
  }

  /**
   * Removing and re-adding mUiManager makes it the last child, drawn above the others. Messages 21
   * and 22 toggle loading only when a controller is configured.
   */
  public void run()
  {
    if (this.this$0.mUiManager != null)
    {
      if (this.this$0.mGroupView != null)
      {
        this.this$0.mGroupView.removeView(this.this$0.mUiManager);
        this.this$0.mGroupView.addView(this.this$0.mUiManager);
      }
      if ((this.this$0.mMsg == 21) && (UIconfig.mCurrentConfig.mHaveController)) {
        this.this$0.mUiManager.ShowLoading();
      }
      if ((this.this$0.mMsg == 22) && (UIconfig.mCurrentConfig.mHaveController)) {
        this.this$0.mUiManager.HideLoading();
      }
    }
  }
}
