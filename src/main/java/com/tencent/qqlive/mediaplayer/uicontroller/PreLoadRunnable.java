package com.tencent.qqlive.mediaplayer.uicontroller;

import android.util.Log;

class PreLoadRunnable
  implements Runnable
{
  final UIController this$0;

  PreLoadRunnable(UIController controller)
  {
    this.this$0 = controller;
  }

  public void run()
  {
    // Only a changed vid clears recommendations and sends message 1, so repeat runs for one video
    // do nothing.
    if ((this.this$0.mVideoInfoUI != null) && (this.this$0.mPreLoadVid != this.this$0.mVideoInfoUI.getmVid()))
    {
      this.this$0.mRecommendInfo = null;
      this.this$0.mPreLoadVid = this.this$0.mVideoInfoUI.getmVid();
      this.this$0.mHandler.sendEmptyMessage(1);
    }
    Log.i("debug", "test for preloading!");
  }
}
