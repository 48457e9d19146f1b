package com.tencent.qqlive.mediaplayer.uicontroller;

class UIController$21
  implements Runnable
{
  final UIController controller;
  
  UIController$21(UIController controller)
  {
    this.controller = controller;
  }
  
  public void run()
  {
    // Both must exist; children are cleared before the controller view is detached.
    if ((this.controller.mUiManager != null) && (this.controller.mGroupView != null))
    {
      this.controller.mUiManager.removeAllViews();
      this.controller.mGroupView.removeView(this.controller.mUiManager);
    }
  }
}
