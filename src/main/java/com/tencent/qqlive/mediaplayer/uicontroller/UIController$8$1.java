package com.tencent.qqlive.mediaplayer.uicontroller;

class UIController$8$1
  implements Runnable
{
  final UIController$8 parent;
  
  UIController$8$1(UIController$8 parent)
  {
    this.parent = parent;
  }
  
  public void run()
  {
    // On the main thread, hands the permission timeout to tryPlayComplete.
    if (this.parent.controller.mUiManager != null) {
      this.parent.controller.mUiManager.tryPlayComplete();
    }
  }
}
