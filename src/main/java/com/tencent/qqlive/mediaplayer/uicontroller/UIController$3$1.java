package com.tencent.qqlive.mediaplayer.uicontroller;

class UIController$3$1
  implements Runnable
{
  final UIController$3 parent;
  
  UIController$3$1(UIController$3 parent)
  {
    this.parent = parent;
  }
  
  public void run()
  {
    // Runs on the main thread once the postroll ad is prepared.
    this.parent.controller.InformStartPlay(true, true);
  }
}
