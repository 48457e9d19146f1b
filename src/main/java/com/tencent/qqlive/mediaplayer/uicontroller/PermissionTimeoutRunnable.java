/*
 * Main-thread task posted on a permission timeout. It asks the UI manager to treat playback as
 * complete and does nothing if there is no UI manager.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class PermissionTimeoutRunnable
  implements Runnable
{
  final UIControllerPermissionTimeoutListener parent;
  
  PermissionTimeoutRunnable(UIControllerPermissionTimeoutListener parent)
  {
    this.parent = parent;
  }
  
  public void run()
  {
    if (this.parent.controller.mUiManager != null) {
      this.parent.controller.mUiManager.tryPlayComplete();
    }
  }
}
