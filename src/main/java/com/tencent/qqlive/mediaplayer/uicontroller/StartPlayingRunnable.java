/*
 * During an ad it only hides the controller UI. Otherwise it shows the controls, brings the
 * overlay to the front unless minimized, and starts the UI's play display.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class StartPlayingRunnable
  implements Runnable
{
  final UIController controller;

  StartPlayingRunnable(UIController controller)
  {
    this.controller = controller;
  }

  public void run()
  {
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
    if ((this.controller.mGroupView != null) && (this.controller.mUiManager != null) && (!this.controller.mIsMin))
    {
      // Removing and re-adding puts the overlay last in the group so it draws on top; this step is
      // skipped while mIsMin is set.
      this.controller.mGroupView.removeView(this.controller.mUiManager);
      this.controller.mGroupView.addView(this.controller.mUiManager);
    }
    if (this.controller.mUiManager != null) {
      this.controller.mUiManager.startPlay();
    }
  }
}
