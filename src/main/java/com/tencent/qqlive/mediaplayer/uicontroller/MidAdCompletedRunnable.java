package com.tencent.qqlive.mediaplayer.uicontroller;

class MidAdCompletedRunnable
  implements Runnable
{
  final UIControllerMidAdListener this$1;

  MidAdCompletedRunnable(UIControllerMidAdListener outer)
  {
    this.this$1 = outer;
  }

  public void run()
  {
    // Calls InforMidAd with false and a zero duration.
    this.this$1.this$0.InforMidAd(false, 0);
  }
}
