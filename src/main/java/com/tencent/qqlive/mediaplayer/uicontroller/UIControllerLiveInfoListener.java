/*
 * Stores the live info's play time as the controller's mTryTime, then calls tryPlay on the UI
 * manager.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;

import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo.OnGetLiveInfoListener;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;

class UIControllerLiveInfoListener
  implements IGetLiveInfo.OnGetLiveInfoListener
{
  final UIController controller;

  UIControllerLiveInfoListener(UIController controller)
  {
    this.controller = controller;
  }

  /**
   * Skips tryPlay when mUiManager is not set. A failure still starts tryPlay, with mTryTime 0.
   */
  public void onGetLiveInfoFailed(int id, LiveProgInfo info)
  {
    this.controller.mTryTime = 0;
    if (this.controller.mUiManager != null)
      this.controller.mUiManager.tryPlay();
  }

  public void onGetLiveInfoSucceed(int id, LiveProgInfo info)
  {
    if (this.controller.mUiManager != null)
    {
      // On success, mTryTime is written only when mUiManager exists, and getPlayTime() is narrowed
      // to int.
      this.controller.mTryTime = (int)info.getPlayTime();
      this.controller.mUiManager.tryPlay();
    }
  }
}
