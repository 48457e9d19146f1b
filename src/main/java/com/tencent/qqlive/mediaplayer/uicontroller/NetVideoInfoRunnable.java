/*
 * Main-thread follow-up to a net video info callback. If a pre-roll ad is already prepared, it
 * shows the controller with true; otherwise it records the VIDEO_NETINFO play state.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class NetVideoInfoRunnable
  implements Runnable
{
  final UIControllerNetVideoInfoListener parent;
  
  NetVideoInfoRunnable(UIControllerNetVideoInfoListener parent)
  {
    this.parent = parent;
  }
  
  public void run()
  {
    // Returning here keeps PREAD_PREPARED, so net info arriving after the ad is ready does not
    // overwrite that state.
    if ((this.parent.controller.mUiManager != null) && (this.parent.controller.mPlay_State == UIController.PLAY_STATE.PREAD_PREPARED))
    {
      this.parent.controller.mUiManager.showController(true);
      return;
    }
    this.parent.controller.mPlay_State = UIController.PLAY_STATE.VIDEO_NETINFO;
  }
}
