package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;

import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo.OnGetLiveInfoListener;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;

class UIControllerLiveInfoListener
  implements IGetLiveInfo.OnGetLiveInfoListener
{
  final UIController this$0;

  UIControllerLiveInfoListener(UIController controller)
  {
    this.this$0 = controller;
  }

  /**
   * Skips tryPlay when mUiManager is not set. A failure still starts tryPlay, with mTryTime 0.
   */
  public void onGetLiveInfoFailed(int id, LiveProgInfo info)
  {
    this.this$0.mTryTime = 0;
    if (this.this$0.mUiManager != null)
      this.this$0.mUiManager.tryPlay();
  }

  public void onGetLiveInfoSucceed(int id, LiveProgInfo info)
  {
    if (this.this$0.mUiManager != null)
    {
      // The play time is truncated to int.
      this.this$0.mTryTime = (int)info.getPlayTime();
      this.this$0.mUiManager.tryPlay();
    }
  }
}
