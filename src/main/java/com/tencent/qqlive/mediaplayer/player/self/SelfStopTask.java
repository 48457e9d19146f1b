/*
 * Runnable that stopAsync posts; it calls handleStop on the event thread and discards any
 * exception, such as the idle-state error.
 */
package com.tencent.qqlive.mediaplayer.player.self;

class SelfStopTask
  implements Runnable
{
  final SelfNewMediaPlayerAdapter adapter;
  
  SelfStopTask(SelfNewMediaPlayerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void run()
  {
    try
    {
      adapter.handleStop();
      return;
    }
    catch (Exception localException) {}
  }
}
