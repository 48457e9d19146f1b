/*
 * Calls the controller's InforMidAd with true and mAdDuration cast to int; the body is identical
 * to the start-countdown runnable.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class MidAdEndCountdownRunnable
  implements Runnable
{
  final UIControllerMidAdListener listener;

  MidAdEndCountdownRunnable(UIControllerMidAdListener outer)
  {
    this.listener = outer;
  }

  public void run()
  {
    this.listener.controller.InforMidAd(true, (int)this.listener.controller.mAdDuration);
  }
}
