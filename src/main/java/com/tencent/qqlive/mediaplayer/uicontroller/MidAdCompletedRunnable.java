/*
 * Calls the controller's InforMidAd with false and a duration of 0, where the countdown runnables
 * pass true and mAdDuration.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class MidAdCompletedRunnable
  implements Runnable
{
  final UIControllerMidAdListener listener;

  MidAdCompletedRunnable(UIControllerMidAdListener outer)
  {
    this.listener = outer;
  }

  public void run()
  {
    this.listener.controller.InforMidAd(false, 0);
  }
}
