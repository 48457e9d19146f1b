package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;

class SecondBufferStopRunnable
  implements Runnable
{
  final SecondBufferListener listener;
  
  SecondBufferStopRunnable(SecondBufferListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    // The end time is the wall-clock time when this runs on the work thread, not the stopTime
    // given to secondBufferStop.
    this.listener.manager.pushEvent(112, 0, 0, "", new TVKHashMapBuilder().put("seconfbufferetime", System.currentTimeMillis()).readOnly());
  }
}
