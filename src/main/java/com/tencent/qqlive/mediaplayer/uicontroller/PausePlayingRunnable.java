/*
 * Main-thread task that updates the controller UI for a pause. During an ad the controls are only
 * hidden. Otherwise it shows them, lifts the UI manager view above its siblings unless the player
 * is minimized, and tells the UI manager to pause.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class PausePlayingRunnable
  implements Runnable
{
  final UIController controller;
  
  PausePlayingRunnable(UIController controller)
  {
    this.controller = controller;
  }
  
  public void run()
  {
    // The ad branch returns early, so pausePlaying is never called while mIsad is set.
    if (this.controller.mIsad)
    {
      if (this.controller.mUiManager != null) {
        this.controller.mUiManager.hideController();
      }
      return;
    }
    if (this.controller.mUiManager != null) {
      this.controller.mUiManager.showController(false);
    }
    // Re-add the controller view so it sits on top of the group view
    if ((this.controller.mGroupView != null) && (this.controller.mUiManager != null) && (!this.controller.mIsMin))
    {
      this.controller.mGroupView.removeView(this.controller.mUiManager);
      this.controller.mGroupView.addView(this.controller.mUiManager);
    }
    if (this.controller.mUiManager != null) {
      this.controller.mUiManager.pausePlaying();
    }
  }
}
