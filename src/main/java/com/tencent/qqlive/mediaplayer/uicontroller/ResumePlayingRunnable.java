/*
 * Main-thread task that updates the controller UI for a resume. During an ad it only hides the
 * controls. Otherwise it shows the controls, hides the loading indicator, raises the UI manager
 * view unless the player is minimized, and then tells the UI manager to resume.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class ResumePlayingRunnable
  implements Runnable
{
  final UIController controller;
  
  ResumePlayingRunnable(UIController controller)
  {
    this.controller = controller;
  }
  
  public void run()
  {
    // Returning here keeps resumePlaying from being called while an ad is playing.
    if (this.controller.mIsad)
    {
      if (this.controller.mUiManager != null) {
        this.controller.mUiManager.hideController();
      }
      return;
    }
    if (this.controller.mUiManager != null)
    {
      this.controller.mUiManager.showController(false);
      this.controller.mUiManager.HideLoading();
    }
    // Re-add the controller view so it sits on top of the group view
    if ((this.controller.mGroupView != null) && (this.controller.mUiManager != null) && (!this.controller.mIsMin))
    {
      this.controller.mGroupView.removeView(this.controller.mUiManager);
      this.controller.mGroupView.addView(this.controller.mUiManager);
    }
    if (this.controller.mUiManager != null) {
      this.controller.mUiManager.resumePlaying();
    }
  }
}
