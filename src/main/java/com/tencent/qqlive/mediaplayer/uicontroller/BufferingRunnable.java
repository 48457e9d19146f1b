/*
 * Re-attaches the controller's UI overlay to its group view, then shows or hides loading according
 * to the controller's message code.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.config.UIconfig;

class BufferingRunnable
  implements Runnable
{
  final UIController controller;

  BufferingRunnable(UIController controller)
  {
    this.controller = controller;
  }

  public void run()
  {
    if (this.controller.mUiManager != null)
    {
      if (this.controller.mGroupView != null)
      {
        // Removing and then re-adding moves the overlay to the end of the child list, so it draws
        // above the other children.
        this.controller.mGroupView.removeView(this.controller.mUiManager);
        this.controller.mGroupView.addView(this.controller.mUiManager);
      }
      if ((this.controller.mMsg == 21) && (UIconfig.mCurrentConfig.mHaveController)) {
        this.controller.mUiManager.ShowLoading();
      }
      if ((this.controller.mMsg == 22) && (UIconfig.mCurrentConfig.mHaveController)) {
        this.controller.mUiManager.HideLoading();
      }
    }
  }
}
