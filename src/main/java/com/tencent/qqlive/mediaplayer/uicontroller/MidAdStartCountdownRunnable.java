/*
 * Calls InforMidAd with true and the controller's mAdDuration cast to int, the same call the
 * end-countdown runnable makes.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class MidAdStartCountdownRunnable
  implements Runnable
{
  final UIControllerMidAdListener listener;

  MidAdStartCountdownRunnable(UIControllerMidAdListener outer)
  {
    this.listener = outer;
  }

  public void run()
  {
    this.listener.controller.InforMidAd(true, (int)this.listener.controller.mAdDuration);
  }
}
