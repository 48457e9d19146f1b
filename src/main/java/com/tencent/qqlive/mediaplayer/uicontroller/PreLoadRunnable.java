/*
 * When mPreLoadVid and the current vid compare unequal with !=, it clears the controller's
 * recommendations, records the vid and posts an empty message 1 to the controller's handler;
 * otherwise it only logs.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.util.Log;

class PreLoadRunnable
  implements Runnable
{
  final UIController controller;

  PreLoadRunnable(UIController controller)
  {
    this.controller = controller;
  }

  public void run()
  {
    if ((this.controller.mVideoInfoUI != null) && (this.controller.mPreLoadVid != this.controller.mVideoInfoUI.getmVid()))
    {
      this.controller.mRecommendInfo = null;
      this.controller.mPreLoadVid = this.controller.mVideoInfoUI.getmVid();
      this.controller.mHandler.sendEmptyMessage(1);
    }
    Log.i("debug", "test for preloading!");
  }
}
