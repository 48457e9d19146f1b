/*
 * Detaches the player UI: it clears the UI manager's child views and then removes the UI manager
 * from the group view, and only when both views exist.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class RemoveUIRunnable
  implements Runnable
{
  final UIController controller;
  
  RemoveUIRunnable(UIController controller)
  {
    this.controller = controller;
  }
  
  public void run()
  {
    if ((this.controller.mUiManager != null) && (this.controller.mGroupView != null))
    {
      this.controller.mUiManager.removeAllViews();
      this.controller.mGroupView.removeView(this.controller.mUiManager);
    }
  }
}
