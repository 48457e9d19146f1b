package com.tencent.qqlive.mediaplayer.uicontroller;

class UIController$2$1
  implements Runnable
{
  final UIController$2 this$1;

  UIController$2$1(UIController$2 outer)
  {
    this.this$1 = outer;
  }

  public void run()
  {
    // Calls InforMidAd with true and mAdDuration truncated to int.
    this.this$1.this$0.InforMidAd(true, (int)this.this$1.this$0.mAdDuration);
  }
}
