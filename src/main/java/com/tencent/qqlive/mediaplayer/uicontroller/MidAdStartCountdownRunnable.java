package com.tencent.qqlive.mediaplayer.uicontroller;

class MidAdStartCountdownRunnable
  implements Runnable
{
  final UIControllerMidAdListener this$1;

  MidAdStartCountdownRunnable(UIControllerMidAdListener outer)
  {
    this.this$1 = outer;
  }

  public void run()
  {
    // Calls InforMidAd with true and mAdDuration truncated to int.
    this.this$1.this$0.InforMidAd(true, (int)this.this$1.this$0.mAdDuration);
  }
}
