package com.tencent.qqlive.mediaplayer.videoad;

import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class PreAdViewAttachRunnable
  implements Runnable
{
  final PreAdStatTimerTask this$1;

  PreAdViewAttachRunnable(PreAdStatTimerTask timerTask)
  {
    this.this$1 = timerTask;
  }

  public void run()
  {
    if (this.this$1.this$0.mAdView != null)
    {
      // Attaches only when the display view is a ViewGroup and the ad view has no parent, so
      // running again never attaches it twice.
      if ((this.this$1.this$0.mDispView != null) && (this.this$1.this$0.mDispView instanceof ViewGroup) && (this.this$1.this$0.mAdView.getParent() == null))
      {
        this.this$1.this$0.mAdView.attachTo((ViewGroup)this.this$1.this$0.mDispView);
      }
      else
      {
        QLogUtil.printTag("VideoPreAdImpl.java", 0, 10, "MediaPlayerMgr", "Dispview is error");
      }
    }
  }
}
