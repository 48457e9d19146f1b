package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;

class SecondBufferStopRunnable
  implements Runnable
{
  final SecondBufferListener this$1;
  
  SecondBufferStopRunnable(SecondBufferListener listener)
  {
    this.this$1 = listener;
  }
  
  public void run()
  {
    // The end time is the wall-clock time when this runs on the work thread, not the stopTime
    // given to secondBufferStop.
    this.this$1.this$0.pushEvent(112, 0, 0, "", new TVKHashMapBuilder().put("seconfbufferetime", System.currentTimeMillis()).readOnly());
  }
}
