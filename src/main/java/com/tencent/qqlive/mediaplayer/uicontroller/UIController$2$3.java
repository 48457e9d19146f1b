package com.tencent.qqlive.mediaplayer.uicontroller;

class UIController$2$3
  implements Runnable
{
  final UIController$2 this$1;

  UIController$2$3(UIController$2 outer)
  {
    this.this$1 = outer;
  }

  public void run()
  {
    // Calls InforMidAd with false and a zero duration.
    this.this$1.this$0.InforMidAd(false, 0);
  }
}
